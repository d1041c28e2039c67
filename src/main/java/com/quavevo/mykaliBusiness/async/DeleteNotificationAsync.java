/*
 * Builds the delete request in the constructor from a list of notification ids and the stored
 * login's RegistrationId, then posts it as a UTF-8 JSON body in the background. onPostExecute
 * either reloads the NotifictionCustomer list or shows a warning dialog. Connectivity is checked
 * once, when the task is built, and the progress dialog created in onPreExecute is the one
 * onPostExecute closes. Failures in the network step only log and leave the result null, so each
 * unsuccessful path ends in the same OK-only alert, with a message chosen in onPostExecute.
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
import com.quavevo.mykaliBusiness.fragment.NotifictionCustomer;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.NotificationIdList;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Deletes the ticked notifications of the logged-in user: POST JSON
 * {"RegistrationId":..,"NotificationIdList":[{"NotificationId":..}]} to V5_DeleteNotification. On
 * error_code 0 the fragment loads its list again; otherwise the server's msg is shown.
 */
public class DeleteNotificationAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;
	NotifictionCustomer fragment;
	/**
	 * Holds the caller's list by reference; Gson serializes it only when doInBackground runs.
	 */
	DeleteData deleteData;

	public DeleteNotificationAsync(Activity context, List<NotificationIdList> NotificationIdList, NotifictionCustomer fragment) {
		mContext = context;
		this.fragment = fragment;
		// Needs stored login data with a registration; the id sent comes from the user's
		// registration, not from the vendor.
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext()), LoginUserData.class);
		deleteData = new DeleteData(msg.getNewRegistrations().getRegistrationId(), NotificationIdList);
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
		HttpClient httpclient = new DefaultHttpClient();
		String result = null;
		if (IsInternetConnected) {
			try {
				String jsonResult = new Gson().toJson(deleteData);
				Log.v("TTT", "jsonResult = " + jsonResult);
				StringEntity entity1 = new StringEntity(jsonResult, "UTF-8");
				// Sends the body as UTF-8 text labelled application/json rather than as form
				// fields.
				entity1.setContentType("application/json");
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V5_DeleteNotification");
				httppost.setEntity(entity1);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream instream = entity.getContent();
				result = Utility.convertStreamToString(instream);
			} catch (ClientProtocolException e) {
				Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
			} catch (IOException e) {
				Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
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
		// Dismissing is wrapped so that an error here doesn't stop the reply from being handled or
		// the alert from showing.
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		Log.v("TTT", "delete notification Result = " + result);
		// Default message, kept when offline, when no reply came back, or when the reply contains
		// the text "httpclient".
		String message = "Please Check Internet Connection.";
		if (IsInternetConnected && result != null && !result.contains("httpclient")) {
			try {
				ErrorMsg msg = new Gson().fromJson(result, ErrorMsg.class);
				// Only error_code 0 counts as success; the fragment then reloads and no alert
				// shows.
				if (msg.getError_code() == 0) {
					fragment.loadNotification();
					return;
				}
				// Any other code shows the server's msg text instead of the default.
				message = msg.getMsg();
			} catch (Exception e) {
				Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
				// Reached when the reply can't be parsed as ErrorMsg, so a generic server message
				// replaces the default.
				message = "Sever problem, Please try again later.";
			}
		}
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setTitle("Warning");
			alertDialogBuilder.setMessage(message).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			alertDialogBuilder.create().show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** The request body; Gson names the keys after the fields. */
	static class DeleteData {
		/**
		 * Serialized as the JSON key "RegistrationId" with a numeric value; an empty id list goes
		 * out as [].
		 */
		int RegistrationId;
		List<NotificationIdList> NotificationIdList;

		DeleteData(int registrationId, List<NotificationIdList> notificationIdList) {
			RegistrationId = registrationId;
			NotificationIdList = notificationIdList;
		}
	}
}
