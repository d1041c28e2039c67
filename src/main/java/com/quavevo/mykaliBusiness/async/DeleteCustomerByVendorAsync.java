package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment;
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
 * Removes one customer from the signed-in vendor's list (V5_DeleteCustomerByVendor). The fragment
 * has already taken the row away; when the server refuses, or can't be reached, the message shows
 * and the list is loaded again as the server has it.
 */
public class DeleteCustomerByVendorAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	String customerRegistrationId;
	String vendorId;
	CustomerListAtVendorFragment fg;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;

	public DeleteCustomerByVendorAsync(Activity context, String customerRegistrationId, CustomerListAtVendorFragment fg) {
		this.mContext = context;
		this.customerRegistrationId = customerRegistrationId;
		this.fg = fg;
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(context.getApplicationContext()), LoginUserData.class);
		vendorId = msg.getNewVendors().getVendorId() + "";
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
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("VendorId", vendorId));
				nameValuePairs.add(new BasicNameValuePair("RegistrationId", customerRegistrationId));
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V5_DeleteCustomerByVendor");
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
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.v("TTT", "delete customer Result = " + result);
		try {
			ErrorMsg msg = result == null ? null : new Gson().fromJson(result, ErrorMsg.class);
			if (msg == null || msg.getError_code() != 0) {
				Utility.Alert(msg == null ? "Please Check Internet Connection." : msg.getMsg(), mContext, "Warning");
				if (fg != null && fg.getView() != null) {
					fg.loadUserData(0);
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
}
