/*
 * Shows two privacy choices for the logged-in vendor: whether customers can book and whether the
 * address is shown. onCreate reads the stored login JSON, parses it with Gson into LoginUserData,
 * and setdata checks the radio buttons from the vendor's string flags. The Done button reads the
 * buttons back into the BookingPrivacy and AddressPrivacy fields using the inverse mapping. The
 * top back image and the back key both close the screen with the finish animation.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.Vendor;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;

public class PrivacySetting extends Activity {
	RadioGroup rdprivicy;
	RadioButton customerenable, customerdisable;
	RadioButton address_Show, address_unShow;
	ImageView txtCancel;
	TextView txtDone;
	/**
	 * true when the disable-booking button is checked at Done.
	 */
	boolean BookingPrivacy;
	/**
	 * true when the hide-address button is checked at Done.
	 */
	boolean AddressPrivacy;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_setting);
		rdprivicy = (RadioGroup) findViewById(R.id.rdprivicy);

		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Privacy Setting Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		customerenable = (RadioButton) findViewById(R.id.rdenablebooking);
		customerdisable = (RadioButton) findViewById(R.id.rdDisblebooking);
		address_unShow = (RadioButton) findViewById(R.id.address_unShow);
		address_Show = (RadioButton) findViewById(R.id.address_Show);
		txtCancel = (ImageView) findViewById(R.id.imgBack);
		String json = SharedpreferenceValue
				.getUserLoginData(getApplicationContext());
		Gson gson = new Gson();
		// TypeToken supplies the Type that Gson.fromJson uses to build a LoginUserData from the
		// stored JSON.
		Type type = new TypeToken<LoginUserData>() {
		}.getType();
		LoginUserData msg = gson.fromJson(json, type);
		setdata(msg.getNewVendors());

		txtCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,
						R.anim.finish_exit_activity1);
			}
		});

		txtDone = (TextView) findViewById(R.id.btnSubmit);
		txtDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Enable maps to false and disable to true; if neither is checked, the field keeps
				// its prior value, which starts false.
				if (customerenable.isChecked()) {
					BookingPrivacy = false;
				}

				else if (customerdisable.isChecked()) {
					BookingPrivacy = true;
				}

				// address_unShow checked gives AddressPrivacy true, the same meaning a stored
				// "true" has in setdata.
				if (address_unShow.isChecked()) {
					AddressPrivacy = true;
				}

				else if (address_Show.isChecked()) {
					AddressPrivacy = false;
				}

			}
		});

	}

	/**
	 * Flags arrive as strings and are compared with "true" ignoring case, so "TRUE" selects the
	 * hide or disable button and any other value selects show or enable. A null vendor leaves the
	 * layout defaults.
	 */
	public void setdata(Vendor data) {
		if (data != null) {
			if (data.getAddressPrivacy().equalsIgnoreCase("true")) {
				address_Show.setChecked(false);
				address_unShow.setChecked(true);
			} else {
				address_Show.setChecked(true);
				address_unShow.setChecked(false);
			}
			if (data.getBookingPrivacy().equalsIgnoreCase("true")) {
				customerenable.setChecked(false);
				customerdisable.setChecked(true);
			} else {
				customerenable.setChecked(true);
				customerdisable.setChecked(false);

			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first, then the finish animation pair is
		// applied.
		overridePendingTransition(R.anim.finish_enter_activity1,
				R.anim.finish_exit_activity1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.privacy_setting, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// action_settings is consumed with no further action; every other item goes to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
