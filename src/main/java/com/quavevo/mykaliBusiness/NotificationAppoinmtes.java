/*
 * Lets the user switch three appointment notifications on or off, matching the stored flags named
 * appointment, attend and reject. On create it reads the login JSON from SharedpreferenceValue and
 * turns it into a LoginUserData with Gson. setdata then copies the three flags into the switches.
 * Tapping a row only flips its switch on screen. Choosing the menu's select item reads the stored
 * login data again, packs the registration id and the three switch states into name-value pairs,
 * and hands them to NotificationsettingAsync.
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

public class NotificationAppoinmtes extends ActionBarActivity {

	private Toolbar mToolbar;
	RippleView CreateNotiy, AcceptNotiy,DeclineNotiy;
	SwitchCompat Create_Notiy, Accept_Notiy,Decline_Notiy;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_appoinments);

		CreateNotiy = (RippleView) findViewById(R.id.CreateNotiy);
		AcceptNotiy = (RippleView) findViewById(R.id.AcceptNotiy);
		DeclineNotiy = (RippleView) findViewById(R.id.DeclineNotiy);

		Create_Notiy = (SwitchCompat) findViewById(R.id.Create_Notify);
		Accept_Notiy = (SwitchCompat) findViewById(R.id.Accept_Notiy);
		Decline_Notiy= (SwitchCompat) findViewById(R.id.Decline_Notiy);
		

		Toolbar toolbar = mToolbar;
		// The toolbar from the layout becomes the action bar here, and this has to happen before
		// the getSupportActionBar calls below so that they configure this toolbar.
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Appointment Booking Privacy");
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		// The back arrow closes the screen without sending anything.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Gson returns null for a null string, so when no login data is stored, setdata leaves the
		// switches as the layout sets them.
		String Data = SharedpreferenceValue.getUserLoginData(this
				.getApplicationContext());
		Gson gson = new Gson();
		Type type = new TypeToken<LoginUserData>() {
		}.getType();
		LoginUserData msg = gson.fromJson(Data, type);
		setdata(msg);

		// The whole row acts as the switch. The new state is kept only in the switch until the
		// select item is chosen.
		CreateNotiy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Create_Notiy.isChecked())
					Create_Notiy.setChecked(false);
				else
					Create_Notiy.setChecked(true);

			}
		});

		AcceptNotiy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Accept_Notiy.isChecked())
					Accept_Notiy.setChecked(false);
				else
					Accept_Notiy.setChecked(true);

			}
		});
		
		DeclineNotiy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Decline_Notiy.isChecked())
					Decline_Notiy.setChecked(false);
				else
					Decline_Notiy.setChecked(true);

			}
		});

	}

	/**
	 * Each switch is explicitly checked or cleared, so every switch ends in exactly its stored
	 * state. A null Data changes nothing.
	 */
	public void setdata(LoginUserData Data) {
		if (Data != null) {
			if(Data.getNewRegistrations().isIsNotifyAppointment())
				Create_Notiy.setChecked(true);
				else
				Create_Notiy.setChecked(false);
			
			if(Data.getNewRegistrations().isIsNotifyAttend())
				Accept_Notiy.setChecked(true);
				else
				Accept_Notiy.setChecked(false);
			
			if(Data.getNewRegistrations().isIsNotifyReject())
				Decline_Notiy.setChecked(true);
				else
				Decline_Notiy.setChecked(false);	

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
		// The save path reads the stored login data again rather than keeping the object from
		// onCreate, so it sends the registration id that is stored at that moment.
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

			// The registration id is turned into text by appending it, for example 42 gives "42".
			String Reg_id = new StringBuilder().append(
					msg.getNewRegistrations().getRegistrationId()).toString();
			// The 9 is only the starting capacity of the list; four pairs are added.
			List<NameValuePair> params = new ArrayList<NameValuePair>(9);
			params.add(new BasicNameValuePair("RegistrationId", Reg_id));
			// Each switch state is sent as the text "true" or "false".
			params.add(new BasicNameValuePair("IsNotifyAppointment",
					new StringBuilder().append(Create_Notiy.isChecked())
							.toString()));
			params.add(new BasicNameValuePair("IsNotifyAttend",
					new StringBuilder().append(Accept_Notiy.isChecked())
							.toString()));
			params.add(new BasicNameValuePair("IsNotifyReject",
					new StringBuilder().append(Decline_Notiy.isChecked())
							.toString()));
			// The task receives this activity and the four pairs, and execute("") starts it. The
			// menu event is reported as handled.
			NotificationsettingAsync task_setting = new NotificationsettingAsync(
					this, params);
			task_setting.execute("");
			return true;
		}
		// Any other menu item gets the default handling.
		return super.onOptionsItemSelected(item);
	}
}
