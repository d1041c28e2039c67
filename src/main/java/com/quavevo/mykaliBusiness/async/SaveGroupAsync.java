/*
 * The caller picks the endpoint and supplies the field list, and the constructor adds VendorId
 * from the stored login data to that same list. The form is posted UTF-8 encoded in the background
 * behind a progress dialog that cannot be cancelled. The reply is read as ErrorMsg. Offline, a
 * failed request or a non-zero error_code shows an alert and leaves the screen open. Only
 * error_code 0 shows the server's message, and its OK finishes the screen with GROUP_SAVED.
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
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Saves a group of the signed-in vendor: V5_AddGroup (a new group: GroupName, RegistrationIds,
 * GroupImage) or V5_EditGroup (GroupId, AddRegistrationIds, RemoveRegistrationIds, GroupImage),
 * with the fields the screen gives plus the VendorId. On OK of the server's message the screen
 * finishes with result 6545, which makes the customer list refresh its group dialog.
 */
public class SaveGroupAsync extends AsyncTask<String, Void, String> {

	/**
	 * Public so the screens involved can refer to the same result code rather than repeating the
	 * number.
	 */
	public static final int GROUP_SAVED = 6545;

	Activity mContext;
	String endpoint;
	List<NameValuePair> nameValuePairs;
	ProgressDialog progressDialog;
	Boolean IsInternetConnected = true;

	public SaveGroupAsync(Activity context, String endpoint, List<NameValuePair> fields) {
		this.mContext = context;
		this.endpoint = endpoint;
		this.nameValuePairs = fields;
		// Runs on the constructing thread, outside any try. If no vendor is stored,
		// getNewVendors() throws from the constructor and the task is never created.
		LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(context.getApplicationContext()), LoginUserData.class);
		// The caller's list is changed in place: it must support add, and it gains one VendorId
		// entry for each task built from it.
		nameValuePairs.add(new BasicNameValuePair("VendorId", msg.getNewVendors().getVendorId() + ""));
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
				// endpoint is given without a leading slash; for example "V5_AddGroup" becomes
				// APP_API_URL + "/V5_AddGroup".
				HttpPost httppost = new HttpPost(Config.APP_API_URL + "/" + endpoint);
				// UTF-8 is given explicitly so group names with non-Latin characters reach the
				// server intact.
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
		Log.v("TTT", endpoint + " Result = " + result);
		try {
			ErrorMsg msg = result == null ? null : new Gson().fromJson(result, ErrorMsg.class);
			// A null msg covers offline, a failed request and an empty body; both failure cases
			// keep the screen open.
			if (msg == null || msg.getError_code() != 0) {
				Utility.Alert(msg == null ? "Please Check Internet Connection." : msg.getMsg(), mContext, "Warning");
				return;
			}
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
			alertDialogBuilder.setTitle("Message");
			alertDialogBuilder.setMessage(msg.getMsg()).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// setResult comes before finish so the launching screen receives
							// GROUP_SAVED.
							mContext.setResult(GROUP_SAVED);
							mContext.finish();
							mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
						}
					});
			alertDialogBuilder.create().show();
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
