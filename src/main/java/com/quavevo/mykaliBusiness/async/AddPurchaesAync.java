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
 * Records a completed store purchase on the server (V4_AddPurchase). The reply is the vendor's
 * login data with the packages (AppointmentCount) refreshed; on success it replaces the stored
 * login data and the product screen closes.
 */
public class AddPurchaesAync extends AsyncTask<String, Void, String> {

	Activity mContext;
	String price, currency, purchaseDate, orderId, purchaseId, registrationId = "";
	Boolean IsInternetConnected = true;
	ProgressDialog progressDialog;

	public AddPurchaesAync(Activity context, String price, String currency, String purchaseDate, String orderId, String purchaseId) {
		this.mContext = context;
		this.price = price;
		this.currency = currency;
		this.purchaseDate = purchaseDate;
		this.orderId = orderId;
		this.purchaseId = purchaseId;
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
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("RegistrationId", registrationId));
				nameValuePairs.add(new BasicNameValuePair("PurchaseId", purchaseId));
				nameValuePairs.add(new BasicNameValuePair("PurchasePrice", price));
				nameValuePairs.add(new BasicNameValuePair("PurchaseCurrency", currency));
				nameValuePairs.add(new BasicNameValuePair("PurchaseDate", purchaseDate));
				nameValuePairs.add(new BasicNameValuePair("PurchaseIdentifire", orderId));
				nameValuePairs.add(new BasicNameValuePair("DeviceType", "Android"));
				Log.i("link", Config.APP_API_URL + "/V4_AddPurchase" + nameValuePairs);
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_AddPurchase");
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
		Log.v("TTT", "add purchase result = " + result);
		String message = "Please Check Internet Connection.";
		String title = "Warning";
		boolean done = false;
		try {
			LoginUserData msg = new Gson().fromJson(result, LoginUserData.class);
			message = msg.getMsg();
			if (msg.getError_code() == 0) {
				SharedpreferenceValue.putUserLoginData(result, mContext.getApplicationContext());
				title = "Message";
				done = true;
			}
		} catch (Exception e) {
		}
		final boolean finish = done;
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							if (finish) {
								mContext.finish();
							}
						}
					});
			alertDialogBuilder.create().show();
		} catch (Exception ex) {
			UILApplication application = (UILApplication) mContext.getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), ex))
					.setFatal(false)
					.build());
			ex.printStackTrace();
		}
	}
}
