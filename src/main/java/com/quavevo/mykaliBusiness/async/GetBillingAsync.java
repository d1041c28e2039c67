/*
 * Fetches the packages for the stored RegistrationId with a GET. If the Biling fragment is still
 * attached, it either stores the reply and passes its package list to the fragment, or clears the
 * list and shows a warning. The reply is parsed twice: once as ErrorMsg to read error_code, then
 * as PurchesData for the list. Connectivity is checked once, at construction, and the progress
 * dialog made in onPreExecute is closed before anything else in onPostExecute.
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
import com.quavevo.mykaliBusiness.fragment.Biling;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.PurchesData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Loads the vendor's packages (V4_GetBilling) into the packages screen. The reply is kept as the
 * stored purchase data, which the purchase history reads.
 */
public class GetBillingAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	Biling biling;
	/**
	 * Stays empty if the stored login can't be read, in which case the request goes out with an
	 * empty RegistrationId value.
	 */
	String registrationId = "";
	Boolean IsInternetConnected = true;
	ProgressDialog progressDialog;

	public GetBillingAsync(Activity context, Biling biling) {
		this.mContext = context;
		this.biling = biling;
		try {
			LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext()), LoginUserData.class);
			registrationId = msg.getNewRegistrations().getRegistrationId() + "";
		} catch (Exception e) {
		}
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
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(Config.APP_API_URL + "/V4_GetBilling?RegistrationId=" + registrationId));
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
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Closed before the isAdded check, so the dialog goes away even when the fragment has been
		// detached.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.v("TTT", "billing result = " + result);
		if (!biling.isAdded()) {
			return;
		}
		String message = "Please Check Internet Connection.";
		try {
			// With a null result Gson returns null and reading error_code throws, so offline and
			// failed requests end below with the connectivity text.
			ErrorMsg msg = new Gson().fromJson(result, ErrorMsg.class);
			if (msg.getError_code() == 0) {
				// Stored only on success; a failed load leaves the earlier stored purchase data in
				// place.
				SharedpreferenceValue.putUserPurchesData(result, mContext.getApplicationContext());
				biling.setPurchaseListData(new Gson().fromJson(result, PurchesData.class).getPackageList());
				return;
			}
			// A non-zero error_code replaces the default message with the server's msg.
			message = msg.getMsg();
		} catch (Exception e) {
		}
		// Each failure path clears the fragment's list before the alert shows.
		biling.setPurchaseListData(null);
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
}
