/*
 * Fetches one page of the vendor's customers with a GET carrying VendorId and SkipCount, parses it
 * into UserlistCustomer rows and hands the list to the screen that asked. The constructor reads
 * the vendor id from the stored login data and also checks connectivity; when offline, no progress
 * dialog appears and the task ends with the connection warning. The chosen receiver is called even
 * when the list is null, after a failed request or parse.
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
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.AddExistingCustomer;
import com.quavevo.mykaliBusiness.CustomerListGroup;
import com.quavevo.mykaliBusiness.GroupMembersList;
import com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.List;

/**
 * Loads one page of the signed-in vendor's customers (V5_CustomerListAtVendor), skipping the
 * given count. The page (null when it could not be had) goes to the fragment's
 * setCustomerListData, or, with no fragment, to the calling screen's own
 * setCustomerListData(List) (AddExistingCustomer and the group screens).
 */
public class getUserListAtVendorAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	/**
	 * Rows already loaded, sent as SkipCount: 0 asks for the start of the list, 20 skips the first
	 * twenty rows.
	 */
	int skipcount;
	/**
	 * When non-null it receives the list; when null, the Activity's type picks the receiver.
	 */
	CustomerListAtVendorFragment fg;
	ProgressDialog pDialog;
	Boolean IsInternetConnected = true;
	String vendorId;

	public getUserListAtVendorAsync(Activity ctx, int skipcount, CustomerListAtVendorFragment fg) {
		this.mContext = ctx;
		this.skipcount = skipcount;
		this.fg = fg;
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(ctx.getApplicationContext()), LoginUserData.class);
		// Appending "" turns the numeric id into text for the query string.
		vendorId = msg.getNewVendors().getVendorId() + "";
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog exists only when connected, which is why onPostExecute checks it for null
		// before dismissing.
		if (IsInternetConnected) {
			pDialog = ProgressDialog.show(mContext, "", "Processing...");
			pDialog.setCancelable(false);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		if (IsInternetConnected) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// For vendor 7 and skipcount 40 this requests APP_API_URL +
				// "/V5_CustomerListAtVendor?VendorId=7&SkipCount=40", with the values concatenated
				// as they are.
				HttpResponse response = httpclient.execute(new HttpGet(Config.APP_API_URL
						+ "/V5_CustomerListAtVendor?VendorId=" + vendorId + "&SkipCount=" + skipcount));
				result = Utility.convertStreamToString(response.getEntity().getContent());
			} catch (Exception e) {
				// Any failure leaves result null and is reported to the tracker as non-fatal.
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
		Log.v("TTT", "customer list at vendor = " + result);
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (Exception e) {
		}

		List<UserlistCustomer> list = null;
		if (result != null) {
			try {
				// The TypeToken carries the generic element type, so Gson builds UserlistCustomer
				// objects for the list.
				list = new Gson().fromJson(result, new TypeToken<List<UserlistCustomer>>() {}.getType());
			} catch (Exception e) {
				// A parse failure leaves list null and is only reported; unlike a null result, it
				// shows no warning.
				UILApplication application = (UILApplication) mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e))
						.setFatal(false)
						.build());
			}
		}
		// A null result covers both being offline and a failed request.
		if (result == null) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle("Warning");
				alertDialogBuilder
						.setMessage("Please Check Internet Connection.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				alertDialogBuilder.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (fg != null) {
			// Delivery is skipped once the fragment's view is gone.
			if (fg.getView() != null) {
				fg.setCustomerListData(list);
			}
		} else if (mContext instanceof AddExistingCustomer) {
			((AddExistingCustomer) mContext).setCustomerListData(list);
		} else if (mContext instanceof CustomerListGroup) {
			((CustomerListGroup) mContext).setCustomerListData(list);
		} else if (mContext instanceof GroupMembersList) {
			((GroupMembersList) mContext).setCustomerListData(list);
		}
	}
}
