/*
 * Reads the signed-in user's stored JSON, takes the vendor id from it, and sends a GET to
 * V5_GetAllCustomerAtVendor with that id in the background. There is no progress dialog and no
 * alert: a null result makes onPostExecute return silently. A null result comes from being offline
 * or from any exception, including one from reading the stored login data. A successful body is
 * parsed as a JSON array and passed, together with the activity, to the fragment's
 * setCustomerData.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.fragment.BookGroupAppointmentFragment;
import com.quavevo.mykaliBusiness.model.JobProfessionAtVenderModel;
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
 * Loads all the signed-in vendor's customers (not paged) and hands them to the group booking's
 * customer field. It runs quietly: the booking form starts it several times while it is set up.
 */
public class LoadJobProfessionAtVenderAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	BookGroupAppointmentFragment fragment;
	/**
	 * Fixed at construction; when false, nothing is requested and onPostExecute returns at once.
	 */
	Boolean IsInternetConnected = true;

	public LoadJobProfessionAtVenderAsync(Activity context, BookGroupAppointmentFragment fragment) {
		this.mContext = context;
		this.fragment = fragment;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		if (IsInternetConnected) {
			try {
				// The login data is parsed again on the background thread on each run. If
				// getNewVendors() returns null, the NullPointerException goes to the catch below
				// and no list is delivered.
				LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext()), LoginUserData.class);
				String vendorId = msg.getNewVendors().getVendorId() + "";
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(Config.APP_API_URL + "/V5_GetAllCustomerAtVendor?VendorId=" + vendorId));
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
		Log.v("TTT", "customer list at vendor = " + result);
		// No message is shown and setCustomerData is not called, so repeated starts while the form
		// is being set up stay invisible to the user.
		if (result == null) {
			return;
		}
		try {
			// The TypeToken keeps the element type so Gson builds JobProfessionAtVenderModel
			// objects; a body that is not an array throws and goes to the catch.
			List<JobProfessionAtVenderModel> list = new Gson().fromJson(result, new TypeToken<List<JobProfessionAtVenderModel>>() {}.getType());
			fragment.setCustomerData(list, mContext);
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
