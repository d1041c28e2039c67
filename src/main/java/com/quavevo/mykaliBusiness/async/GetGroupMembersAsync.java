/*
 * Fetches a group's member list with an HTTP GET that carries the group id in the query string.
 * The request runs on a background thread while a progress dialog that cannot be cancelled covers
 * the screen. The connection check runs once, in the constructor. doInBackground returns null when
 * the device is offline and also when the request throws, and onPostExecute treats both cases as a
 * connection problem. Any other body is parsed by Gson as a JSON array and handed to the
 * GroupMembersList screen through setMembersData.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.GroupMembersList;
import com.quavevo.mykaliBusiness.model.GroupMemberDataList;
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
 * Loads the members of one group (V5_GetGroupMembers) into GroupMembersList.
 */
public class GetGroupMembersAsync extends AsyncTask<String, Void, String> {

	GroupMembersList mContext;
	String groupId;
	ProgressDialog pDialog;
	/**
	 * Set once in the constructor; when false, doInBackground skips the request and returns null.
	 */
	Boolean IsInternetConnected = true;

	public GetGroupMembersAsync(GroupMembersList context, String groupId) {
		this.mContext = context;
		this.groupId = groupId;
		// The check runs when the task is built, so it reflects connectivity at creation time, not
		// when doInBackground starts.
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created on the UI thread before the background work; onPostExecute relies on it being
		// non-null when it dismisses it.
		pDialog = ProgressDialog.show(mContext, "", "Processing...");
		pDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		if (IsInternetConnected) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(Config.APP_API_URL + "/V5_GetGroupMembers?GroupId=" + groupId));
				// The body is read as text whatever the HTTP status is; result stays null only
				// when an exception is thrown.
				result = Utility.convertStreamToString(response.getEntity().getContent());
			} catch (Exception e) {
				// The failure is reported to the app's default analytics tracker as non-fatal,
				// described with the background thread's name.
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
		Log.v("TTT", "group members = " + result);
		// Covers both the offline case and a request that threw.
		if (result == null) {
			Utility.Alert("Please Check Internet Connection.", mContext, "Warning");
			return;
		}
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// GroupMemberDataList objects rather than maps. A body that is not a JSON array throws
			// here and goes to the catch below, so setMembersData is not called.
			List<GroupMemberDataList> list = new Gson().fromJson(result, new TypeToken<List<GroupMemberDataList>>() {}.getType());
			mContext.setMembersData(list);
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
