/*
 * Marks one notification on the server with a single GET request and tells the calling activity
 * when the server accepts it. Connectivity is checked once, in the constructor, and the stored
 * flag decides both whether doInBackground sends anything and what onPostExecute shows.
 * onPreExecute puts up a blocking progress dialog that only onPostExecute dismisses. A JSON reply
 * whose error code is 0 makes the activity's result 786. Any other code, a parse failure or a
 * network error ends silently apart from logs and analytics.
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
import com.quavevo.mykaliBusiness.model.ErrorMsg;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateNotificationReadAsync  extends AsyncTask<String, Void, String>{
		
		/**
		 * Both values go into the query string exactly as passed; no URL encoding is applied to
		 * them here.
		 */
		String notificationId,Flag;
		Activity mContext;
		ProgressDialog progressDialog;
		/**
		 * Fixed at construction. When false, doInBackground returns null without sending, and
		 * onPostExecute shows the connection warning instead of parsing anything.
		 */
		Boolean IsInternetConnected = true;

		public UpdateNotificationReadAsync(Activity context, String notificationId,String Flag){
			mContext =context;
			this.notificationId = notificationId;
			// The check runs when the task is built, not when it runs, so a task built while
			// online still sends even if the network drops before execute.
			IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
			this.Flag = Flag;
		}

		@Override
		protected void onPreExecute(){

			super.onPreExecute();
			// The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(mContext, "", "Processing...");
			progressDialog.setCancelable(false);
		}

		protected String doInBackground(String... params) {
		
			
			HttpClient httpclient = new DefaultHttpClient();
		    String result = null;
			if(IsInternetConnected){
				try {
					ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
					// The count is always 1. With notificationId "42" and Flag "N", the URL ends
					// in "/V4_UpdateNotificationCount?NotificationId=42&count=1&flag=N".
					HttpGet httpget = new HttpGet(Config.APP_API_URL+"/V4_UpdateNotificationCount?NotificationId="+notificationId+"&count="+1+"&flag="+Flag);
					Log.i("link", Config.APP_API_URL+"/V4_UpdateNotificationCount?NotificationId="+notificationId+"&count="+1+"&flag="+Flag);
					HttpResponse response = httpclient.execute(httpget);
					HttpEntity entity = response.getEntity();
					InputStream instream = entity.getContent();
					// The HTTP status is not examined; whatever body arrives is handed to
					// onPostExecute as the result.
					result = Utility.convertStreamToString(instream);
				}
				catch (ClientProtocolException e) {	
					
					// A transport failure is sent as a non-fatal analytics exception and result
					// stays null, so onPostExecute then does nothing more. The cast requires the
					// app's Application class to be UILApplication.
					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),e))
                    .setFatal(false)
                    .build());
					
					e.printStackTrace();
				} catch (IOException e) {
UILApplication application = (UILApplication) mContext.getApplication();
					
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),e))
                    .setFatal(false)
                    .build());
					
					e.printStackTrace();
				}
			}
			// Runs on every path, the offline one included, and releases the client's connections
			// before the result is returned.
			httpclient.getConnectionManager().shutdown();
			return result;
		}


		@Override
		protected void onPostExecute(String result) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Log.v("TTT","delete appointment Result = "+result);
			if(!IsInternetConnected){
				try {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
					alertDialogBuilder.setTitle("Warning");
					alertDialogBuilder.setMessage("Please Check Internet Connection.").setCancelable(false)
					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				
				} catch (Exception ex) {
					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
	                .setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),ex))
	                .setFatal(false)
	                .build());
					ex.printStackTrace();

				}
			}
			else{
				if(result!= null){
		
					try {

						
						Gson gson = new Gson();
						ErrorMsg msg   = gson.fromJson(result, ErrorMsg.class);
						// An empty body makes Gson return null, and the resulting exception ends
						// up in the outer catch. Nonzero codes are ignored without any message.
						if(msg.getError_code()==0){
							try {
								Log.i("msgh", msg.getMsg());
								
								// The caller receives 786 through onActivityResult once this
								// activity finishes. Without this call, the caller sees whatever
								// result was set before.
								mContext.setResult(786);
							
							} catch (Exception ex) {
								ex.printStackTrace();
							}	
						}
						
				
						
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
