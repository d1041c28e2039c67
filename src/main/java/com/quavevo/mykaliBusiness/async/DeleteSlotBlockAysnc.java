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
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.util.Config;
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
 * Removes one blocked slot of the vendor (V4_DeleteSlotBlock), then loads the shown day again, so
 * its start times come back on the booking screen.
 */
public class DeleteSlotBlockAysnc extends AsyncTask<String, Void, String> {

	String blockAppointmentId;
	Activity mContext;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;

	public DeleteSlotBlockAysnc(Activity context, String blockAppointmentId) {
		this.mContext = context;
		this.blockAppointmentId = blockAppointmentId;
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
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("AppointmentId", blockAppointmentId));
				Log.i("link", Config.APP_API_URL + "/V4_DeleteSlotBlock" + nameValuePairs);

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/V4_DeleteSlotBlock");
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
		// Null when offline or when the request threw.
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.v("TTT", "delete block Result = " + result);
		try {
			ErrorMsg msg = result == null ? null : new Gson().fromJson(result, ErrorMsg.class);
			if (msg != null && msg.getError_code() == 0) {
				GetVendorBookAppointmentDataAsync.reloadSelectedDay(mContext);
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle("Warning");
				alertDialogBuilder.setMessage(msg == null ? "Please Check Internet Connection." : msg.getMsg()).setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				alertDialogBuilder.create().show();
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
