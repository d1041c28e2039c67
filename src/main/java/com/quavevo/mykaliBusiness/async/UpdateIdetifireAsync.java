/*
 * Reads the signed-in vendor's RegistrationId from the stored login data, posts it with the
 * appointment and calendar event ids given at construction, and logs the server's answer.
 * Connectivity is checked once in the constructor, so a task created offline sends nothing and its
 * onPostExecute gets a null result. A failed request is reported to the analytics tracker as
 * non-fatal and is not retried.
 */
package com.quavevo.mykaliBusiness.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the server the device calendar's event id of an accepted appointment (form POST of
 * RegistrationId, AppointmentId, EventId to V5_UpdateCalendarEventId). Run from GCMIntentService,
 * so it shows nothing; the outcome is only logged.
 */
public class UpdateIdetifireAsync extends AsyncTask<String, Void, String> {

	Context mContext;
	String appointmentId, eventId;
	/**
	 * Set by the constructor; when false, doInBackground skips the request and returns null.
	 */
	Boolean IsInternetConnected = true;

	public UpdateIdetifireAsync(Context context, String appointmentId, String eventId) {
		mContext = context;
		this.appointmentId = appointmentId;
		this.eventId = eventId;
		// Checked on the creating thread when the task is built, not when it runs, so it reflects
		// the moment of construction.
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected String doInBackground(String... params) {
		HttpClient httpclient = new DefaultHttpClient();
		String result = null;
		if (IsInternetConnected) {
			try {
				// The login data is the Gson JSON stored at sign-in; its NewRegistrations entry
				// supplies the id sent as RegistrationId.
				LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext()), LoginUserData.class);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Appending "" turns the id into its string form for the form field.
				nameValuePairs.add(new BasicNameValuePair("RegistrationId", msg.getNewRegistrations().getRegistrationId() + ""));
				nameValuePairs.add(new BasicNameValuePair("AppointmentId", appointmentId));
				nameValuePairs.add(new BasicNameValuePair("EventId", eventId));
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V5_UpdateCalendarEventId");
				// No charset is given here, so the form uses the library's default encoding;
				// UpdateSettingAsync passes UTF-8 explicitly.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream instream = entity.getContent();
				result = Utility.convertStreamToString(instream);
			} catch (ClientProtocolException e) {
				// The exception is sent to the tracker as non-fatal, and result stays null.
				Tracker t = ((UILApplication) mContext.getApplicationContext()).getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
			} catch (IOException e) {
				Tracker t = ((UILApplication) mContext.getApplicationContext()).getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.v("TTT", "update identifier Result = " + result);
		try {
			// Gson returns null for a null input, so an offline or failed request is logged as "no
			// answer"; a nonzero error_code logs the server's msg, and nothing is shown to the
			// user.
			ErrorMsg msg = new Gson().fromJson(result, ErrorMsg.class);
			if (msg == null || msg.getError_code() != 0) {
				Log.e("TTT", "calendar event id not saved: " + (msg == null ? "no answer" : msg.getMsg()));
			}
		} catch (Exception e) {
			// Malformed JSON lands here and is only printed.
			e.printStackTrace();
		}
	}
}
