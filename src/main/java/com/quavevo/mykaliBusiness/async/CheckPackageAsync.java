/*
 * Confirms a package with the server before the store purchase begins. The constructor reads the
 * registration id and checks connectivity, and onPreExecute shows a modal progress dialog.
 * doInBackground then posts the form. onPostExecute dismisses the dialog and does one of two
 * things: it stores the returned purchase id and starts billing, or it shows a warning dialog. The
 * order is fixed: the server answer must arrive before bp.purchase is called.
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
import com.quavevo.bliling.BillingProcessor;
import com.quavevo.mykaliBusiness.ProductList;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.PackagePurchase;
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
 * Checks the chosen package with the server (V4_CheckPackage), which opens a purchase for the
 * vendor and answers its PurchaseId. The id is kept in ProductList.PurchaseId for
 * AddPurchaesAync, and then the billing processor is asked to buy the product.
 */
public class CheckPackageAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	BillingProcessor bp;
	/**
	 * registrationId stays "" when the stored login data is missing or can't be parsed, because
	 * the constructor swallows that error; the server then receives an empty RegistrationId.
	 */
	String productId, packageId, registrationId = "";
	Boolean IsInternetConnected = true;
	ProgressDialog progressDialog;

	public CheckPackageAsync(Activity context, BillingProcessor bp, String productId, String packageId) {
		this.mContext = context;
		this.bp = bp;
		this.productId = productId;
		this.packageId = packageId;
		try {
			LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext()), LoginUserData.class);
			registrationId = msg.getNewRegistrations().getRegistrationId() + "";
		} catch (Exception e) {
		}
		// Connectivity is sampled once, on the thread that builds the task; when it is false,
		// doInBackground skips the request and returns null.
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
				nameValuePairs.add(new BasicNameValuePair("PackageId", packageId));
				// The store product id is sent under the server's field name PurchaseIdentifire
				// and is the same id later handed to bp.purchase.
				nameValuePairs.add(new BasicNameValuePair("PurchaseIdentifire", productId));
				nameValuePairs.add(new BasicNameValuePair("DeviceType", "Android"));
				Log.i("link", Config.APP_API_URL + "/V4_CheckPackage" + nameValuePairs);
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_CheckPackage");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				result = Utility.convertStreamToString(response.getEntity().getContent());
			} catch (Exception e) {
				// Any failure here is sent as a non-fatal exception hit to the application's
				// default Analytics tracker, and result stays null; the cast requires the
				// Application to be a UILApplication.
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
		Log.v("TTT", "check package result = " + result);
		try {
			// Gson returns null for a null reply, so getError_code throws and the catch shows the
			// connection alert; malformed JSON ends in the same alert.
			ErrorMsg msg = new Gson().fromJson(result, ErrorMsg.class);
			if (msg.getError_code() == 0) {
				// The same body is parsed a second time as PackagePurchase for its PurchaseId; for
				// example, 42 is stored as the string "42".
				PackagePurchase purchase = new Gson().fromJson(result, PackagePurchase.class);
				// The static id is set before the purchase starts, so it is already in place when
				// the billing flow's later steps need it.
				ProductList.PurchaseId = purchase.getPurchaseId() + "";
				bp.purchase(mContext, productId);
			} else {
				alert(msg.getMsg());
			}
		} catch (Exception e) {
			alert("Please Check Internet Connection.");
		}
	}

	/**
	 * Builds a modal warning dialog with one OK button; an error while showing it, such as when
	 * the activity is finishing, is printed and ignored.
	 */
	void alert(String message) {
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
