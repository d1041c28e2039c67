/*
 * Logs a user in by posting credentials to the V4_UserLogin endpoint in the background, then
 * routes the UI from the JSON reply. Connectivity is checked once, in the constructor. When
 * offline, doInBackground skips the request, and onPostExecute shows a connection warning for
 * offline, null or unparsable replies. On error_code 0 the raw reply is saved to shared
 * preferences. For the "vendor" user type the code then opens BusinessDetailActivity, CalenderSync
 * or HomeActivity's booking fragment, depending on the business-detail flag and saved calendar
 * choices. A non-zero error_code shows the server's message instead, and each caught exception is
 * sent to the Analytics tracker as non-fatal.
 */
package com.quavevo.mykaliBusiness.async;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.BusinessDetailActivity;
import com.quavevo.mykaliBusiness.CalenderSync;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SplashScreenActivity;
import com.quavevo.mykaliBusiness.fragment.FragmentName;
import com.quavevo.mykaliBusiness.model.CalenderChooser;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class LoginAsync extends AsyncTask<String, Void, String> {

	/**
	 * Set by the constructor's check and read in both doInBackground and onPostExecute, so a
	 * connection lost or regained after construction is not seen.
	 */
	Boolean IsInternetConnected = true;
	ProgressDialog progressDialog;
	Activity mContext;
	String userName;
	String password;
	String userType;
	String tokenId;
	String deviceType;
	String BusinessName;

	/**
	 * The argument order puts userType before userName, which differs from the order of the form
	 * fields built in doInBackground.
	 */
	public LoginAsync(Activity context, String userType, String userName, String password, String tokenId, String deviceType, String BusinessName) {
		this.mContext = context;
		this.userName = userName;
		this.password = password;
		this.userType = userType;
		this.tokenId = tokenId;
		this.deviceType = deviceType;
		this.BusinessName = BusinessName;

		Log.v("TTT", "token Id = "+tokenId);

		// Runs on the caller's thread at construction time, before execute is called.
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
		HttpClient httpclient = new DefaultHttpClient();
		String result = null;

		// When offline no request is made and result stays null.
		if (IsInternetConnected) {
			try {
				// Only six pairs are added; the 9 is just the list's initial capacity.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						9);
				nameValuePairs
				.add(new BasicNameValuePair("Username", userName));
				nameValuePairs
				.add(new BasicNameValuePair("Password", password));
				nameValuePairs
				.add(new BasicNameValuePair("Type", userType));

				nameValuePairs
				.add(new BasicNameValuePair("TokenId", tokenId));
				nameValuePairs
				.add(new BasicNameValuePair("DeviceType", deviceType));
				nameValuePairs
				.add(new BasicNameValuePair("NotificationFrom", "android"));


				HttpPost httppost = new HttpPost(Config.APP_API_URL
						+ "/V4_UserLogin");
				// Fields are form-URL-encoded as UTF-8, so non-ASCII usernames and passwords are
				// sent intact.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream instream = entity.getContent();
				// The whole body is read into a string whatever the HTTP status. A body that is
				// not valid login JSON is handled by the parse catch in onPostExecute.
				result = Utility.convertStreamToString(instream);
			} catch (ClientProtocolException e) {
				// Reports the exception to the app's default Analytics tracker as a non-fatal hit,
				// described from the thread name and exception. Every catch in this class that
				// calls the tracker follows this same pattern.
				UILApplication application = (UILApplication)mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
						.getDescription(Thread.currentThread().getName(), e)) // null default, or thread name
						.setFatal(false)
						.build());

				e.printStackTrace();

			} catch (IOException e) {
				UILApplication application = (UILApplication)mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
						.getDescription(Thread.currentThread().getName(), e)) // null default, or thread name
						.setFatal(false)
						.build());
				e.printStackTrace();
			}
		}
		// Runs on every path, including offline and after a caught exception, releasing the
		// client's connections.
		httpclient.getConnectionManager().shutdown();
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {

		// Dismissed before any branch, so the dialogs and activities started below do not appear
		// under it.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}


		Log.v("TTT", "Login Result = "+ result);

		// Checked first because result is also null when offline, and this branch must win.
		if (!IsInternetConnected){

			try{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mContext);
				alertDialogBuilder.setTitle("Warning");
				alertDialogBuilder
				.setMessage("Please Check Internet Connection.")
				.setCancelable(false)

				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				alertDialogBuilder.create().show();
			}catch (Exception e) {

				UILApplication application = (UILApplication)mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
						.getDescription(Thread.currentThread().getName(), e)) // null default, or thread name
						.setFatal(false)
						.build());
				e.printStackTrace();

			}
		}
		else if (result != null) {

			// Any exception while parsing or reading msg, including a null msg, falls to the outer
			// catch and shows the connection warning.
			try {

				Gson gson = new Gson();
				Type type = new TypeToken<LoginUserData>() {
				}.getType();				
				LoginUserData msg = gson.fromJson(result, type);

				// Zero means success; any other value shows msg.getMsg() in an Error dialog.
				if(msg.getError_code() == 0){

					// Stores the raw JSON reply, which is read back further down as loginUser.
					SharedpreferenceValue.putUserLoginData(result, mContext.getApplicationContext());	

					// Only vendors are routed further. For other user types a successful login
					// stores the data and does nothing more here.
					if(userType.equalsIgnoreCase("vendor")){

						// Exceptions in vendor routing, such as a null getNewRegistrations or a
						// failed HomeActivity cast, are only reported to the tracker. No dialog is
						// shown and the current screen stays.
						try{

							// A vendor without business details goes to BusinessDetailActivity
							// with fromRegister false, skipping the calendar logic.
							if(!msg.getNewRegistrations().isBusinessDetail()){
								Intent intent = new Intent(mContext, BusinessDetailActivity.class);
								intent.putExtra("Mobile_Number", msg.getNewRegistrations().getMobileNumber());
								intent.putExtra("Email", msg.getNewRegistrations().getEmail());
								intent.putExtra("fromRegister", false);
								mContext.startActivity(intent);
								mContext.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);

							}else{
								
								// The saved calendar choices are JSON for a list of
								// CalenderChooser. Gson returns null for a null string, which the
								// null check below covers.
								String calenderChooserList = SharedpreferenceValue.getCalendarChooserList(mContext.getApplicationContext());	
								
								Type typeCal = new TypeToken<List<CalenderChooser>>() {
								}.getType();
								SplashScreenActivity.calenderChooserList = new ArrayList<CalenderChooser>();
								SplashScreenActivity.calenderChooserList = gson.fromJson(calenderChooserList, typeCal);
								
								// Reads back the reply stored just above, so registrationId comes
								// from this login.
								String loginUser = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
								
								Type type1 = new TypeToken<LoginUserData>() {
						}.getType();		
						LoginUserData	loginMsg = gson.fromJson(loginUser, type1);
						
						int registrationId = loginMsg.getNewRegistrations().getRegistrationId();
						
						Log.v("TTT", "registrationId = "+registrationId);
								
								// A saved calendar choice for this registration skips the calendar sync screen
								boolean isSelectCalendar = true;
								if(SplashScreenActivity.calenderChooserList != null && SplashScreenActivity.calenderChooserList.size() > 0){
									// The first match wins. With saved ids 12 and 40 and
									// registrationId 40, the loop stops at index 1, copies that
									// entry's calendar name into syncCalendarName, and the booking
									// fragment is shown instead of CalenderSync.
									for(int k = 0; k < SplashScreenActivity.calenderChooserList.size(); k++){
										
										if(SplashScreenActivity.calenderChooserList.get(k).getRegistrationId() == registrationId){
											isSelectCalendar = false;
											SplashScreenActivity.syncCalendarName =  SplashScreenActivity.calenderChooserList.get(k).getCalChooseText();
											
											Log.v("TTT", "registrationId in cal list = "+ SplashScreenActivity.calenderChooserList.get(k).getRegistrationId());
											
											
											break;
										}
									}
								}	
								
							
								// True when no saved choice matched, including an empty or null
								// list. Otherwise the else branch shows HomeActivity's booking
								// fragment and then invalidates the options menu so it is rebuilt.
								if (isSelectCalendar) {
									// Casts mContext to HomeActivity, so the vendor path needs
									// HomeActivity as the caller; any other Activity throws here
									// into the catch above.
									String selectedVendorjson = gson.toJson(((HomeActivity)mContext).selectedVendor);
									String vendorjson = gson.toJson(((HomeActivity)mContext).vendorList);
									
									// The three calendar preference values are reset to empty
									// strings before CalenderSync is opened.
									SharedpreferenceValue.putCalResult("", mContext.getApplicationContext());
									SharedpreferenceValue.putCalfullresult("", mContext.getApplicationContext());
									SharedpreferenceValue.putCaltime("", mContext.getApplicationContext());
									
									
									
									Log.v("TTT", "1 = "+SharedpreferenceValue.getCaltime(mContext.getApplicationContext()));
									
									Intent intent = new Intent(mContext, CalenderSync.class);


									mContext.startActivity(intent);
									mContext.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
								}
								else{
									((HomeActivity)mContext).showFragment(FragmentName.bookingFragment);
									((HomeActivity)mContext).invalidateOptionsMenu();
								}							


							}
						}catch(Exception e){

							UILApplication application = (UILApplication)mContext.getApplication();
							Tracker t = application.getDefaultTracker();
							t.send(new HitBuilders.ExceptionBuilder()
							.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
									.getDescription(Thread.currentThread().getName(), e)) // null default, or thread name
									.setFatal(false)
									.build());
							e.printStackTrace();

						}

					}

				}else{
					// Server-side rejection: the dialog is titled "Error" and shows the msg field
					// of the reply.
					try{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								mContext);
						alertDialogBuilder.setTitle("Error");
						alertDialogBuilder
						.setMessage(msg.getMsg())
						.setCancelable(false)

						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});

						alertDialogBuilder.create().show();
					}catch (Exception e) {

						UILApplication application = (UILApplication)mContext.getApplication();
						Tracker t = application.getDefaultTracker();
						t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
								.getDescription(Thread.currentThread().getName(), e)) // null default, or thread name
								.setFatal(false)
								.build());
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// A reply that cannot be read as LoginUserData lands here. It gets the same
				// connection warning as the offline case.
				e.printStackTrace();
				try{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							mContext);
					alertDialogBuilder.setTitle("Warning");
					alertDialogBuilder
					.setMessage("Please Check Internet Connection.")
					.setCancelable(false)

					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});

					alertDialogBuilder.create().show();
				}catch (Exception e1) {

					UILApplication application = (UILApplication)mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
							.getDescription(Thread.currentThread().getName(), e1)) // null default, or thread name
							.setFatal(false)
							.build());
					e1.printStackTrace();

				}
			}
		}
		else{
			// Online but result is null, as happens after either caught exception in
			// doInBackground.
			try{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mContext);
				alertDialogBuilder.setTitle("Warning");
				alertDialogBuilder
				.setMessage("Please Check Internet Connection.")
				.setCancelable(false)

				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

				alertDialogBuilder.create().show();
			}catch (Exception e) {

				UILApplication application = (UILApplication)mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null) // Context and optional callback class
						.getDescription(Thread.currentThread().getName(), e)) // null default, or thread name
						.setFatal(false)
						.build());
				e.printStackTrace();

			}
		}

	} // onPostExecute

}
