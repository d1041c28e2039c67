/*
 * Posts a group appointment to the server on a background thread and handles the reply on the UI
 * thread. The constructor checks connectivity once and stores every booking field. onPreExecute
 * shows a blocking progress dialog. doInBackground serializes an AddGroupEvent with Gson and POSTs
 * it. onPostExecute parses the reply as LoginUserData: error code 0 saves the reply, confirms it,
 * can record a local reminder and shows a result dialog. Any other error code, or the offline
 * dialog's OK button, deletes the device calendar event whose id is EventIdentifier. The
 * IsInternetConnected flag, captured once, decides what each of the three phases does.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.fragment.FragmentName;
import com.quavevo.mykaliBusiness.model.EventModel;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.joda.time.DateTime;

import reminderDatabase.DatabaseReminder;

/**
 * A one-shot AsyncTask that takes no execute parameters. Every input comes through the constructor
 * and is kept in fields, which the background and UI-thread phases then read.
 */
public class MultipleBookAppointmentAsync extends AsyncTask<String, Void, String>{
	Activity mContext;
	ProgressDialog pDialog;
	/**
	 * Overwritten in the constructor. onPreExecute, doInBackground and onPostExecute all branch on
	 * this one snapshot, so the three phases always agree on whether the request was attempted.
	 */
	Boolean IsInternetConnected=true;
	String EventDate,StartTime,EndTime,Title,Description,VendorId;
	/**
	 * Sent to the server as the userDetails list inside the request body.
	 */
	List<EventModel> userDetails;	
	Calendar cal;
	String customers,reminderType,reminderStartDate,reminderEndDate,reminderTime,reminderDay,reminderMessage,Attachment_Link,Dropbox_FileName;
	/**
	 * EventIdentifier must parse as an int, because failure paths use it as the calendar row id to
	 * delete. id becomes the first value of the local reminder row.
	 */
	String EventIdentifier,PurchaseId,AlaramText,id;
	/**
	 * Alarm time for the local reminder row. It is read only when isReminder is true and the
	 * server returned error code 0.
	 */
	Calendar AlaramCal;
	boolean isReminder ;
	String GroupId;
	/**
	 * Connectivity is sampled here, when the task is constructed, not when execute is called. A
	 * task built while online goes on to send its request even if the network drops before it
	 * runs.
	 */
	public MultipleBookAppointmentAsync(Activity context,String EventDate, String StartTime,
			String EndTime,String Title, String Description, String VendorId,
			List<EventModel> eventmodel,Calendar passCal,String customers,String reminderType, String reminderStartDate,
			String reminderEndDate, String reminderTime,String reminderDay,String reminderMessage,String attachment_Link,String dropbox_FileName,String EventIdentifier,String PurchaseId,
			String AlaramText, String id, Calendar AlaramCal,boolean isReminder,String GroupId){
		mContext=context;
		IsInternetConnected=checkInternetisAvailable.getInstance(mContext).check_internet();
		this.EventDate=EventDate;
		this.StartTime=StartTime;
		this.EndTime=EndTime;
		this.Title=Title;
		this.Description=Description;
		this.VendorId=VendorId;
		userDetails=eventmodel;
		cal= passCal;
		this.customers=customers;
		this.reminderType=reminderType;
		this.reminderStartDate=reminderStartDate;
		this.reminderEndDate=reminderEndDate;
		this.reminderTime=reminderTime;
		this.reminderDay=reminderDay;
		this.reminderMessage=reminderMessage;		
		this.Attachment_Link=attachment_Link;
		this.Dropbox_FileName=dropbox_FileName;
		this.EventIdentifier = EventIdentifier;
		this.PurchaseId = PurchaseId;
		this.AlaramText = AlaramText;
		this.id = id;
		this.AlaramCal = AlaramCal;
		this.isReminder = isReminder;
		this.GroupId = GroupId;
		}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The progress dialog is created only when online. Offline, pDialog stays null, and
		// onPostExecute checks for that before dismissing.
		if(IsInternetConnected){
		pDialog = new ProgressDialog(mContext);
		pDialog.setMessage("Loading...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		// The client is created on every path so that the shutdown after the if block always has
		// something to release.
		HttpClient httpclient = new DefaultHttpClient();
		// Stays null when offline or when the request throws. onPostExecute treats a null result
		// as a connection failure.
		String result = null;
	
		if(IsInternetConnected){
		try {
			Log.v("TTT", "EventDate = " + EventDate);
			Log.v("TTT", "StartTime = " + StartTime);
			Log.v("TTT", "EndTime = " + EndTime);
			Log.v("TTT", "Title = " + Title);
			Log.v("TTT", "Description = " + Description);
			Log.v("TTT", "VendorId = " + VendorId);
			Log.v("TTT", "userDetails = " + userDetails);
			// Only these fields reach the server. customers, isReminder, AlaramText, id and
			// AlaramCal stay on the device, and the last four are used only for the local reminder
			// after success.
			AddGroupEvent addGroupevent=new AddGroupEvent(EventDate,StartTime,
					EndTime, Title, Description, VendorId, reminderType, reminderStartDate, reminderEndDate, reminderTime, reminderDay, reminderMessage,Attachment_Link,Dropbox_FileName, userDetails,EventIdentifier,PurchaseId,GroupId);
			Gson gson = new Gson();
			// Gson names the JSON keys after AddGroupEvent's Java field names, for example
			// EventDate and Dropbox_FileName. Renaming one of those fields changes the key the
			// server receives.
			String jsonResult = gson.toJson(addGroupevent);
			Log.v("TTT", "jsonResult = " + jsonResult);
			// The body is encoded as UTF-8 and labelled as JSON so that non-ASCII titles and
			// descriptions survive the trip.
			StringEntity entity1 = new StringEntity(jsonResult,
					HTTP.UTF_8);
			entity1.setContentType("application/json");
			HttpPost httppost = new HttpPost(Config.APP_API_URL+"/V5_addEventDetail");
			httppost.setEntity(entity1);
			HttpResponse response1 = httpclient.execute(httppost);
			// The whole response body is read whatever the HTTP status is, so an error page is
			// also handed to onPostExecute and will fail to parse there.
			result = Utility.convertStreamToString(response1.getEntity()
					.getContent());
    	} catch (ClientProtocolException e) {
    		// Protocol and IO failures are reported to analytics as non-fatal exceptions. result
    		// stays null, which sends the UI to the connection warning.
    		Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder().setDescription(
	                new StandardExceptionParser(mContext, null) 
	                        .getDescription(Thread.currentThread().getName(),e))
	                .setFatal(false)
	                .build());
			e.printStackTrace();
		} catch (IOException e) {
			Tracker t = ((UILApplication) mContext.getApplication()).getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder().setDescription(
	                new StandardExceptionParser(mContext, null) 
	                        .getDescription(Thread.currentThread().getName(),e))
	                .setFatal(false)
	                .build());
			e.printStackTrace();
		}
		}
		// Shutting down the connection manager releases the connection whether the request
		// succeeded, threw or was skipped.
		httpclient.getConnectionManager().shutdown();
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.v("TTT", "add event detail data = " + result);
		// pDialog is null when the task started offline, so it is checked before isShowing.
		if (pDialog != null) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
		if(IsInternetConnected){
			if (result != null) {
				try {
					Gson gson = new Gson();
					Type type = new TypeToken<LoginUserData>() {
					}.getType();
					// Gson returns null for an empty body, and msg.getError_code() then throws.
					// That exception, like malformed JSON, lands in the catch below, which shows
					// the connection warning.
					LoginUserData msg = gson.fromJson(result, type);
					// Error code 0 means the server stored the event. Only this branch keeps the
					// device calendar entry.
					if (msg.getError_code() == 0) {
						// The full reply is saved as the user's login data. The reminder code in
						// the OK handler reads it back, so this save has to happen before the
						// dialog is shown.
						SharedpreferenceValue.putUserLoginData(result,mContext.getApplicationContext());
						try{							
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									mContext);
							 
								// set title
							alertDialogBuilder.setTitle("Message");
				 
								// set dialog message
							alertDialogBuilder
									.setMessage(msg.getMsg())
									.setCancelable(false)
									.setPositiveButton("OK",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											// The local reminder is written only when the user
											// taps OK. Dismissing the dialog any other way records
											// nothing, but the dialog is not cancelable.
											if(isReminder){
												Log.i("in", "true");
												String userData = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
												Gson gson = new Gson();
												Type type = new TypeToken<LoginUserData>() {
												}.getType();
												LoginUserData loginUserData = gson.fromJson(userData, type);
												// Concatenating with an empty string turns the
												// registration id into text. A null id becomes the
												// word null instead of throwing.
												String registrationId = ""+loginUserData.getNewRegistrations().getRegistrationId();
												// The alarm instant is rebuilt as a Joda DateTime in
												// the default time zone. The pattern leaves the
												// month unpadded and pads the day, so month 3, day 5
												// renders as -3-05.
												DateTime ReminderTime = new DateTime(AlaramCal.getTimeInMillis());
												DatabaseReminder db = new DatabaseReminder(mContext);
												// The values are, in order: reminder id,
												// registration id, first name, alarm text, alarm
												// time, the literal Reminder, the literal
												// GroupAppointmentList, the literal Local, the
												// appointment id from the reply, and the creation
												// time. The outer class prefix is needed because
												// onClick's int id parameter hides the field.
												db.insert(new String[] { ""+MultipleBookAppointmentAsync.this.id,registrationId,loginUserData.getNewRegistrations().getFirstName(), AlaramText,
														ReminderTime.toString("yyyy-M-dd'T'HH:mm:ss"),"Reminder","GroupAppointmentList", "Local", ""+msg.getAppointmentId(),new DateTime().toString("yyyy-M-dd'T'HH:mm:ss")});
											}
											// Always shows the success variant of the result
											// dialog, then applies the exit animation pair.
											customDialog(true);
											mContext.overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
											dialog.cancel();
										}
									});
					 
								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();
					 
								// show it
								alertDialog.show();								
						}catch (Exception ex){
							UILApplication application = (UILApplication) mContext.getApplication();
							Tracker t = application.getDefaultTracker();
							t.send(new HitBuilders.ExceptionBuilder()
					        .setDescription(  
					            new StandardExceptionParser(mContext, null)
					                    .getDescription(Thread.currentThread().getName(), ex))
					        .setFatal(false)
					        .build());
							ex.printStackTrace();
						}
					} else if(msg.getError_code() == 4){
						DeleteCalendarEntry(Integer.parseInt(EventIdentifier));
						Utility.Alert_booking("Your free appointment is completed if you want to get more appointment then Purchase any package from settings.", mContext);
					} else {
						// Any other nonzero code removes the calendar entry first and then shows
						// the server's message as a warning.
						DeleteCalendarEntry(Integer.parseInt(EventIdentifier));
						try{							
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							mContext);
							
							// set title
							alertDialogBuilder.setTitle("Warning");
				 
								// set dialog message
							alertDialogBuilder
									.setMessage(msg.getMsg())
									.setCancelable(false)
									.setPositiveButton("OK",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											dialog.cancel();
										}
									});
					 
								// create alert dialog
								AlertDialog alertDialog = alertDialogBuilder.create();
					 
								// show it
								alertDialog.show();
								
						}catch (Exception ex){
							UILApplication application = (UILApplication) mContext.getApplication();
							Tracker t = application.getDefaultTracker();
							t.send(new HitBuilders.ExceptionBuilder()
					        .setDescription(  
					            new StandardExceptionParser(mContext, null)
					                    .getDescription(Thread.currentThread().getName(), ex))
					        .setFatal(false)
					        .build());
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					Log.v("TTT", "Error = " + e.toString());
					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
			        .setDescription(  
			            new StandardExceptionParser(mContext, null)
			                    .getDescription(Thread.currentThread().getName(), e))
			        .setFatal(false)
			        .build());
					try{							
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								mContext);
						 
							// set title
						alertDialogBuilder.setTitle("Warning");
			 
							// set dialog message
						alertDialogBuilder
								.setMessage("Please Check Internet Connection.")
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
				 
							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();
				 
							// show it
							alertDialog.show();
					
					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
			} else {
				try{							
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							mContext);
					 
						// set title
					alertDialogBuilder.setTitle("Warning");
		 
						// set dialog message
					alertDialogBuilder
							.setMessage("Please Check Internet Connection.")
							.setCancelable(false)
							.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});
			 
						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
			 
						// show it
						alertDialog.show();
						
				}catch (Exception ex){
					UILApplication application = (UILApplication) mContext.getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
			        .setDescription(  
			            new StandardExceptionParser(mContext, null)
			                    .getDescription(Thread.currentThread().getName(), ex))
			        .setFatal(false)
			        .build());
					ex.printStackTrace();
				}
				}
						
		}else{
			try{							
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mContext);
				 
					// set title
				alertDialogBuilder.setTitle("Warning");
	 
					// set dialog message
				alertDialogBuilder
						.setMessage("Please Check Internet Connection.")
						.setCancelable(false)
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// the event was not saved on the server, so remove it from the calendar
								try{
									DeleteCalendarEntry(Integer.parseInt(EventIdentifier));
								}catch (Exception e){
									e.printStackTrace();
								}
								dialog.cancel();
							}
						});
		 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
		 
					// show it
					alertDialog.show();
					
			}catch (Exception ex){
				UILApplication application = (UILApplication) mContext.getApplication();
				Tracker t = application.getDefaultTracker();
				t.send(new HitBuilders.ExceptionBuilder()
		        .setDescription(  
		            new StandardExceptionParser(mContext, null)
		                    .getDescription(Thread.currentThread().getName(), ex))
		        .setFatal(false)
		        .build());
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Shows a full-screen, transparent, non-cancelable dialog from the calender_sync_response
	 * layout. The flag chooses the green success content or the red failure content.
	 */
	public void customDialog( final boolean isSuccessFaluire){
		try{
			final Dialog dialog = new Dialog(mContext);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.calender_sync_response);
			// MATCH_PARENT has to be applied to the window after setContentView for the dialog to
			// fill the screen. The transparent background lets the layout supply all visible
			// chrome.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			ImageView imgclose = (ImageView)dialog.findViewById(R.id.imgclose);
			ImageView imgTrue = (ImageView)dialog.findViewById(R.id.imgTrue);
			TextView txtTitle = (TextView)dialog.findViewById(R.id.txtTitle);
			TextView txtDescription = (TextView)dialog.findViewById(R.id.txtDescription);
			if(isSuccessFaluire){
				imgclose.setBackgroundResource(R.drawable.close_round_back_green);
				imgTrue.setImageResource(R.drawable.true_icon);
				txtTitle.setText("Congratulations!");
				txtDescription.setText("Your appointment successfully synced with your calendar.");
			}else{
				imgclose.setBackgroundResource(R.drawable.close_round_back_red);
				imgTrue.setImageResource(R.drawable.delete_icon);
				txtTitle.setText("Oops!");
				txtDescription.setText("Your appointment has not synced with your calendar. A text has been sent instead.");
			}
			
			// The close icon dismisses the dialog and opens the booking fragment only when the
			// host activity is a HomeActivity. With any other host, the tap does nothing.
			imgclose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mContext instanceof HomeActivity){
						dialog.dismiss();
						((HomeActivity)mContext).showFragment(FragmentName.bookingFragment);
						}
					
				}
			});
			dialog.show();
			
		}catch (Exception e) {
			UILApplication application = (UILApplication) mContext.getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
	        .setDescription(  
	            new StandardExceptionParser(mContext, null)
	                    .getDescription(Thread.currentThread().getName(), e))
	        .setFatal(false)
	        .build());
		}
	}
	/**
	 * The JSON request body for the add-event endpoint. Gson reads its fields directly, so the
	 * getters and setters play no part in serialization.
	 */
	public class AddGroupEvent {
		String EventDate;
		String StartTime;
		String EndTime;
		String Title;
		String Description;
		String VendorId;
		String ReminderType;
		String ReminderStartDate;
		String ReminderEndDate;
		String ReminderTime;
		String ReminderDay;
		String ReminderMessage;
		String Attachment_Link;
		String Dropbox_FileName;
		String EventIdentifier;
		String PurchaseId;
		String GroupId;
		public String getGroupId() {
			return GroupId;
		}

		public void setGroupId(String groupId) {
			GroupId = groupId;
		}

		public String getPurchaseId() {
			return PurchaseId;
		}

		public void setPurchaseId(String purchaseId) {
			PurchaseId = purchaseId;
		}

		public String getEventIdentifier() {
			return EventIdentifier;
		}

		public void setEventIdentifier(String eventIdentifier) {
			EventIdentifier = eventIdentifier;
		}

		/**
		 * Declared after several accessors but serialized like the other fields, as the
		 * userDetails array.
		 */
		List<EventModel> userDetails;
		

		public String getEventDate() {
			return EventDate;
		}

		public void setEventDate(String eventDate) {
			EventDate = eventDate;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			StartTime = startTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			EndTime = endTime;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		public String getVendorId() {
			return VendorId;
		}

		public void setVendorId(String vendorId) {
			VendorId = vendorId;
		}

		public String getReminderType() {
			return ReminderType;
		}

		public void setReminderType(String reminderType) {
			ReminderType = reminderType;
		}

		public String getReminderStartDate() {
			return ReminderStartDate;
		}

		public void setReminderStartDate(String reminderStartDate) {
			ReminderStartDate = reminderStartDate;
		}

		public String getReminderEndDate() {
			return ReminderEndDate;
		}

		public void setReminderEndDate(String reminderEndDate) {
			ReminderEndDate = reminderEndDate;
		}

		public String getReminderTime() {
			return ReminderTime;
		}

		public void setReminderTime(String reminderTime) {
			ReminderTime = reminderTime;
		}

		public String getReminderDay() {
			return ReminderDay;
		}

		public void setReminderDay(String reminderDay) {
			ReminderDay = reminderDay;
		}

		public String getReminderMessage() {
			return ReminderMessage;
		}

		public void setReminderMessage(String reminderMessage) {
			ReminderMessage = reminderMessage;
		}
		

		public String getAttachment_Link() {
			return Attachment_Link;
		}

		public void setAttachment_Link(String attachment_Link) {
			Attachment_Link = attachment_Link;
		}

		public String getDropbox_FileName() {
			return Dropbox_FileName;
		}

		public void setDropbox_FileName(String dropbox_FileName) {
			Dropbox_FileName = dropbox_FileName;
		}

		public List<EventModel> getUserDetails() {
			return userDetails;
		}

		public void setUserDetails(List<EventModel> userDetails) {
			this.userDetails = userDetails;
		}

		/**
		 * The argument order differs from the outer constructor: userDetails comes after
		 * Dropbox_FileName, and the identifiers come last. Callers must match positions, because
		 * every argument except userDetails is a String.
		 */
		public AddGroupEvent(String eventDate, String startTime, String endTime,
				String title, String description, String vendorId,
				String reminderType, String reminderStartDate,
				String reminderEndDate, String reminderTime,
				String reminderDay, String reminderMessage,String attachment_Link, String dropbox_FileName,
				List<EventModel> userDetails, String EventIdentifier, String PurchaseId, String GroupId) {
			super();
			EventDate = eventDate;
			StartTime = startTime;
			EndTime = endTime;
			Title = title;
			Description = description;
			VendorId = vendorId;
			ReminderType = reminderType;
			ReminderStartDate = reminderStartDate;
			ReminderEndDate = reminderEndDate;
			ReminderTime = reminderTime;
			ReminderDay = reminderDay;
			ReminderMessage = reminderMessage;
			Attachment_Link = attachment_Link;
			Dropbox_FileName = dropbox_FileName;
			// this is needed here because these parameters share their fields' names. Without it,
			// the assignment would write the parameter back to itself.
			this.EventIdentifier = EventIdentifier;
			this.userDetails = userDetails;
			this.PurchaseId = PurchaseId;
			this.GroupId = GroupId;
		}
	}
	/**
	 * Deletes one event row by appending entryID to the provider's events URI. It returns the
	 * number of rows removed, which is 0 when no row has that id. This relies on
	 * getCalendarUriBase having found a calendar provider.
	 */
	private int DeleteCalendarEntry(int entryID) {
		    Uri EVENTS_URI = Uri.parse(getCalendarUriBase(mContext) + "events");
		    int iNumRowsDeleted = 0;
		    Uri eventUri = ContentUris.withAppendedId(EVENTS_URI, entryID);
		    iNumRowsDeleted = mContext.getContentResolver().delete(eventUri, null, null);
		    Log.i("TTT", "Deleted " + iNumRowsDeleted + " calendar entry.");
		    return iNumRowsDeleted;
	}
	/**
	 * Probes the legacy calendar authority first, then com.android.calendar. It returns the base
	 * of the first one whose calendars query yields a cursor, or null when neither does.
	 */
	private String getCalendarUriBase(Activity act) {
	    String calendarUriBase = null;
	    Uri calendars = Uri.parse("content://calendar/calendars");
	    Cursor managedCursor = null;
	    try {
	        // managedQuery ties the cursor's lifecycle to the activity. Exceptions from a missing
	        // provider or a denied permission are swallowed so the next authority is tried.
	        managedCursor = act.managedQuery(calendars, null, null, null, null);
	    } catch (Exception e) {
		    // eat, don't need to be handled
	    }
	    if (managedCursor != null) {
	        calendarUriBase = "content://calendar/";
	    } else {
	        // Only reached when the legacy query produced no cursor.
	        calendars = Uri.parse("content://com.android.calendar/calendars");
	        try {
	            managedCursor = act.managedQuery(calendars, null, null, null, null);
	        } catch (Exception e) {
	    		    // eat, don't need to be handled
	        }
	        if (managedCursor != null) {
	            calendarUriBase = "content://com.android.calendar/";
	            }
	    }
	    return calendarUriBase;
	}
	
}
