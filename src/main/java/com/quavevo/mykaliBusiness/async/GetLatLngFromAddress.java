/*
 * Runs two requests one after the other on one HttpClient in the background. A geocoding GET for
 * the address comes first, and the first match supplies a latitude and longitude. These go, with
 * the category and the day string, into a form POST to V4_SearchVendor. Both the server's reply
 * and the error built locally when nothing is found have the shape {error_code, msg, ...}, so
 * onPostExecute handles them with one check. A null result means the device is offline or an
 * exception was thrown. The task must be started from a HomeActivity, because the parsed list is
 * assigned through a cast to that class.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.model.AppointmentStartTime;
import com.quavevo.mykaliBusiness.model.SearchLocationDetail;
import com.quavevo.mykaliBusiness.model.VendorList;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Geocodes the address, then asks the web service for the businesses of the industry with free
 * times on the chosen day ("Today", "Tomorrow" or "Future") near it. The result goes into
 * HomeActivity.vendorList and is listed in a dialog.
 */
public class GetLatLngFromAddress extends AsyncTask<String, Void, String> {

	Activity mContext;
	String address, when;
	int categoryId;
	ProgressDialog progressDialog;
	/**
	 * Fixed at construction; when false, neither request is made and the result is null.
	 */
	Boolean IsInternetConnected = true;

	public GetLatLngFromAddress(Activity context, String address, int categoryId, String when) {
		mContext = context;
		this.address = address;
		this.categoryId = categoryId;
		this.when = when;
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
				// The address is URL-encoded as UTF-8 so spaces and punctuation survive in the
				// query; for example "12 Main St" is sent as "12+Main+St".
				HttpResponse geocode = httpclient.execute(new HttpGet(Config.PLACES_API_URL + "/geocode/json?address="
						+ URLEncoder.encode(address, "UTF-8")));
				JsonArray results = JsonParser.parseString(Utility.convertStreamToString(geocode.getEntity().getContent()))
						.getAsJsonObject().getAsJsonArray("results");
				// An empty results array becomes a reply shaped like a server error with
				// error_code 1. onPostExecute then shows "Address not found" by the same path as
				// server errors, instead of the connection warning.
				if (results.size() == 0) {
					return "{\"error_code\":1,\"msg\":\"Address not found\"}";
				}
				// Only the first geocoding match is used; lat and lng are sent as their JSON text.
				JsonObject location = results.get(0).getAsJsonObject().getAsJsonObject("geometry").getAsJsonObject("location");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("Latitude", location.get("lat").getAsString()));
				nameValuePairs.add(new BasicNameValuePair("Longitude", location.get("lng").getAsString()));
				// The empty-string concatenation turns the int into a form value, so 7 is sent as
				// "7".
				nameValuePairs.add(new BasicNameValuePair("CategoryId", "" + categoryId));
				nameValuePairs.add(new BasicNameValuePair("Day", when));
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_SearchVendor");
				// No charset is given, so the library's default form encoding applies; the values
				// here are numbers and the day word.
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
		Log.v("TTT", "search result = " + result);
		if (result == null) {
			Utility.Alert("Please Check Internet Connection.", mContext, "Warning");
			return;
		}
		try {
			JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
			// Any non-zero code shows msg and returns before the activity's vendorList is touched,
			// so the previous list stays in place.
			if (reply.get("error_code").getAsInt() != 0) {
				Utility.Alert(reply.get("msg").getAsString(), mContext, "Warning");
				return;
			}
			// Each VendorList entry holds SearchLocationDetail businesses, and each business holds
			// AppointmentStartTime entries. The cast on the next line throws if mContext is not a
			// HomeActivity, and that exception is only printed by the catch below.
			List<VendorList> vendorList = new Gson().fromJson(reply.get("VendorList"), new TypeToken<List<VendorList>>() {}.getType());
			((HomeActivity) mContext).vendorList = vendorList;
			StringBuilder found = new StringBuilder();
			for (VendorList day : vendorList) {
				for (SearchLocationDetail vendor : day.getSearchLocationDetail()) {
					// Each business adds a line of the form "name, address", followed by one
					// indented line for each start time.
					found.append(vendor.getVendorBusinessName()).append(", ").append(vendor.getAddress()).append("\n");
					for (AppointmentStartTime time : vendor.getAppointmentStartTimes()) {
						// Replacing 'T' with a space turns a value shaped like dateTtime into
						// "date time" for display.
						found.append("  ").append(time.getStartTime().replace('T', ' ')).append("\n");
					}
				}
			}
			// trim drops the final newline. An empty builder, meaning no entries or no businesses,
			// shows "No business found" instead.
			Utility.Alert(found.length() == 0 ? "No business found" : found.toString().trim(), mContext, "Businesses found");
		} catch (Exception e) {
			// Parse errors here are only printed; they are not sent to the analytics tracker as
			// the background errors are.
			e.printStackTrace();
		}
	}

}
