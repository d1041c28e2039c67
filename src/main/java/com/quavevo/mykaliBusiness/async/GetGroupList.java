/*
 * Reads the vendor id from the stored login when built, fetches its groups with a GET, and in
 * onPostExecute parses the reply as a JSON array of GroupDataList for a group picker. The picker
 * is the fragment's, or the activity's own when no fragment was passed and the context is a
 * HomeActivity. Connectivity is sampled once, at construction, and the progress dialog shown in
 * onPreExecute is dismissed before the result is examined.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment;
import com.quavevo.mykaliBusiness.model.GroupDataList;
import com.quavevo.mykaliBusiness.model.LoginUserData;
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
 * Loads the signed-in vendor's groups (V5_GetGroupList) and opens the fragment's group dialog
 * with them. Offline or on a failed request the warning shows and no dialog opens.
 */
public class GetGroupList extends AsyncTask<String, Void, String> {

	Activity mContext;
	CustomerListAtVendorFragment fg;
	ProgressDialog pDialog;
	Boolean IsInternetConnected = true;
	/**
	 * Vendor id as text, appended directly to the query string.
	 */
	String vendorId;

	public GetGroupList(Activity context, CustomerListAtVendorFragment fg) {
		this.mContext = context;
		this.fg = fg;
		// Needs stored login data with a vendor.
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(context.getApplicationContext()), LoginUserData.class);
		vendorId = msg.getNewVendors().getVendorId() + "";
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog isn't cancelable, so the user waits for the reply; onPostExecute dismisses it
		// first.
		pDialog = ProgressDialog.show(mContext, "", "Processing...");
		pDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		if (IsInternetConnected) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(Config.APP_API_URL + "/V5_GetGroupList?VendorId=" + vendorId));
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
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
		Log.v("TTT", "group list = " + result);
		// Null means offline or a failed request; the warning shows and no picker opens.
		if (result == null) {
			Utility.Alert("Please Check Internet Connection.", mContext, "Warning");
			return;
		}
		try {
			List<GroupDataList> list = new Gson().fromJson(result, new TypeToken<List<GroupDataList>>() {}.getType());
			// A null fragment together with a HomeActivity context selects the activity's picker.
			if (fg == null && mContext instanceof HomeActivity) {
				// The group booking's picker.
				((HomeActivity) mContext).customDialogForGroup(list);
			} else if (fg.getView() != null) {
				fg.customDialogForGroup(list);
			}
		} catch (Exception e) {
			// Parse failures are reported to analytics as non-fatal; no dialog or warning shows.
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
