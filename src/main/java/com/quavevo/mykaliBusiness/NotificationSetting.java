/*
 * Shows three checkboxes for appointment notifications, filled from the login JSON stored by
 * SharedpreferenceValue. On create it also reports a screen view to Google Analytics through the
 * application's default tracker. The back image and the system back key both close the screen with
 * the same custom exit animation. setdata fills the boxes from a User, and vaid_chek tests that at
 * least one box is ticked.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.User;
import com.quavevo.mykaliBusiness.util.AnimateCheckBox;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;

public class NotificationSetting extends Activity {
	ImageView imgBack;
	TextView btnSubmit;
	AnimateCheckBox aptCreated, aptAccpted, aptDecline;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_setting);
		//Init GA
				UILApplication application = (UILApplication) getApplication();
				// The screen name is set on the tracker before the hit is sent, so the view is
				// recorded under that name.
				mTracker = application.getDefaultTracker();
				mTracker.setScreenName("Notification Setting Screen");
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		imgBack = (ImageView) findViewById(R.id.imgBack);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		aptCreated = (AnimateCheckBox) findViewById(R.id.aptCreated);
		aptAccpted = (AnimateCheckBox) findViewById(R.id.aptAccpted);
		aptDecline = (AnimateCheckBox) findViewById(R.id.aptDecline);
    		String Data=SharedpreferenceValue.getUserLoginData(this.getApplicationContext());
    		Gson gson=new Gson();
    		Type type=new TypeToken<LoginUserData>()
    				{
    		}.getType();
    		// The three boxes start from the flags in the registrations object of the stored login
    		// data.
    		LoginUserData msg=gson.fromJson(Data, type);
    		aptCreated.setChecked(msg.getNewRegistrations().isIsNotifyAppointment());
    		aptAccpted.setChecked(msg.getNewRegistrations().isIsNotifyAttend());
    		aptDecline.setChecked(msg.getNewRegistrations().isIsNotifyReject());
		

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Calling overridePendingTransition right after finish swaps in the custom closing
				// animation. onBackPressed does the same, so both ways out look alike.
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,
						R.anim.finish_exit_activity1);

			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.notification_setting, menu);
		return true;
	}

	/**
	 * Only ticks boxes whose flag is true. A false flag leaves its box as it was, so a box that is
	 * already ticked stays ticked.
	 */
	public void setdata(User Data) {
		if (Data != null) {
			if (Data.isIsNotifyAppointment())
				aptCreated.setChecked(true);

			if (Data.isIsNotifyAttend())
				aptAccpted.setChecked(true);
			if (Data.isIsNotifyReject())
				aptDecline.setChecked(true);

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_enter_activity1,
				R.anim.finish_exit_activity1);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false and shows a long toast when none of the three boxes is ticked, and true in
	 * every other case.
	 */
	public boolean vaid_chek() {
		Boolean result = true;
		if (!aptCreated.isChecked() && !aptAccpted.isChecked()
				&& !aptDecline.isChecked()) {
			Toast.makeText(this.getApplicationContext(),
					"Select One Option", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;

	}

}
