/*
 * Shows a full-screen, titleless list of uploaded files, and tapping one attaches it to an event
 * group. The file list, group id, fragment and dialog are read from public static fields, so they
 * must be set before the activity starts. When the list is null or empty, only edtUploadedFile is
 * shown. Tapping a row starts AttachFileWithAllGroupSingleAppointmentAsync with the group id, the
 * file's name and shared link, and the stored fragment and dialog.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavevo.mykaliBusiness.adapter.ListUploadFileAdapter;
import com.quavevo.mykaliBusiness.async.AttachFileWithAllGroupSingleAppointmentAsync;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;

import java.util.List;

public class ListUploadFileForAttechGroupSingleActivity extends Activity {
	RelativeLayout layoutBack;
	EditText edtUploadedFile;
	/**
	 * Static fields belong to the class, not to one screen, so their values carry over between
	 * launches until something replaces them.
	 */
	public static List<UploadFileInfo>result;
	public static int eventGroupId=0;
	public static int position;
	ListView listUploadFile;
	public static Dialog dialog;
	public static Fragment fg;
	ImageView btnCloseDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or Android throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow( ).setLayout ( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		setContentView(R.layout.upload_file_list);
		SetView();
	}
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Runs after finishing so this pair of animations replaces the default exit transition.
		overridePendingTransition( R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
	}
	@SuppressWarnings("deprecation")
	public void SetView(){
		layoutBack=(RelativeLayout)findViewById(R.id.layoutBack);
		layoutBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition( R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
			}
		});
		edtUploadedFile=(EditText)findViewById(R.id.edtUploadedFile);
		listUploadFile=(ListView)findViewById(R.id.listUploadFile);
		// With no list there is no adapter, and the view is hidden further down.
		if(result!=null){
			ListUploadFileAdapter adapter=new ListUploadFileAdapter(this,R.layout.rowitem_list_file, result);
			listUploadFile.setAdapter(adapter);
		}
		listUploadFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This position parameter hides the static field of the same name. It indexes
				// result directly, which matches the rows because the adapter was built from that
				// same list.
				UploadFileInfo info=result.get(position);
				new AttachFileWithAllGroupSingleAppointmentAsync(ListUploadFileForAttechGroupSingleActivity.this,eventGroupId,info.getFileName(),info.getFileSharedLink(),fg,dialog).execute();
			}
		});
		// A null or empty result shows edtUploadedFile instead of the list.
		if(result!=null && result.size()>0){
			edtUploadedFile.setVisibility(View.GONE);
			listUploadFile.setVisibility(View.VISIBLE);
		}else{
			edtUploadedFile.setVisibility(View.VISIBLE);
			listUploadFile.setVisibility(View.GONE);
		}
	}
}
