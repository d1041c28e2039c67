/*
 * Blocks time on the vendor's calendar. The picked start time and the longest allowed length live
 * in static fields that BlockSlotsAdapter fills, and onCreate resets them so a new screen never
 * keeps an earlier pick. The block button runs valid_check against those statics, then
 * AddSlotBlockAsync reads the vendor's registration id from the stored login data and posts start
 * and minutes. On error_code 0 the screen returns RESULT_OK and closes; any other reply, or none
 * at all, shows an alert and leaves the screen open for another try.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.adapter.BlockSlotsAdapter;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.VedorAddAppointment;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Blocks time on the vendor's calendar. Extras: "data" (the shown day, VedorAddAppointment as
 * Gson JSON) and "date" (its label). Tapping a start time (BlockSlotsAdapter) fills the statics
 * and shows the duration input; a duration of at most Mintes minutes is posted to
 * V4_AddSlotBlock, and the screen closes with RESULT_OK so the booking screen loads the day again.
 */
public class SlotBlock extends ActionBarActivity {

	/** Start of the tapped slot, "yyyy-M-dd'T'HH:mm:ss". */
	public static String Selectedtime;
	/** Minutes from the tapped start to the end of the business day: the longest block. */
	public static int Mintes;
	/**
	 * Its current text is what the alert shows when the typed minutes exceed Mintes; this activity
	 * never sets that text itself.
	 */
	public static TextView validmsg;
	/**
	 * Hidden in onCreate until a start time is tapped.
	 */
	public static View InputLayout;

	ListView lstBlockSlots;
	TextView txtDate;
	EditText edtBlockMinutes;
	Button btnBlock;
	VedorAddAppointment Vendorappoinmets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slot_block);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Block Time Slots");
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SlotBlock.this.finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});

		// Statics outlive the activity, so both are cleared here, otherwise a block could be sent
		// with a start picked on an earlier visit.
		Selectedtime = null;
		Mintes = 0;
		validmsg = (TextView) findViewById(R.id.txtValidMsg);
		InputLayout = findViewById(R.id.InputLayout);
		InputLayout.setVisibility(View.GONE);
		txtDate = (TextView) findViewById(R.id.txtDate);
		lstBlockSlots = (ListView) findViewById(R.id.lstBlockSlots);
		edtBlockMinutes = (EditText) findViewById(R.id.edtBlockMinutes);
		btnBlock = (Button) findViewById(R.id.btnBlock);

		// Requires the "data" extra; its appointment start times are the rows the adapter lists.
		Vendorappoinmets = new Gson().fromJson(getIntent().getStringExtra("data"), VedorAddAppointment.class);
		txtDate.setText(getIntent().getStringExtra("date"));

		BlockSlotsAdapter adapter = new BlockSlotsAdapter(Vendorappoinmets.getVendorDetailWithAppointmentTime().getAppointmentStartTimes());
		adapter.setInflater((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE), this);
		lstBlockSlots.setAdapter(adapter);

		btnBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (valid_check()) {
					// The "" argument is not used by doInBackground.
					new AddSlotBlockAsync(Selectedtime, edtBlockMinutes.getText().toString().trim()).execute("");
				}
			}
		});
	}

	/** A whole number of minutes, at least 1 and at most Mintes; past the limit validmsg's text is shown. */
	private boolean valid_check() {
		// Non-numeric or empty input becomes 0 and is rejected: "abc" gives 0, while "90" with
		// Mintes 60 fails the limit test below.
		int minutes;
		try {
			minutes = Integer.parseInt(edtBlockMinutes.getText().toString().trim());
		} catch (NumberFormatException e) {
			minutes = 0;
		}
		// With no slot tapped, or minutes of zero or less, the field turns red without any
		// message.
		if (Selectedtime == null || minutes <= 0) {
			((View) edtBlockMinutes.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
			return false;
		}
		// Strictly greater, so exactly Mintes minutes is accepted: with Mintes 60, 60 passes and
		// 61 shows the alert.
		if (minutes > Mintes) {
			((View) edtBlockMinutes.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
			alert(validmsg.getText().toString());
			return false;
		}
		((View) edtBlockMinutes.getParent()).setBackgroundResource(R.drawable.spinner_round);
		return true;
	}

	/**
	 * Not cancelable, so only the OK button dismisses it.
	 */
	private void alert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Warning");
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	/** Posts the block: the vendor, its start and its length in minutes. */
	class AddSlotBlockAsync extends AsyncTask<String, Void, String> {

		/**
		 * registrationId stays "" when the stored login cannot be read, and is then posted empty.
		 */
		String startTime, minutes, registrationId = "";
		ProgressDialog progressDialog;
		Boolean IsInternetConnected = true;

		AddSlotBlockAsync(String startTime, String minutes) {
			this.startTime = startTime;
			this.minutes = minutes;
			// Parse failures are swallowed here, unlike the other catches, which report to
			// Analytics.
			try {
				LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), LoginUserData.class);
				registrationId = msg.getNewRegistrations().getRegistrationId() + "";
			} catch (Exception e) {
			}
			// Connectivity is checked once, when the task is built on the main thread, not again
			// in the background.
			IsInternetConnected = checkInternetisAvailable.getInstance(SlotBlock.this).check_internet();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The non-cancelable dialog blocks further taps until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(SlotBlock.this, "", "Processing...");
			progressDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			if (IsInternetConnected) {
				try {
					// The form has three fields: the vendor's registration id, the start as the
					// adapter stored it, and the minutes string as typed.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
					nameValuePairs.add(new BasicNameValuePair("VendorRegistrationId", registrationId));
					nameValuePairs.add(new BasicNameValuePair("StartTime", startTime));
					nameValuePairs.add(new BasicNameValuePair("Minutes", minutes));
					Log.i("link", Config.APP_API_URL + "/V4_AddSlotBlock" + nameValuePairs);

					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_AddSlotBlock");
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// A new DefaultHttpClient is made for each request.
					HttpResponse response = httpclient.execute(httppost);
					// The raw body is returned for onPostExecute to parse on the main thread.
					result = Utility.convertStreamToString(response.getEntity().getContent());
				} catch (Exception e) {
					UILApplication application = (UILApplication) getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
							.setDescription(new StandardExceptionParser(SlotBlock.this, null).getDescription(Thread.currentThread().getName(), e))
							.setFatal(false)
							.build());
					e.printStackTrace();
				}
			}
			// Null when offline or when the request threw.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the reply is handled, so it never stays up behind the alert.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Log.v("TTT", "block Result = " + result);
			try {
				// No reply means msg is null, and an empty body also parses to null in Gson.
				ErrorMsg msg = result == null ? null : new Gson().fromJson(result, ErrorMsg.class);
				// error_code 0 is the only success; any other code shows the server's msg.
				if (msg != null && msg.getError_code() == 0) {
					// Set before finish so the calling screen receives RESULT_OK and loads the day
					// again.
					setResult(RESULT_OK);
					finish();
					overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
				} else {
					// A null msg covers both offline and a request that threw, so both show the
					// same connection message.
					alert(msg == null ? "Please Check Internet Connection." : msg.getMsg());
				}
			} catch (Exception e) {
				// A reply that is not valid ErrorMsg JSON is reported as non-fatal, with no alert,
				// and the screen stays open.
				UILApplication application = (UILApplication) getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(SlotBlock.this, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
			}
		}
	}
}
