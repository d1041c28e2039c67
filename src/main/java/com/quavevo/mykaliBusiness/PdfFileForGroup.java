/*
 * Lists uploaded files and attaches the tapped one to every appointment of a group through
 * AttachFileWithAllGroupAppointmentAsync. onCreate reports a screen view to the application's
 * default analytics tracker, then SetView binds the static result list, the back area and row
 * taps. The screen stays open after a tap; the background task gets the static appointmentId
 * together with the chosen file's name and shared link. Both appointmentId and result must be set
 * by the launcher before this activity starts.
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.adapter.ListFileAdapterGroup;
import com.quavevo.mykaliBusiness.async.AttachFileWithAllGroupAppointmentAsync;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.List;

public class PdfFileForGroup extends Activity {
	String attachmentLink, attachmentFileName;
	/**
	 * Static so the launcher can set them before the activity exists; appointmentId starts at 0.
	 */
	public static int appointmentId = 0, position;
	RelativeLayout layoutBack;
	public static List<UploadFileInfo> result;
	TextView edtUploadedFile;
	ListView listUploadFile;

	ImageView btnCloseDialog;
	/**
	 * Tracker from the application object, used only to report this screen's view.
	 */
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		setContentView(R.layout.upload_file_list);
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// The name is set first so the hit built on the next line is attributed to it.
		mTracker.setScreenName("DropBox FileList Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		SetView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1,
				R.anim.finish_exit_activity1);
	}

	public void SetView() {

		layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
		layoutBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,
						R.anim.finish_exit_activity1);
			}
		});

		edtUploadedFile = (TextView) findViewById(R.id.edtUploadedFile);
		listUploadFile = (ListView) findViewById(R.id.listUploadFile);
		// The adapter and the click handler share the same static list, so row positions equal
		// list indexes.
		ListFileAdapterGroup listFileAdapter = new ListFileAdapterGroup(
				PdfFileForGroup.this, R.layout.rowitem_list_file, result);
		listUploadFile.setAdapter(listFileAdapter);
		listUploadFile.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int index, long id) {

				UploadFileInfo uploadFileInfo = result.get(index);
				attachmentFileName = uploadFileInfo.getFileName();
				// Name and link are held in instance fields, then passed to the group attach task.
				attachmentLink = uploadFileInfo.getFileSharedLink();
				// appointmentId is read when the row is tapped, so it stays 0 unless the launcher
				// set it.
				new AttachFileWithAllGroupAppointmentAsync(
						PdfFileForGroup.this, appointmentId,
						attachmentFileName, attachmentLink).execute("");

			}
		});

		// An empty list shows the empty-state text in place of the list.
		if (result.size() > 0) {
			edtUploadedFile.setVisibility(View.GONE);
			listUploadFile.setVisibility(View.VISIBLE);
		} else {
			edtUploadedFile.setVisibility(View.VISIBLE);
			listUploadFile.setVisibility(View.GONE);
		}
	}
}
