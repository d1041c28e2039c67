/*
 * Collects and saves the vendor's business details. Save runs valid_check, which paints each
 * failing field's parent red. Only if every field passes does GeocodeAddress look up the typed
 * address in the background. Its first match's coordinates go to saveDetails, which adds the
 * spinner values and the ids from the stored login JSON and hands everything to
 * AddBusinessDetailAsync. A failed lookup leaves the form open with a warning instead.
 */
package com.quavevo.mykaliBusiness;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavevo.mykaliBusiness.adapter.TimeAdapter;
import com.quavevo.mykaliBusiness.adapter.TimeZoneAdapter;
import com.quavevo.mykaliBusiness.async.AddBusinessDetailAsync;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.timezonew;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.PlacesAutoCompleteAdapter;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The vendor's business details (extras Mobile_Number, Email, fromRegister): the address picked
 * from place suggestions and geocoded, the appointment length, the business hours, the time zone
 * and the two privacy flags, saved by AddBusinessDetailAsync. Results 30/31 of
 * CompletRegistration are handed back to the caller.
 */
public class BusinessDetailActivity extends ActionBarActivity {

	private Tracker mTracker;
	RelativeLayout layoutGoBack;
	AutoCompleteTextView edtAddress;
	Spinner sprAppointmentLength, sprStartTime, sprEndTime, sprTimeZone;
	CheckBox chkBookingPrivacy, chkAddressPrivacy;
	Button btnSubmit;
	PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
	/**
	 * Each of these lists starts with a placeholder row at position 0, which is why validation
	 * treats a selected position of 0 as "nothing chosen".
	 */
	List<String> lengthList = new ArrayList<String>();
	List<String> startList = new ArrayList<String>();
	List<String> endList = new ArrayList<String>();
	List<timezonew> zoneList = new ArrayList<timezonew>();
	String mobileNumber, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_detail);

		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("BusinessDetail Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		mobileNumber = getIntent().getStringExtra("Mobile_Number");
		email = getIntent().getStringExtra("Email");
		Log.v("TTT", "fromRegister = " + getIntent().getBooleanExtra("fromRegister", false));

		layoutGoBack = (RelativeLayout) findViewById(R.id.layoutGoBack);
		layoutGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		edtAddress = (AutoCompleteTextView) findViewById(R.id.edtAddress);
		placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(this, R.layout.row_item_country);
		edtAddress.setAdapter(placesAutoCompleteAdapter);

		lengthList.add("Appointment Length");
		for (int minutes : new int[] {15, 30, 45, 60, 90, 120}) {
			lengthList.add(minutes + " min");
		}
		startList.add("Business Start Time");
		endList.add("Business End Time");
		// Counts half hours: half=0 gives "00:00", half=47 gives "23:30" and half=48 gives
		// "24:00". Start times therefore run from 00:00 to 23:30, and end times run from 00:30 to
		// 24:00.
		for (int half = 0; half <= 48; half++) {
			String time = String.format("%02d:%02d", half / 2, (half % 2) * 30);
			if (half < 48) {
				startList.add(time);
			}
			if (half > 0) {
				endList.add(time);
			}
		}
		sprAppointmentLength = (Spinner) findViewById(R.id.sprAppointmentLength);
		sprAppointmentLength.setAdapter(new TimeAdapter(this, R.layout.row_item_country_spinner, lengthList));
		sprStartTime = (Spinner) findViewById(R.id.sprStartTime);
		sprStartTime.setAdapter(new TimeAdapter(this, R.layout.row_item_country_spinner, startList));
		sprEndTime = (Spinner) findViewById(R.id.sprEndTime);
		sprEndTime.setAdapter(new TimeAdapter(this, R.layout.row_item_country_spinner, endList));

		// Row 0 is the placeholder that TimeZoneAdapter greys; the device's zone is preselected.
		Config.loadTimeZone();
		zoneList.add(new timezonew("", "Select TimeZone"));
		zoneList.addAll(Config.allTimeZone);
		sprTimeZone = (Spinner) findViewById(R.id.sprTimeZone);
		sprTimeZone.setAdapter(new TimeZoneAdapter(this, R.layout.row_item_country_spinner, zoneList, ""));
		// A zone whose id equals the device's zone id is selected. If none matches, the
		// placeholder at 0 stays selected and validation will fail until the user picks one.
		for (int i = 1; i < zoneList.size(); i++) {
			if (zoneList.get(i).getId().equals(TimeZone.getDefault().getID())) {
				sprTimeZone.setSelection(i);
			}
		}

		chkBookingPrivacy = (CheckBox) findViewById(R.id.chkBookingPrivacy);
		chkAddressPrivacy = (CheckBox) findViewById(R.id.chkAddressPrivacy);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("BusinessDetail Screen")
						.setAction("Save Button")
						.build());
				if (valid_check()) {
					new GeocodeAddress().execute(edtAddress.getText().toString().trim());
				}
			}
		});
	}

	/** Paints every invalid field red at once; true when all pass. */
	private boolean valid_check() {
		boolean isproced = true;
		// The non-short-circuit &= makes every mark call run, so every field is repainted even
		// after an earlier one has failed.
		isproced &= mark(edtAddress, edtAddress.getText().toString().trim().length() > 0);
		isproced &= mark(sprAppointmentLength, sprAppointmentLength.getSelectedItemPosition() > 0);
		isproced &= mark(sprStartTime, sprStartTime.getSelectedItemPosition() > 0);
		isproced &= mark(sprTimeZone, sprTimeZone.getSelectedItemPosition() > 0);
		boolean endValid = sprEndTime.getSelectedItemPosition() > 0;
		// The end time is compared only when the start and the length are chosen, because minutes
		// and appointmentLength would fail to parse the placeholder rows. For example, start 09:00
		// (540) and end 09:30 (570) with a 45 min length gives 30 < 45, which is invalid. An end
		// time before the start gives a negative difference and is also refused.
		if (endValid && sprStartTime.getSelectedItemPosition() > 0 && sprAppointmentLength.getSelectedItemPosition() > 0) {
			endValid = minutes(sprEndTime.getSelectedItem().toString()) - minutes(sprStartTime.getSelectedItem().toString())
					>= Integer.parseInt(appointmentLength());
		}
		isproced &= mark(sprEndTime, endValid);
		return isproced;
	}

	/**
	 * Paints the field's parent rather than the field, so each field must sit inside a parent View
	 * whose background shows the border. Returns valid so the calls can be chained with &=.
	 */
	private boolean mark(View field, boolean valid) {
		((View) field.getParent()).setBackgroundResource(valid ? R.drawable.balck_boder : R.drawable.red_border);
		return valid;
	}

	/**
	 * Parses "HH:MM" into minutes since midnight; "24:00" gives 1440, so the end of the day
	 * compares correctly.
	 */
	private static int minutes(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/**
	 * Takes the number before the space, so "90 min" gives "90". It must only run with a real
	 * length selected, since the placeholder's first word is not a number.
	 */
	private String appointmentLength() {
		return sprAppointmentLength.getSelectedItem().toString().split(" ")[0];
	}

	/** Saves the details with the address's coordinates. */
	private void saveDetails(String address, double latitude, double longitude) {
		// Reads the login saved in shared preferences. A missing vendor record just leaves the
		// business name empty.
		LoginUserData login = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), LoginUserData.class);
		String businessName = login.getNewVendors() == null ? "" : login.getNewVendors().getVendorBusinessName();
		new AddBusinessDetailAsync(this, businessName, address, mobileNumber, "", email, "", appointmentLength(),
				"" + login.getNewRegistrations().getRegistrationId(), latitude, longitude,
				sprStartTime.getSelectedItem().toString(), sprEndTime.getSelectedItem().toString(), "", "", "",
				chkBookingPrivacy.isChecked(), chkAddressPrivacy.isChecked(),
				zoneList.get(sprTimeZone.getSelectedItemPosition()).getId()).execute();
	}

	private void showMessage(String title, String message) {
		// Any failure while building or showing the dialog is reported to the tracker as non-fatal
		// and printed, rather than thrown.
		try {
			new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).create().show();
		} catch (Exception e) {
			mTracker.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false)
					.build());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CompletRegistration's 30 (done) and 31 (backed out) go on to the caller.
		if (resultCode == 30 || resultCode == 31) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super and plays the same closing animation as the other
		// screens.
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}

	/** Geocodes the address; the first match's coordinates are saved with the details. */
	class GeocodeAddress extends AsyncTask<String, Void, double[]> {

		ProgressDialog progressDialog;
		/**
		 * Read on the UI thread in onPreExecute, before doInBackground runs.
		 */
		Boolean IsInternetConnected = true;
		String address;
		/**
		 * Set only once a response has been read and parsed. It lets onPostExecute tell "no
		 * matching address" apart from a failed request.
		 */
		boolean received;

		@Override
		protected void onPreExecute() {
			IsInternetConnected = checkInternetisAvailable.getInstance(BusinessDetailActivity.this).check_internet();
			progressDialog = ProgressDialog.show(BusinessDetailActivity.this, "", "Processing...");
			progressDialog.setCancelable(false);
		}

		@Override
		protected double[] doInBackground(String... params) {
			address = params[0];
			// When offline, no request is made. received stays false, so the user is told to check
			// the connection.
			if (!IsInternetConnected) {
				return null;
			}
			try {
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(Config.PLACES_API_URL
						+ "/geocode/json?address=" + URLEncoder.encode(address, "UTF-8")));
				// If the response has no "results" array, getAsJsonArray returns null and size()
				// throws. The catch below then returns null with received still false.
				JsonArray results = JsonParser.parseString(Utility.convertStreamToString(response.getEntity().getContent()))
						.getAsJsonObject().getAsJsonArray("results");
				received = true;
				// A parsed answer with no matches returns null with received true, which shows
				// "Address not found." and marks the address field.
				if (results.size() == 0) {
					return null;
				}
				// Only the first match is used. Its geometry.location supplies [lat, lng], the
				// order that saveDetails expects.
				JsonObject location = results.get(0).getAsJsonObject().getAsJsonObject("geometry").getAsJsonObject("location");
				return new double[] {location.get("lat").getAsDouble(), location.get("lng").getAsDouble()};
			} catch (Exception e) {
				mTracker.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(BusinessDetailActivity.this, null)
								.getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(double[] location) {
			// The dialog is dismissed before saveDetails runs or any message is shown, so it never
			// stays over the result.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (location != null) {
				saveDetails(address, location[0], location[1]);
			} else if (received) {
				mark(edtAddress, false);
				showMessage("Warning", "Address not found.");
			} else {
				showMessage("Warning", "Please Check Internet Connection.");
			}
		}
	}
}
