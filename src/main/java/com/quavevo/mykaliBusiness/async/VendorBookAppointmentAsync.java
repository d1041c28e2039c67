/*
 * Books an appointment on the vendor's behalf with a form-encoded POST, then acts on the server's
 * JSON reply. The constructor keeps every booking and reminder value, reads the vendor's
 * registration id from the stored login JSON and checks connectivity once. doInBackground sends
 * the form. onPostExecute clears three saved calendar preferences and dismisses the progress
 * dialog, then branches on connectivity, a null result and the reply's error code. Code 0 stores
 * the reply as the new login data. After the user confirms, it may save a local reminder row and
 * moves the home screen to its first drawer item. Code 4 shows a purchase prompt, and other codes
 * show the server's message.
 */
package com.quavevo.mykaliBusiness.async;

import android.annotation.SuppressLint;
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
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.joda.time.DateTime;

import reminderDatabase.DatabaseReminder;

@SuppressLint("NewApi")
public class VendorBookAppointmentAsync extends AsyncTask<String, Void, String>{


	/**
	 * Fixed at construction. When false, no request is sent and onPostExecute only shows the
	 * connection warning.
	 */
	Boolean IsInternetConnected = true;
	String startTime,endTime,vendorName;
	String numberOfPerson,appointmentDate;
	String appointmentType;
	/**
	 * Stays "" if the stored login data is missing or fails to parse, and then the form carries an
	 * empty vendor id.
	 */
	String vendorId,registrationId="";
	Activity mContext;
	ProgressDialog progressDialog,pDialog;
	String UserName,message;
	String attachFilename,AttachFileLink,custReminder,reminderType,reminderStartDate,reminderEndDate,reminderTime,reminderDay,reminderMessage,PurchaseId;
	/**
	 * AlaramText, id and AlaramCal are read only when isReminder is true, after the user taps OK
	 * on the success dialog. They become fields of the local reminder row.
	 */
	String AlaramText;
	String id;
	Calendar AlaramCal;
	boolean isReminder;

	public VendorBookAppointmentAsync(Activity context,String appointmentDate,String startTime,String endTime,String appointmentType,String numberOfPerson,String UserName,String message,String attachFilename,String AttachFileLink,String custReminder, 
			String reminderType, String reminderStartDate, String reminderEndDate, String reminderTime, String reminderDay, String reminderMessage,String PurchaseId,String AlaramText,String id,Calendar AlaramCal,boolean isReminder){
		mContext =context;
		this.startTime = startTime;
		this.numberOfPerson = numberOfPerson;
		this.appointmentType=appointmentType;
		this.appointmentDate = appointmentDate;
		this.UserName = UserName;
		this.attachFilename = attachFilename;
		this.AttachFileLink = AttachFileLink;
		this.endTime=endTime;
		this.custReminder=custReminder;
		this.reminderType=reminderType;
		this.reminderStartDate=reminderStartDate;
		this.reminderEndDate=reminderEndDate;
		this.reminderTime=reminderTime;
		this.reminderDay=reminderDay;
		this.reminderMessage=reminderMessage;
		this.PurchaseId = PurchaseId;
		this.AlaramText = AlaramText;
		this.id = id;
		this.AlaramCal = AlaramCal;
		this.isReminder = isReminder;
		// This is the same JSON that a successful booking overwrites in onPostExecute.
		String userLoginData = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
		Gson gson = new Gson();
		try{
			 Type type = new TypeToken<LoginUserData>(){}.getType();
			 LoginUserData msg   = gson.fromJson(userLoginData, type);
			 // Appending "" turns the id into text whatever its type, so 123 becomes "123". A
			 // parse failure or null data is swallowed, and registrationId keeps its default.
			 registrationId = msg.getNewRegistrations().getRegistrationId()+"";
		 }catch (Exception e) {			
		 }
		// Checked once here, not at execute time.
		IsInternetConnected = checkInternetisAvailable.getInstance(mContext).check_internet();
		this.message = message;
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// The dialog is not cancelable; only onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(String... params) {


		HttpClient httpclient = new DefaultHttpClient();
		String result = null;

		if(IsInternetConnected){
			try {

				// 9 is only the starting capacity; the list grows to hold every pair added below.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
				nameValuePairs.add(new BasicNameValuePair("AppointmentDate", appointmentDate));
				nameValuePairs.add(new BasicNameValuePair("StartTime", startTime));
				nameValuePairs.add(new BasicNameValuePair("EndTime", endTime));
				nameValuePairs.add(new BasicNameValuePair("AppointmentType", appointmentType));
				nameValuePairs.add(new BasicNameValuePair("VendorRegistrationId", registrationId));
				nameValuePairs.add(new BasicNameValuePair("NumberOfPerson", numberOfPerson));
				nameValuePairs.add(new BasicNameValuePair("UserName", UserName));
				nameValuePairs.add(new BasicNameValuePair("MessageByVendor",message));
				nameValuePairs.add(new BasicNameValuePair("Dropbox_FileName", attachFilename));
				nameValuePairs.add(new BasicNameValuePair("Attachment_Link", AttachFileLink));
				nameValuePairs.add(new BasicNameValuePair("ReminderDateTime", custReminder));
				nameValuePairs.add(new BasicNameValuePair("ReminderType", reminderType));
				nameValuePairs.add(new BasicNameValuePair("ReminderStartDate", reminderStartDate));
				nameValuePairs.add(new BasicNameValuePair("ReminderEndDate", reminderEndDate));
				nameValuePairs.add(new BasicNameValuePair("ReminderTime", reminderTime));
				nameValuePairs.add(new BasicNameValuePair("ReminderDay", reminderDay));
				nameValuePairs.add(new BasicNameValuePair("ReminderMessage",reminderMessage));
				// Fixed at "Vendor" for every booking made by this task.
				nameValuePairs.add(new BasicNameValuePair("CreatedBy","Vendor"));
				// Read from a static field on HomeActivity on the background thread, so it must be
				// set before execute is called.
				nameValuePairs.add(new BasicNameValuePair("CustomerRegistrationId",HomeActivity.CustomerRegistrationId));
				nameValuePairs.add(new BasicNameValuePair("VendorRegistrationId",registrationId));
				nameValuePairs.add(new BasicNameValuePair("PurchaseId",PurchaseId));


				// Logs the URL followed by the pairs' list text, not the encoded body.
				Log.i("link",Config.APP_API_URL+"/V4_addAppointmentByVendor"+ nameValuePairs);

				HttpPost httppost = new HttpPost(Config.APP_API_URL+"/V4_addAppointmentByVendor");
				// The pairs are form-encoded as UTF-8; a value "Ann Lee" is sent as "Ann+Lee".
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				// No status check is made; any body returned becomes the result.
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream instream = entity.getContent();
				result = Utility.convertStreamToString(instream);
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();

				// A failure is logged and tracked as non-fatal, and result stays null, which
				// onPostExecute shows as the connection warning.
				UILApplication application = (UILApplication) mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),e))
				.setFatal(false)
				.build());
			} catch (IOException e) {
				UILApplication application = (UILApplication) mContext.getApplication();
				// Get tracker.
				Tracker t = application.getDefaultTracker();
				// Build and send exception.
				t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),e))
				.setFatal(false)
				.build());
				e.printStackTrace();
			}
		}
		return result;
	}


	@Override
	protected void onPostExecute(String result) {

		// These three preferences are emptied first, on every outcome, the offline and failed ones
		// included.
		SharedpreferenceValue.putCalfullresult("", mContext.getApplicationContext());
	
	    SharedpreferenceValue.putCalResult("", mContext.getApplicationContext());
		SharedpreferenceValue.putCaltime("", mContext.getApplicationContext());
		// The isShowing guard keeps dismiss from running on a dialog that is already gone.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.v("TTT","Login Result = "+result);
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
					Type type = new TypeToken<LoginUserData>(){}.getType();
					// The reply is read as LoginUserData, the same type kept in preferences, so
					// one parse serves the error code, the message and the appointment id.
					final LoginUserData msg   = gson.fromJson(result, type);

					// Code 0 is success; 4 and every other code are handled in the branches below.
					if(msg.getError_code()==0){
						// The whole reply replaces the cached login data. The OK handler below
						// reads the registration id and first name back from this new copy.
						SharedpreferenceValue.putUserLoginData(result, mContext.getApplicationContext());
						try {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
								alertDialogBuilder.setTitle("Message");
								alertDialogBuilder.setMessage(msg.getMsg()).setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
									// The reminder row is written only when the user presses OK,
									// not when the reply arrives.
									if (isReminder) {
											Log.i("in", "true");

								String userLoginData =	SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
								
								Gson gson = new Gson();
								Type type = new TypeToken<LoginUserData>(){}.getType();
								LoginUserData loginUserData   = gson.fromJson(userLoginData, type);
								// If the stored data has no registrations object, this throws
								// inside the click handler, and the outer catches in this method
								// do not cover it.
								String ReminderRegId = loginUserData.getNewRegistrations().getRegistrationId()+"";
								
								// AlaramCal must be non-null here. The pattern
								// "yyyy-M-dd'T'HH:mm:ss" writes the month without a leading zero
								// but the day with one, so month 3, day 5 at 09:07 gives
								// "-3-05T09:07:00" after the year.
								DateTime Time = new DateTime(AlaramCal.getTimeInMillis());
								DatabaseReminder db = new DatabaseReminder(mContext);
					// The row holds ten strings in this order: id, registration id, first name,
					// alarm text, alarm time, "Reminder", "AppointmentList", "Local", the
					// appointment id from the reply, and the current time in the same pattern.
					db.insert(new String[]{VendorBookAppointmentAsync.this.id+"",ReminderRegId,loginUserData.getNewRegistrations().getFirstName(),AlaramText,Time.toString("yyyy-M-dd'T'HH:mm:ss")+"","Reminder","AppointmentList","Local",msg.getAppointmentId()+"",new DateTime().toString("yyyy-M-dd'T'HH:mm:ss")+""});
						
								
								 
							}
										((HomeActivity) mContext).mNavigationDrawerFragment.mDrawerList.performItemClick(NavigationDrawerFragment.mDrawerList.getChildAt(0),0,NavigationDrawerFragment.mDrawerList.getItemIdAtPosition(0));
										((HomeActivity) mContext).changeSidePanelUpdate();
										// Just before this, the click handler drives the drawer to
										// position 0 and calls changeSidePanelUpdate. Both casts
										// require mContext to be a HomeActivity, and anything they
										// throw happens outside the try that wraps showing the
										// dialog.
										dialog.dismiss();
									}
								});

								// Building or showing the dialog can fail, for example when the
								// activity is finishing. Such a failure is tracked in the catch
								// below rather than crashing the app.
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
					else if(msg.getError_code()==4){
						
						// Code 4 only shows the purchase prompt through Utility; stored data and
						// navigation are left unchanged.
						Utility.Alert_booking("Your free appointment is completed if you want to get more appointment then Purchase any package from settings.", mContext);

							
					} 
					else{
						try {

							// Any code other than 0 or 4 shows the server's own message under a
							// warning title.
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
							alertDialogBuilder.setTitle("Warning");
							alertDialogBuilder.setMessage(msg.getMsg()).setCancelable(false)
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
				}catch (Exception e) {
					// A body that is not valid JSON, or an empty one that yields a null msg, lands
					// here. It is tracked, then reported to the user with the connection warning.
					e.printStackTrace();
					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
	                .setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),e))
	                .setFatal(false)
	                .build());
					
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
						ex.printStackTrace();

					}
				}
			}
			else{
				try {

					// Connected but with a null result means the request threw in doInBackground,
					// where it was already tracked. The user sees the same warning.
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
					// Only failures to build or show the warning dialog itself reach this catch.
					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
	                .setDescription(new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(),ex))
	                .setFatal(false)
	                .build());
					ex.printStackTrace();
				}
			}
		}
	}
}
