/*
 * Sends AppointmentId, AppointmentDate, StartTime and EndTime as a form POST to
 * V4_RescheduleAppointment in the background, behind a progress dialog that cannot be cancelled.
 * onPostExecute always shows one dialog that cannot be cancelled. Its title is "Message" when
 * error_code is 0 and "Warning" otherwise, and its text is the server's msg, or a connection
 * warning when nothing came back. Only OK in the success case closes the activity. A failure
 * leaves the user on the same screen, so another slot can be tried.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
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

/**
 * Moves an appointment to another day and free slot (V4_RescheduleAppointment). On success the
 * server's message is shown; OK ends the activity with result 1222.
 */
public class ReshuldeAppoinmetsAysnc extends AsyncTask<String, Void, String> {

	String appointmentDate, startTime, endTime, appointmentId;
	Activity mContext;
	ProgressDialog progressDialog;
	/**
	 * Fixed at construction; when false, the request is skipped and the connection warning is
	 * shown.
	 */
	Boolean IsInternetConnected = true;

	public ReshuldeAppoinmetsAysnc(Activity context, String appointmentDate, String startTime, String endTime, String appointmentId) {
		this.mContext = context;
		this.appointmentDate = appointmentDate;
		this.startTime = startTime;
		this.endTime = endTime;
		this.appointmentId = appointmentId;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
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
				// The initial capacity of 4 matches the four fields added below.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
				nameValuePairs.add(new BasicNameValuePair("AppointmentId", appointmentId));
				nameValuePairs.add(new BasicNameValuePair("AppointmentDate", appointmentDate));
				nameValuePairs.add(new BasicNameValuePair("StartTime", startTime));
				nameValuePairs.add(new BasicNameValuePair("EndTime", endTime));
				// Logs the URL followed by the list's toString; the pairs are sent in the form
				// body.
				Log.i("link", Config.APP_API_URL + "/V4_RescheduleAppointment" + nameValuePairs);

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_RescheduleAppointment");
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
		Log.v("TTT", "reschedule Result = " + result);
		try {
			// Only error_code and msg are read. A null result, or an empty body that Gson turns
			// into null, leaves msg null.
			final ErrorMsg msg = result == null ? null : new Gson().fromJson(result, ErrorMsg.class);
			// Declared final so the anonymous click listener can read the outcome after this
			// method has returned.
			final boolean done = msg != null && msg.getError_code() == 0;
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setTitle(done ? "Message" : "Warning");
			// The server's own text is shown for both success and error codes.
			alertDialogBuilder.setMessage(msg == null ? "Please Check Internet Connection." : msg.getMsg()).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							if (done) {
								// setResult is called before finish so that the result code
								// reaches the activity that launched this one.
								mContext.setResult(1222);
								mContext.finish();
								// Called right after finish to replace the default closing
								// animation.
								mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
							}
						}
					});
			alertDialogBuilder.create().show();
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
}
