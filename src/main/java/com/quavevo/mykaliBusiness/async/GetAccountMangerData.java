/*
 * Reads the vendor id from the stored login when constructed, fetches the account manager with a
 * GET in the background, and in onPostExecute either starts AccountManagerProfile or shows a
 * warning. Success is decided by parsing the reply as AccountManagerData and checking error_code,
 * but the activity is handed the raw reply string, not the parsed object. Connectivity is sampled
 * once, in the constructor. The progress dialog from onPreExecute is closed first in
 * onPostExecute, and each failure path ends in the same OK-only alert.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.AccountManagerProfile;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.AccountManagerData;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Loads the account manager of the signed-in vendor (GET V5_GetAccountManager?VendorId=) and
 * opens AccountManagerProfile with the reply as the "data" extra; otherwise shows the server's
 * msg.
 */
public class GetAccountMangerData extends AsyncTask<String, Void, String> {

	Activity mContext;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;
	/**
	 * Text form of the vendor id, such as "42", appended directly to the query string.
	 */
	String VendorId;

	public GetAccountMangerData(Activity context) {
		mContext = context;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
		// Needs stored login data with a vendor.
		LoginUserData login = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext()), LoginUserData.class);
		VendorId = "" + login.getNewVendors().getVendorId();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... param) {
		HttpClient httpclient = new DefaultHttpClient();
		String result = null;
		if (IsInternetConnected) {
			try {
				HttpGet httpget = new HttpGet(Config.APP_API_URL + "/V5_GetAccountManager?VendorId=" + VendorId);
				HttpResponse response = httpclient.execute(httpget);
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
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		Log.v("TTT", "account manager Result = " + result);
		// Kept as the message when offline, when no reply came back, or when the reply contains
		// "httpclient".
		String message = "Please Check Internet Connection.";
		if (IsInternetConnected && result != null && !result.contains("httpclient")) {
			try {
				AccountManagerData msg = new Gson().fromJson(result, AccountManagerData.class);
				// On error_code 0 the activity opens with the full JSON as the "data" extra and
				// the method returns, so no alert shows.
				if (msg.getError_code() == 0) {
					Intent intent = new Intent(mContext, AccountManagerProfile.class);
					intent.putExtra("data", result);
					mContext.startActivity(intent);
					// Called right after startActivity so that the given enter and exit animations
					// apply to this transition.
					mContext.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
					return;
				}
				// Any other code shows the server's msg text.
				message = msg.getMsg();
			} catch (Exception e) {
				Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
				e.printStackTrace();
				// Reached when the reply isn't valid AccountManagerData JSON.
				message = "Sever problem, Please try again later.";
			}
		}
		try {
			// The alert has a single OK button and setCancelable(false), so back can't dismiss it
			// and the user must confirm it.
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
}
