/*
 * Fetches the industry list with a GET, parses the reply as a JSON array of CategoryList, and
 * hands it to the AppointmentFragment if one was given, otherwise to the VendorRegistration.
 * Unlike the other tasks, it shows no progress dialog and no alert, so on failure neither
 * SetCategoryData is called and nothing is shown.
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
import com.quavevo.mykaliBusiness.VendorRegistration;
import com.quavevo.mykaliBusiness.fragment.AppointmentFragment;
import com.quavevo.mykaliBusiness.model.CategoryList;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.List;

/**
 * Loads the industries and hands them to whichever screen asked: the search form or the
 * registration form. The second and fifth arguments are always null at the callers.
 */
public class GetCategoryDataAsync extends AsyncTask<String, Void, String> {

	AppointmentFragment appointmentFragment;
	VendorRegistration vendorRegistration;
	Activity mContext;
	/**
	 * Sampled once, in the constructor; when it is false the request is skipped and result stays
	 * null.
	 */
	Boolean IsInternetConnected = true;

	public GetCategoryDataAsync(AppointmentFragment appointmentFragment, Object unused, VendorRegistration vendorRegistration,
			Activity context, Object unusedToo) {
		this.appointmentFragment = appointmentFragment;
		this.vendorRegistration = vendorRegistration;
		this.mContext = context;
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		if (IsInternetConnected) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(Config.APP_API_URL + "/V1_GetCategory"));
				result = Utility.convertStreamToString(response.getEntity().getContent());
			} catch (Exception e) {
				// Request failures are reported to analytics as non-fatal, unlike parse failures
				// below.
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
		Log.v("TTT", "category result = " + result);
		// Being offline or a failed request gives null, which ends the task quietly.
		if (result == null) {
			return;
		}
		try {
			List<CategoryList> categoryList = new Gson().fromJson(result, new TypeToken<List<CategoryList>>() {}.getType());
			// The fragment wins if both targets are non-null; with neither, the parsed list is
			// dropped.
			if (appointmentFragment != null) {
				appointmentFragment.SetCategoryData(categoryList);
			} else if (vendorRegistration != null) {
				vendorRegistration.SetCategoryData(categoryList);
			}
		} catch (Exception e) {
			// A reply that isn't a JSON array of CategoryList is only printed, not reported to
			// analytics.
			e.printStackTrace();
		}
	}
}
