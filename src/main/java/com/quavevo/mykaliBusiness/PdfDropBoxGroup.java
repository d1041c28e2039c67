/*
 * Shows a full-screen list of uploaded files for a group booking and lets the user pick one to
 * attach. The launching code fills the static result list before starting the activity. SetView
 * binds that list to a ListFileAdapterGroup and switches between the list and an empty-state text.
 * A tap copies the chosen file's name and shared link into static fields of
 * BookGroupAppointmentFragment and closes the screen, so the choice goes back through shared
 * static state, not an activity result.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.adapter.ListFileAdapterGroup;
import com.quavevo.mykaliBusiness.fragment.BookGroupAppointmentFragment;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;

import java.util.List;

public class PdfDropBoxGroup extends Activity{
	
	String attachmentLink, attachmentFileName;
	public static int appointmentId = 0, position; 
	RelativeLayout layoutBack;
	/**
	 * Must be assigned before the activity starts, because SetView hands it to the adapter and
	 * calls size() on it.
	 */
	public static List<UploadFileInfo> result;
	TextView edtUploadedFile;
	ListView listUploadFile;
	ImageView btnCloseDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature is requested before setContentView, since the platform only accepts
		// window features before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setContentView(R.layout.upload_file_list);
		
		SetView();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Swaps the default exit animation for the app's finish pair.
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
	
	
	public void SetView() {
		
		layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
		layoutBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});
		
		edtUploadedFile = (TextView) findViewById(R.id.edtUploadedFile);
		listUploadFile = (ListView) findViewById(R.id.listUploadFile);
		ListFileAdapterGroup listFileAdapter = new ListFileAdapterGroup(PdfDropBoxGroup.this, R.layout.rowitem_list_file, result);
		listUploadFile.setAdapter(listFileAdapter);
		listUploadFile.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {
				
				// index matches the position in result because the adapter was built from this
				// same list.
				UploadFileInfo uploadFileInfo = result.get(index);
				BookGroupAppointmentFragment.attachmentFileName = uploadFileInfo.getFileName();
				BookGroupAppointmentFragment.attachmentLink = uploadFileInfo.getFileSharedLink();
				finish();
				
			}
		});	
		
		// A list of 3 files hides the text and shows 3 rows; an empty list shows only the
		// empty-state text.
		if (result.size() > 0) {
			edtUploadedFile.setVisibility(View.GONE);
			listUploadFile.setVisibility(View.VISIBLE);
		}
		else {
			edtUploadedFile.setVisibility(View.VISIBLE);
			listUploadFile.setVisibility(View.GONE);
		}
	}
}
