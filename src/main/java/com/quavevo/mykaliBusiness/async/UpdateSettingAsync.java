/*
 * Posts a caller-built form list to Config.APP_API_URL plus an endpoint behind a progress dialog
 * the user can't cancel. It then turns the JSON reply into either a closed screen or a warning
 * dialog. Subclasses choose the endpoint and may override onSaved, which runs on success before
 * the Activity finishes. Connectivity is checked in the constructor; when it is false no request
 * is made and the warning asks the user to check the connection.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.model.LoginUserData;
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
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Saves a settings screen's fields with a form POST to an endpoint of the web service. On
 * error_code 0 the reply is taken (onSaved: by default it is the new login data and is stored, so
 * the screens show what was saved when reopened) and the screen closes; otherwise the server's
 * msg is shown.
 */
public class UpdateSettingAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	/**
	 * Path appended to Config.APP_API_URL, leading slash included, e.g. "/V5_UpdateTimeZone".
	 */
	String endpoint;
	List<NameValuePair> params;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;

	public UpdateSettingAsync(Activity context, String endpoint, List<NameValuePair> params) {
		mContext = context;
		this.endpoint = endpoint;
		this.params = params;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown even when offline, so the user waits until onPostExecute dismisses it;
		// setCancelable(false) stops the back key from dismissing it during the request.
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... param) {
		HttpClient httpclient = new DefaultHttpClient();
		String result = null;
		if (IsInternetConnected) {
			try {
				Log.i("params", params + "");
				HttpPost httppost = new HttpPost(Config.APP_API_URL + endpoint);
				// UTF-8 makes non-ASCII text in fields such as FirstName reach the server intact.
				httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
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
		try {
			// Any exception from dismissing is ignored, so the reply is still handled.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		Log.v("TTT", endpoint + " Result = " + result);
		// Kept when offline, when the result is null, or when it contains "httpclient".
		String message = "Please Check Internet Connection.";
		if (IsInternetConnected && result != null && !result.contains("httpclient")) {
			try {
				LoginUserData msg = new Gson().fromJson(result, LoginUserData.class);
				// error_code 0 means saved: {"error_code":0,"msg":"Updated"} goes to onSaved,
				// toasts "Updated" and finishes, while {"error_code":1,"msg":"Email exists"} puts
				// "Email exists" in the warning.
				if (msg.getError_code() == 0) {
					// Runs before finish so that a result set by a subclass, as
					// UpdateTimeZoneAsync does, goes back with the closing Activity.
					onSaved(result);
					Toast.makeText(mContext.getApplicationContext(), msg.getMsg(), Toast.LENGTH_SHORT).show();
					mContext.finish();
					// Returning here skips the warning dialog below.
					return;
				}
				message = msg.getMsg();
			} catch (Exception e) {
				Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
				// Any failure while reading the reply, including a reply that Gson parses to null,
				// ends with this generic message.
				message = "Sever problem, Please try again later.";
			}
		}
		try {
			// Built on the Activity itself; a failure to show the dialog is only printed.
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

	/** Takes the reply of a save: the new login data, stored. */
	protected void onSaved(String result) {
		// Replaces the stored login data with the whole reply, which the screens read back when
		// reopened; UpdateAccountManagerAsync overrides this to store nothing, and
		// UpdateTimeZoneAsync also sets RESULT_OK.
		SharedpreferenceValue.putUserLoginData(result, mContext.getApplicationContext());
	}
}
