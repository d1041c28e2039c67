/*
 * Edits the two group appointment notification flags, named attend and reject in the stored
 * registration data. Stored login JSON is parsed with Gson on create, and setdata copies both
 * flags into switches. Row taps toggle the switches on screen only. The select menu item re-reads
 * the stored data and sends the registration id plus both switch states through
 * NotificationsettingAsync. Other notification fields are not part of the request.
 */
package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.async.NotificationsettingAsync;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.RippleView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationGroupAppoinmets extends ActionBarActivity {

	private Toolbar mToolbar;
	RippleView AcceptNotiygroup, DeclineNotiygroup;
	SwitchCompat Accept_Notiygroup, Decline_Notiygroup;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_group_appoinmets);

		AcceptNotiygroup = (RippleView) findViewById(R.id.AcceptNotiygroup);
		DeclineNotiygroup = (RippleView) findViewById(R.id.DeclineNotiygroup);

		Accept_Notiygroup = (SwitchCompat) findViewById(R.id.Accept_Notiygroup);
		Decline_Notiygroup = (SwitchCompat) findViewById(R.id.Decline_Notiygroup);

		Toolbar toolbar = mToolbar;
		// The layout toolbar must be set as the support action bar before getSupportActionBar is
		// called, or those calls would not reach this toolbar.
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Appointment Booking Privacy");
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		// Leaving through the navigation icon discards any unsaved switch changes.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// If no login JSON is stored, Gson gives null and setdata does nothing, so the layout's
		// switch defaults remain.
		String Data = SharedpreferenceValue.getUserLoginData(this
				.getApplicationContext());
		Gson gson = new Gson();
		Type type = new TypeToken<LoginUserData>() {
		}.getType();
		LoginUserData msg = gson.fromJson(Data, type);
		setdata(msg);

		// A tap on the row flips its switch, so the row works as a larger touch target. Nothing is
		// saved yet.
		AcceptNotiygroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Accept_Notiygroup.isChecked())
					Accept_Notiygroup.setChecked(false);
				else
					Accept_Notiygroup.setChecked(true);

			}
		});
		
		DeclineNotiygroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Decline_Notiygroup.isChecked())
					Decline_Notiygroup.setChecked(false);
				else
					Decline_Notiygroup.setChecked(true);

			}
		});

	}

	/**
	 * Each group switch is set to checked or cleared from its flag, so the screen always matches
	 * the stored state when Data is not null.
	 */
	public void setdata(LoginUserData Data) {
		if (Data != null) {

			if(Data.getNewRegistrations().isIsNotifyAttendGroupAppointment())
				Accept_Notiygroup.setChecked(true);
				else
				Accept_Notiygroup.setChecked(false);
			
			if(Data.getNewRegistrations().isIsNotifyRejectGroupAppointment())
				Decline_Notiygroup.setChecked(true);
				else
				Decline_Notiygroup.setChecked(false);
			

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The stored login data is parsed again here, so the registration id comes from what is
		// stored at save time.
		if (item.getItemId() == R.id.select) {
			String Data = SharedpreferenceValue
					.getUserLoginData(getApplicationContext());
			Gson gson = new Gson();
			Type type = new TypeToken<LoginUserData>() {
			}.getType();
			LoginUserData msg = gson.fromJson(Data, type);
			// Without stored login data there is no account to save for.
			if (msg == null)
				return true;

			// Appending converts the id to text, for example 17 becomes "17".
			String Reg_id = new StringBuilder().append(
					msg.getNewRegistrations().getRegistrationId()).toString();
			// Capacity 9 is only an initial size; three pairs go in.
			List<NameValuePair> params = new ArrayList<NameValuePair>(9);
			params.add(new BasicNameValuePair("RegistrationId", Reg_id));
			// Both switch states are sent as "true" or "false" under the group field names.
			params.add(new BasicNameValuePair(
					"IsNotifyAttendGroupAppointment",
					new StringBuilder().append(
							Accept_Notiygroup.isChecked()).toString()));
			params.add(new BasicNameValuePair("IsNotifyRejectGroupAppointment",
					new StringBuilder().append(Decline_Notiygroup.isChecked())
							.toString()));


			// Passing this activity and the pairs, execute("") starts the task. The item counts as
			// handled whatever the task later does.
			NotificationsettingAsync task_setting = new NotificationsettingAsync(
					this, params);
			task_setting.execute("");
			return true;
		}

		// Items other than select fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
