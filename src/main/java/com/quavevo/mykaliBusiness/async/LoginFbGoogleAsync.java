/*
 * Posts a user's flag, unique id, type and token to the server's V3_UserLogin endpoint and routes
 * the app according to the reply. The constructor stores the calling activity and the login
 * fields, and it checks connectivity once. onPreExecute shows a blocking progress dialog.
 * doInBackground sends the form and returns the raw response body, or null. onPostExecute runs
 * back on the UI thread: it dismisses the dialog, parses the body into LoginUserData and opens the
 * next screen from the error code and user type. A null body or a parse failure ends in a
 * connectivity warning dialog, and caught exceptions go to the application's analytics tracker as
 * non-fatal hits.
 */
package com.quavevo.mykaliBusiness.async;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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
import com.quavevo.mykaliBusiness.RegstartionVendor;
import com.quavevo.mykaliBusiness.SplashScreenActivity;
import com.quavevo.mykaliBusiness.VendorRegistration;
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

/**
 * Each instance runs one login request. mContext must be an Activity whose application is
 * UILApplication, because every reporting catch casts getApplication() to it; the vendor calendar
 * path also needs it to be a HomeActivity.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoginFbGoogleAsync extends AsyncTask<String, Void, String> {

	/**
	 * Used for dialogs, navigation, preferences and the tracker, so it must still be alive when
	 * onPostExecute runs.
	 */
	Activity mContext;
	/**
	 * Sent as Flag, Unique_Id, Type and TokenId; userType also picks the branch after login,
	 * compared to "vendor" ignoring case.
	 */
	String userid, flag, userType, tokenId;
	ProgressDialog progressDialog;
	/**
	 * A connectivity snapshot taken in the constructor, not when the task runs; false makes
	 * doInBackground skip the request and onPostExecute show the warning.
	 */
	Boolean IsInternetConnected = true;

	public LoginFbGoogleAsync(Activity mContext, String userType, String userid,
			String flag, String tokenId) {
		this.mContext = mContext;
		this.userid = userid;
		this.flag = flag;
		this.userType = userType;
		this.tokenId = tokenId;
		Log.v("TTT", "userid = " + userid);
		Log.v("TTT", "flag = " + flag);
		Log.v("TTT", "userType = " + userType);

		// The check runs on the thread that builds the task, so a connection lost before execute()
		// only shows up as a failed request with a null result.
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext)
				.check_internet();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so the back key cannot close it while the request is in flight; only
		// onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... params) {
		// A fresh client per call; its connection manager is shut down at the end whether or not a
		// request was sent.
		HttpClient httpclient = new DefaultHttpClient();

		// Stays null when offline or when either catch fires, and onPostExecute treats that as no
		// connection.
		String result = null;
		if (IsInternetConnected) {
			try {
				List<NameValuePair> nameValuePairs;
				nameValuePairs = new ArrayList<NameValuePair>(9);

				nameValuePairs.add(new BasicNameValuePair("Flag", flag));
				nameValuePairs.add(new BasicNameValuePair("Unique_Id", userid));
				Log.v("TTT", "userid = " + userid);
				nameValuePairs.add(new BasicNameValuePair("Type", userType));
				nameValuePairs.add(new BasicNameValuePair("TokenId", tokenId));

				// The four pairs are URL-encoded into the POST body sent to APP_API_URL +
				// "/V3_UserLogin".
				HttpPost httppost = new HttpPost(Config.APP_API_URL
						+ "/V3_UserLogin");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				InputStream instream = entity.getContent();
				// The whole body is read into a string for Gson parsing later; the HTTP status is
				// not checked, so a non-JSON error body also reaches onPostExecute.
				result = Utility.convertStreamToString(instream);

			} catch (ClientProtocolException e) {
				// Reports the exception with a description built from the thread name, then leaves
				// result null.
				UILApplication application = (UILApplication) mContext
						.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(
								new StandardExceptionParser(mContext, null)
										.getDescription(Thread.currentThread()
												.getName(), e)).setFatal(false)
						.build());
				e.printStackTrace();
			} catch (IOException e) {
				// Same reporting for I/O failures; result stays null.
				UILApplication application = (UILApplication) mContext
						.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(
								new StandardExceptionParser(mContext, null)
										.getDescription(Thread.currentThread()
												.getName(), e)).setFatal(false)
						.build());
				e.printStackTrace();
			}

		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The isShowing check avoids dismissing a dialog that is no longer on screen.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.v("TTT", "Login Result = " + result);
		// Offline case: no request was made, so only the warning is shown.
		if (IsInternetConnected == false) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mContext);
				alertDialogBuilder.setTitle("Warning");

				// set dialog message
				alertDialogBuilder
						.setMessage("Please Check Internet Connection.")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// if this button is clicked, close
										dialog.cancel();
									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show alert
				alertDialog.show();
			} catch (Exception ex) {
				// Showing the dialog can throw if the activity window is gone; the failure is
				// reported instead of crashing the app.
				UILApplication application = (UILApplication) mContext
						.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(
								new StandardExceptionParser(mContext, null)
										.getDescription(Thread.currentThread()
												.getName(), ex)).setFatal(false)
						.build());
				ex.printStackTrace();

			}

		} else {
			if (result != null) {
				try {
					Gson gson = new Gson();
					Type type = new TypeToken<LoginUserData>() {
					}.getType();
					// Gson yields null for an empty body; the getError_code() call then throws and
					// the outer catch shows the warning.
					LoginUserData msg = gson.fromJson(result, type);
					// Code 0 is success: the raw JSON is saved as the login data before any
					// navigation.
					if (msg.getError_code() == 0) {
						SharedpreferenceValue.putUserLoginData(result,
								mContext.getApplicationContext());
						// Only vendors are sent on to another screen; for other user types a
						// successful login just stores the data.
						if (userType.equalsIgnoreCase("vendor")) {

							try {
									// A vendor with business details goes on to calendar handling;
									// otherwise BusinessDetailActivity opens so the details can be
									// filled in.
									if (msg.getNewRegistrations()
											.isBusinessDetail()) {
										Intent intent = null;
										// The saved calendar choices, one per registration, are
										// parsed into the static list that SplashScreenActivity
										// shares.
										String jsonChooserList = SharedpreferenceValue
												.getCalendarChooserList(mContext.getApplicationContext());

										Type typeCal = new TypeToken<List<CalenderChooser>>() {
										}.getType();
										SplashScreenActivity.calenderChooserList = new ArrayList<CalenderChooser>();
										SplashScreenActivity.calenderChooserList = gson
												.fromJson(jsonChooserList,
														typeCal);

										// Reads back the login JSON just stored from this response
										// to get the registration id.
										String userLoginData = SharedpreferenceValue
												.getUserLoginData(mContext
														.getApplicationContext());
										Type type1 = new TypeToken<LoginUserData>() {
										}.getType();
										int registrationId = 0;
										registrationId = ((LoginUserData) gson.fromJson(
												userLoginData, type1))
												.getNewRegistrations()
												.getRegistrationId();
										Log.v("TTT",
												"registrationId = "
														+ registrationId);
										// Stays true until a saved calendar choice matches this
										// registration.
										boolean isSelectCalendar = true;
										if (SplashScreenActivity.calenderChooserList != null
												&& SplashScreenActivity.calenderChooserList
														.size() > 0) {
											// Linear scan for the first entry with the same
											// registration id. For example, with entries for ids 5
											// and 12 and registrationId 12, index 1 matches, its
											// text becomes syncCalendarName and the loop stops.
											for (int i = 0; i < SplashScreenActivity.calenderChooserList
													.size(); i++) {
												if (SplashScreenActivity.calenderChooserList
														.get(i)
														.getRegistrationId() == registrationId) {
													isSelectCalendar = false;
													SplashScreenActivity.syncCalendarName = SplashScreenActivity.calenderChooserList
															.get(i)
															.getCalChooseText();
													Log.v("TTT",
															"registrationId in cal list = "
																	+ SplashScreenActivity.calenderChooserList
																			.get(i)
																			.getRegistrationId());
													break;
												}
											}
										}
										// With no matching choice, the three cached calendar
										// values are reset to empty strings and CalenderSync opens
										// so a calendar can be picked. Otherwise the HomeActivity
										// shows the booking fragment and rebuilds its options
										// menu.
										if (isSelectCalendar) {

											gson.toJson(((HomeActivity) mContext).selectedVendor);
											gson.toJson(((HomeActivity) mContext).vendorList);
											SharedpreferenceValue
													.putCalResult(
															"",
															mContext.getApplicationContext());
											SharedpreferenceValue
													.putCalfullresult(
															"",
															mContext.getApplicationContext());
											SharedpreferenceValue
													.putCaltime(
															"",
															mContext.getApplicationContext());
											Log.v("TTT",
													"1 = "
															+ SharedpreferenceValue
																	.getCaltime(mContext
																			.getApplicationContext()));
											intent = new Intent(mContext,
													CalenderSync.class);

											mContext.startActivity(intent);
											mContext.overridePendingTransition(
													R.anim.enter_activity1,
													R.anim.exit_activity1);
										} else {
											((HomeActivity) mContext)
													.showFragment(FragmentName.bookingFragment);
											((HomeActivity) mContext)
													.invalidateOptionsMenu();

										}

									} else {
										// Passes the mobile number and email from the response,
										// with fromRegister false, so the details screen knows the
										// user came from login.
										Intent intent = new Intent(mContext,
												BusinessDetailActivity.class);
										intent.putExtra(
												"Mobile_Number",
												msg.getNewRegistrations()
														.getMobileNumber());
										intent.putExtra("Email", msg
												.getNewRegistrations()
												.getEmail());
										intent.putExtra("fromRegister", false);
										mContext.startActivity(intent);
										mContext.overridePendingTransition(
												R.anim.enter_activity1,
												R.anim.exit_activity1);
									}
							} catch (Exception ex) {
								// Any failure in vendor routing is reported but shows no dialog.
								// This includes a failed HomeActivity cast or a null
								// NewRegistrations.
								UILApplication application = (UILApplication) mContext
										.getApplication();
								Tracker t = application.getDefaultTracker();
								t.send(new HitBuilders.ExceptionBuilder()
										.setDescription(
												new StandardExceptionParser(
														mContext, null)
														.getDescription(
																Thread.currentThread()
																		.getName(),
																ex))
										.setFatal(false).build());
								ex.printStackTrace();
							}

						}
					} else if (msg.getError_code() == 1) {

						// Code 1: vendors go to VendorRegistration and other types to
						// RegstartionVendor. Any other code does nothing beyond dismissing the
						// progress dialog.
						if (userType.equalsIgnoreCase("vendor")) {
							Intent intent = new Intent(mContext,
									VendorRegistration.class);
							// For a result: VendorRegistration hands back 111/30/31.
							mContext.startActivityForResult(intent, 30);
							mContext.overridePendingTransition(
									R.anim.enter_activity1,
									R.anim.exit_activity1);
						} else {

							Intent intent = new Intent(mContext,
									RegstartionVendor.class);
							mContext.startActivity(intent);
							mContext.overridePendingTransition(
									R.anim.enter_activity1,
									R.anim.exit_activity1);
						}
					}

				} catch (Exception e) {
					// A parse error or other exception outside the vendor try lands here. It is
					// reported and the connectivity warning is shown, even though the network call
					// itself returned a body.
					UILApplication application = (UILApplication) mContext
							.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
							.setDescription(
									new StandardExceptionParser(mContext, null)
											.getDescription(Thread
													.currentThread().getName(),
													e)).setFatal(false).build());
					e.printStackTrace();
					try {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								mContext);
						alertDialogBuilder.setTitle("Warning");

						// set dialog message
						alertDialogBuilder
								.setMessage("Please Check Internet Connection.")
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// if this button is clicked,
												// close
												dialog.cancel();
											}
										});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show alert
						alertDialog.show();
					} catch (Exception ex) {
						// A failure to show this warning is only printed, not sent to the tracker.
						ex.printStackTrace();

					}
				}

			} else {
				// While connected, a null result means no response body was obtained, so the same
				// warning is shown.
				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							mContext);
					alertDialogBuilder.setTitle("Warning");

					// set dialog message
					alertDialogBuilder
							.setMessage("Please Check Internet Connection.")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, close
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show alert
					alertDialog.show();
				} catch (Exception ex) {
					// Reported like the other dialog failures.
					UILApplication application = (UILApplication) mContext
							.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
							.setDescription(
									new StandardExceptionParser(mContext, null)
											.getDescription(Thread
													.currentThread().getName(),
													ex)).setFatal(false)
							.build());
					ex.printStackTrace();

				}
			}

		}

	}
}
