/*
 * Sends RegistrationId, AppointmentDate and TodayFlag as a form POST to
 * V4_GetVendorBookAppointmentData in the background, behind a progress dialog that cannot be
 * cancelled. The reply is parsed twice. The first parse reads it as ErrorMsg to get error_code and
 * msg, and only when error_code is 0 is it parsed again as VedorAddAppointment. The static
 * reloadSelectedDay starts a new load through the shown fragment's loadvendorBookAppointmentData,
 * using the date stored in HomeActivity.selectedDate. The date string and the today flag sent by
 * that method follow the same rules as the constructor's parameters.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.ReshuldeAppoinmets;
import com.quavevo.mykaliBusiness.fragment.VendorAddAppointmentFragment;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.VedorAddAppointment;
import com.quavevo.mykaliBusiness.util.Config;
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
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Fetches one day of the vendor's calendar (V4_GetVendorBookAppointmentData): the vendor's header,
 * the free start times and the blocked slots. The reply goes to the booking fragment, or, when no
 * fragment is given, to the ReshuldeAppoinmets activity that started the task.
 */
public class GetVendorBookAppointmentDataAsync extends AsyncTask<String, Void, String> {

	String registrationId, appointmentDate, todayFlag;
	Activity mContext;
	/**
	 * When null, the reply goes to mContext, which must then be a ReshuldeAppoinmets or the cast
	 * in onPostExecute fails.
	 */
	VendorAddAppointmentFragment fragment;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;

	/**
	 * @param appointmentDate the day, "yyyy-M-dd'T'HH:mm:ss" (for today, the current time)
	 * @param todayFlag "true" when the day is today: the server then leaves out the start times already past
	 */
	public GetVendorBookAppointmentDataAsync(String registrationId, Activity context, VendorAddAppointmentFragment fragment, String appointmentDate, String todayFlag) {
		this.registrationId = registrationId;
		this.mContext = context;
		this.fragment = fragment;
		this.appointmentDate = appointmentDate;
		this.todayFlag = todayFlag;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	/**
	 * Loads again, on the booking screen shown in the activity, the day last loaded there
	 * (HomeActivity.selectedDate), after a block was added or removed.
	 */
	public static void reloadSelectedDay(Activity activity) {
		// Looks up whichever fragment currently fills R.id.container; the cast requires the
		// activity to be a FragmentActivity.
		Fragment shown = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
		// Does nothing when a different fragment is shown or when no day has been loaded yet, that
		// is, when selectedDate is empty.
		if (shown instanceof VendorAddAppointmentFragment && !"".equals(HomeActivity.selectedDate)) {
			// The single M in the pattern parses months written with one or two digits, matching
			// the format the date was stored in.
			DateTime day = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss").parseDateTime(HomeActivity.selectedDate);
			// Compares only the calendar day in the default time zone. Today is reloaded with the
			// current time and "true"; any other day reuses the stored string with "false".
			if (day.toLocalDate().equals(new LocalDate())) {
				((VendorAddAppointmentFragment) shown).loadvendorBookAppointmentData(new DateTime().toString("yyyy-M-dd'T'HH:mm:ss"), "true");
			} else {
				((VendorAddAppointmentFragment) shown).loadvendorBookAppointmentData(HomeActivity.selectedDate, "false");
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		if (IsInternetConnected) {
			try {
				// The initial capacity of 3 matches the three fields added below.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("RegistrationId", registrationId));
				nameValuePairs.add(new BasicNameValuePair("AppointmentDate", appointmentDate));
				nameValuePairs.add(new BasicNameValuePair("TodayFlag", todayFlag));
				// Logs the URL followed by the list's toString; the pairs are actually sent in the
				// form body, not in the URL.
				Log.i("link", Config.APP_API_URL + "/V4_GetVendorBookAppointmentData" + nameValuePairs);

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_GetVendorBookAppointmentData");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				result = Utility.convertStreamToString(response.getEntity().getContent());
			} catch (Exception e) {
				UILApplication application = (UILApplication) mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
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
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.v("TTT", "vendor day Result = " + result);
		try {
			Gson gson = new Gson();
			// A null result skips parsing. Gson also returns null for an empty body, so both cases
			// end in the connection alert.
			ErrorMsg header = result == null ? null : gson.fromJson(result, ErrorMsg.class);
			if (header == null) {
				alert("Please Check Internet Connection.");
			} else if (header.getError_code() != 0) {
				alert(header.getMsg());
			} else {
				// The same JSON is parsed again into the full model; ErrorMsg held only the header
				// fields.
				VedorAddAppointment vendorAppointment = gson.fromJson(result, VedorAddAppointment.class);
				// The fragment takes priority; the activity is used only when no fragment was
				// passed in.
				if (fragment != null) {
					fragment.loadAppointmentData(vendorAppointment);
				} else {
					((ReshuldeAppoinmets) mContext).loadAppointmentData(vendorAppointment);
				}
			}
		} catch (Exception e) {
			UILApplication application = (UILApplication) mContext.getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false)
					.build());
			e.printStackTrace();
		}
	}

	/**
	 * Builds a "Warning" dialog that cannot be cancelled and whose OK only closes it; the screen
	 * stays as it was.
	 */
	private void alert(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setTitle("Warning");
		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}
}
