/*
 * Sends a form-encoded POST of the given name/value pairs to Config.APP_API_URL plus the endpoint
 * path, then turns the JSON reply into one of two hooks that subclasses override. The connectivity
 * check runs once, in the constructor, so a task built while offline never contacts the server,
 * even if the network is back by the time it executes. onPreExecute must run before onPostExecute
 * because it creates the progress dialog that onPostExecute dismisses, and AsyncTask.execute
 * guarantees that order. vendorAnd builds the usual two-pair body from the stored login.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * Deletes one thing of the vendor's with a form POST to an endpoint of the web service. On
 * error_code 0 onDeleted runs; otherwise the server's msg (or, when nothing came back, the
 * connectivity warning) shows and onRefused runs.
 */
public class DeleteAsync extends AsyncTask<String, Void, String> {

	/**
	 * The caller's Activity, used for the progress dialog, for the alert, and to reach the
	 * analytics tracker through its Application.
	 */
	Activity mContext;
	String endpoint;
	List<NameValuePair> params;
	ProgressDialog progressDialog;
	/**
	 * Fixed when the task is built; when it is false, doInBackground skips the request entirely.
	 */
	Boolean IsInternetConnected = true;

	public DeleteAsync(Activity context, String endpoint, List<NameValuePair> params) {
		this.mContext = context;
		this.endpoint = endpoint;
		this.params = params;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	/** The signed-in vendor's VendorId and the one id named. */
	static List<NameValuePair> vendorAnd(Context context, String name, String value) {
		// Needs stored login data with a vendor; the VendorId is turned into text with + "", so 42
		// is sent as "42".
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(context.getApplicationContext()), LoginUserData.class);
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("VendorId", msg.getNewVendors().getVendorId() + ""));
		params.add(new BasicNameValuePair(name, value));
		return params;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... param) {
		String result = null;
		if (IsInternetConnected) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// The endpoint is appended as given, so subclasses pass paths such as
				// "/V5_DeleteGroup" with their leading slash.
				HttpPost httppost = new HttpPost(Config.APP_API_URL + endpoint);
				httppost.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse response = httpclient.execute(httppost);
				result = Utility.convertStreamToString(response.getEntity().getContent());
			} catch (Exception e) {
				// Any failure is reported to analytics as non-fatal and leaves result null, which
				// onPostExecute treats the same as being offline.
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
		Log.v("TTT", endpoint + " Result = " + result);
		try {
			// A null result yields a null msg and takes the warning branch with the connectivity
			// text; a reply Gson can't parse throws into the catch below, where neither hook runs.
			ErrorMsg msg = result == null ? null : new Gson().fromJson(result, ErrorMsg.class);
			if (msg != null && msg.getError_code() == 0) {
				onDeleted();
			} else {
				Utility.Alert(msg == null ? "Please Check Internet Connection." : msg.getMsg(), mContext, "Warning");
				onRefused();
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

	/** After the server confirmed the deletion. */
	protected void onDeleted() {
	}

	/** After a refusal or a failed request, once its message shows. */
	protected void onRefused() {
	}
}
