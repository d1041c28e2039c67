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
 * Attaches a Dropbox file (its name and shared link) to what an id names, with a form POST to an
 * endpoint of the web service, and shows the server's answer; onConfirmed runs when it is
 * confirmed.
 */
public class AttachFileAsync extends AsyncTask<String, Void, String> {

	Activity mContext;
	String endpoint, idName;
	int id;
	String fileName, link;
	Boolean IsInternetConnected = true;
	ProgressDialog progressDialog;

	public AttachFileAsync(Activity context, String endpoint, String idName, int id, String fileName, String link) {
		this.mContext = context;
		this.endpoint = endpoint;
		this.idName = idName;
		this.id = id;
		this.fileName = fileName;
		this.link = link;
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
				nameValuePairs.add(new BasicNameValuePair(idName, id + ""));
				nameValuePairs.add(new BasicNameValuePair("Dropbox_FileName", fileName));
				nameValuePairs.add(new BasicNameValuePair("Attachment_Link", link));
				Log.i("link", Config.APP_API_URL + endpoint + nameValuePairs);
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Config.APP_API_URL + endpoint);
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
		Log.v("TTT", "attach result = " + result);
		String message = "Please Check Internet Connection.";
		boolean taken = false;
		try {
			ErrorMsg msg = new Gson().fromJson(result, ErrorMsg.class);
			message = msg.getMsg();
			taken = msg.getError_code() == 0;
		} catch (Exception e) {
		}
		final boolean attached = taken;
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setTitle(attached ? "Message" : "Warning");
			alertDialogBuilder.setMessage(message).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface alert, int which) {
							alert.cancel();
							onConfirmed(attached);
						}
					});
			alertDialogBuilder.create().show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** After the answer is confirmed; attached tells whether the server took the file. */
	protected void onConfirmed(boolean attached) {
	}
}
