/*
 * Builds a form from fifteen named fields plus Type, posts it UTF-8 encoded to V4_Registration
 * behind a progress dialog, and parses the reply as LoginUserData. Type is fixed in the
 * constructor from the class of the calling activity, and the same value is saved later. When
 * error_code is 0, the raw reply and the type are written to shared preferences before either
 * branch runs. So the new account counts as signed in even on the vendor path, which then opens
 * the business details screen.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.BusinessDetailActivity;
import com.quavevo.mykaliBusiness.VendorRegistration;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an account. From VendorRegistration the account is a vendor's, and the vendor goes on to
 * the business details (for a result, which VendorRegistration forwards); otherwise the new user
 * is stored as signed in and the screen closes.
 */
public class RegistrationAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	/**
	 * Parallel to values: names[i] is the form key for values[i], so the constructor must keep the
	 * same order. For example, index 12 pairs "VendorBusinessName" with businessName.
	 */
	String[] names = {"FirstName", "LastName", "MobileNumber", "Password", "Email", "CountryCode", "Facebook_Id",
			"Google_Id", "TokenId", "DeviceType", "Profile_Pic", "Username", "VendorBusinessName", "CategoryId", "Address"};
	String[] values;
	String userType;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;

	public RegistrationAsync(Activity context, String firstName, String lastName, String mobileNumber, String password,
			String email, String countryCode, String facebookId, String googleId, String tokenId, String deviceType,
			String profilePic, String username, String businessName, String categoryId, String address) {
		mContext = context;
		values = new String[] {firstName, lastName, mobileNumber, password, email, countryCode, facebookId, googleId,
				tokenId, deviceType, profilePic, username, businessName, categoryId, address};
		// Any activity other than VendorRegistration registers the account as "Customer".
		userType = context instanceof VendorRegistration ? "Vendor" : "Customer";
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
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				for (int i = 0; i < names.length; i++) {
					// Null arguments are sent as empty strings, so every key is always present in
					// the form.
					nameValuePairs.add(new BasicNameValuePair(names[i], values[i] == null ? "" : values[i]));
				}
				nameValuePairs.add(new BasicNameValuePair("Type", userType));
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_Registration");
				// UTF-8 is given explicitly so names and addresses with non-Latin characters reach
				// the server intact.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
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
		Log.v("TTT", "Registration result = " + result);
		LoginUserData msg = null;
		try {
			// Gson returns null for a null or empty result and throws on malformed text; in both
			// cases msg stays null and the connection alert is shown.
			msg = new Gson().fromJson(result, LoginUserData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg == null) {
			Utility.Alert("Please Check Internet Connection.", mContext, "Warning");
		} else if (msg.getError_code() != 0) {
			Utility.Alert(msg.getMsg(), mContext, "Error");
		} else {
			// The whole reply string is stored, not msg, so later readers parse the same JSON.
			SharedpreferenceValue.putUserLoginData(result, mContext.getApplicationContext());
			SharedpreferenceValue.putUserTypeVC(userType, mContext.getApplicationContext());
			if (mContext instanceof VendorRegistration) {
				Intent intent = new Intent(mContext, BusinessDetailActivity.class);
				// The extras come from the NewRegistrations record in the server's reply, not from
				// the values typed into the form.
				intent.putExtra("Mobile_Number", msg.getNewRegistrations().getMobileNumber());
				intent.putExtra("Email", msg.getNewRegistrations().getEmail());
				intent.putExtra("fromRegister", true);
				// Request code 30 marks this launch when the result comes back to the registration
				// activity, which is not finished here.
				mContext.startActivityForResult(intent, 30);
			} else {
				mContext.finish();
			}
		}
	}

}
