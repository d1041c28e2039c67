/*
 * Receives push messages through the GCM base service, saves their appointment fields to shared
 * preferences and posts a custom appointment notification. onMessage keeps the context in mContext
 * and passes the extras to createNotification. createNotification picks the activity to open and
 * builds the notification. For an accepted non-appointment message addressed to the signed-in
 * registration, it also adds the appointment to a calendar, through requestCalendarSync or, when
 * SplashScreenActivity.syncCalendarName is yahoo, by starting YahooCalenderSync. Failures inside
 * createNotification are reported to the analytics tracker as non-fatal exceptions.
 */
package com.quavevo.mykaliBusiness;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.async.UpdateIdetifireAsync;
import com.quavevo.mykaliBusiness.model.Event;
import com.quavevo.mykaliBusiness.model.GroupEvent;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.NewNotification;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class GCMIntentService extends GCMBaseIntentService{

	GroupEvent groupEvent; NewNotification vendorAppointmentDetail;
	ProgressDialog pDialog;
	/**
	 * In this class it is read only by cancelNotification, paired with the app label as tag.
	 */
	public static final int NOTIFICATION_ID = 237;
	private static final String TAG = "GCMIntentService";
	Context mContext;
	TimeZone timeZone = TimeZone.getTimeZone("UTC");
	/**
	 * One Calendar object: the Yahoo branch sets its time and hands this same instance to
	 * YahooCalenderSync.calStart.
	 */
	Calendar calLocal = Calendar.getInstance();
	/**
	 * Id of the calendar event last inserted by requestCalendarSync, later passed to
	 * UpdateIdetifireAsync.
	 */
	int EventId;
	String Flag,StartTime;
	Boolean IsInternetConnected;
	public GCMIntentService() {
		super("GCMIntentService");
		Log.v("LLL", "start service");
	}
	@Override
	public void onRegistered(Context context, String regId) {
		Log.v("TTT", "registration = " + regId);
		// The registration id is kept under both names the app reads it by.
		HomeActivity.applicationTokenId = regId; 
		VendorRegistration.applicationTokenId = regId;
	}
	@Override
	public void onUnregistered(Context context, String regId) {

	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("TTT", "onMessage - context: " + context);
		// Kept in a field because createNotification and requestCalendarSync read mContext for
		// preferences, dialogs and the content resolver. A message without extras posts nothing.
		mContext=context;
		Bundle extras = intent.getExtras();
		if (extras != null) {
			createNotification(context, extras);
		}
	}

	@SuppressLint("NewApi")
	public void createNotification(Context context, Bundle extras) {
		try{

			// Bundle.getString returns null for a missing key, so a message lacking
			// RegistrationId, AppointmentId, IsAppointment, Flag or StartTime throws here. The
			// outer catch then reports it before any notification is posted.
			Log.v("TTT", "Registration_Id = " + extras.getString("RegistrationId").toString());
			String Registration_Id = extras.getString("RegistrationId").toString();
			// The registration id has to be numeric. Otherwise Integer.parseInt throws
			// NumberFormatException, which also ends in the outer catch.
			SharedpreferenceValue.putPushNotiRegistrationId(Integer.parseInt(Registration_Id),context.getApplicationContext());
			Log.v("TTT", "Appointment Id = " + extras.getString("AppointmentId").toString());
			String appointmentId = extras.getString("AppointmentId").toString();
			SharedpreferenceValue.putPushNotiAppointmentId(appointmentId,context.getApplicationContext());
			Log.v("TTT", "is Appointment Notification = " + extras.getString("IsAppointment").toString());
			String isAppointmentNotification = extras.getString("IsAppointment").toString();
			SharedpreferenceValue.putIsPushnotificationOfAppointment(isAppointmentNotification, context.getApplicationContext());
			String messageText = extras.getString("message");
			Flag=extras.getString("Flag").toString();
			StartTime=extras.getString("StartTime").toString();
			String messageContent = messageText;
			// Saved before the null check below, so a missing message is stored as null while the
			// notification shows the placeholder.
			SharedpreferenceValue.putPushNotiAppointmentMessage(messageContent,context.getApplicationContext());

			SharedpreferenceValue.putClickOnNotification(true, context.getApplicationContext());

			if (messageContent == null) {
				messageContent = "<missing message content>";
			}
			Log.v("III", "msg = " +messageContent);
			String data =SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			int notificationId;
			Random rand = new Random();
			// Sum of the two numeric ids made non-negative: RegistrationId 12 and AppointmentId 30
			// give 42. The value is both the notification id and the PendingIntent request code. A
			// later message for the same pair therefore replaces the earlier notification, and
			// FLAG_UPDATE_CURRENT gives the existing PendingIntent the new extras.
			notificationId=Math.abs(Integer.parseInt(extras.getString("RegistrationId").toString()) + Integer.parseInt(appointmentId));
			SharedpreferenceValue.putNotifyFlag(appointmentId,notificationId+"",mContext);
			Intent notificationIntent ;
			// The accepted-appointment screen opens directly only when the app is in front, a
			// login is stored and IsAppointment is exactly Yes. In every other case the splash
			// screen receives the extras.
			if(isInForeground()&&data!=null && !data.equals("") && isAppointmentNotification.equals("Yes"))
			{
				notificationIntent = new Intent(context, NotificationAcceptedOpenActivity.class);
			}
			else
			{
				notificationIntent = new Intent(context, SplashScreenActivity.class);
			}

			notificationIntent.putExtra("Registration_Id", Integer.parseInt(extras.getString("RegistrationId").toString()));
			notificationIntent.putExtra("appointmentId", Integer.parseInt(extras.getString("AppointmentId").toString()));
			notificationIntent.putExtra("messageText", messageContent);
			notificationIntent.putExtra("notificationId", notificationId);
			notificationIntent.putExtra("isAppointmentNotification", isAppointmentNotification);
			notificationIntent.putExtra("Flag", Flag);
			notificationIntent.putExtra("StartTime", StartTime);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification(R.drawable.app_icon,"", System.currentTimeMillis());

			// One RemoteViews layout, titled Appointment and showing the message text, serves as
			// both the collapsed and the expanded view.
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),R.layout.notification_view_reminder);

			expandedView.setImageViewResource(R.id.notifiation_image, R.drawable.app_icon);

			expandedView.setTextViewText(R.id.notification_title,"Appointment");
			expandedView.setTextViewText(R.id.notification_text,messageContent);
			notification.contentView=expandedView;

			// Only appointment messages get a contentIntent. For the others the branch below
			// handles calendar sync instead.
			if(isAppointmentNotification.equals("Yes"))
				notification.contentIntent=pendingIntent;
			else
			{
				String Attend = extras.getString("Attend").toString();
				String End_Time = extras.getString("EndTime").toString();
				String Start_Time = extras.getString("StartTime").toString();
				String Name = extras.getString("Name").toString();
				Log.i("name", Name);
				Log.i("Attend", Attend);
				Log.i("End_Time", End_Time);
				Log.i("Start_Time", Start_Time);

				String loginData =SharedpreferenceValue.getUserLoginData(mContext);
				Gson gson = new Gson();
				Type loginType = new TypeToken<LoginUserData>(){}.getType();
				LoginUserData login = gson.fromJson(loginData, loginType);
				// Signed out, no stored login matches, so the message is only notified.
				String registration_Id =login == null ? "" : login.getNewRegistrations().getRegistrationId()+"";
				// This unbraced if governs the whole if/else below, so neither calendar path runs
				// unless the ids match and Attend is exactly Accept.
				if(Registration_Id.equals(registration_Id)&&Attend.equals("Accept"))
					if(!SplashScreenActivity.syncCalendarName.equals("yahoo"))
					{
						IsInternetConnected =checkInternetisAvailable.getInstance(mContext).check_internet();
						if(IsInternetConnected)
						{
							String Data =SharedpreferenceValue.getCalSyncDate(mContext);
							// The pattern takes an unpadded month, a two-digit day and a literal
							// T. A non-matching string makes parseDateTime throw into the outer
							// catch. With no zone set on the formatter, Joda parses in the
							// device's default zone.
							DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
							DateTime DateStart = formatter.parseDateTime(Start_Time);

							java.lang.reflect.Type eventListType = new TypeToken<List<Event>>(){}.getType();
							List<Event> event = new ArrayList<Event>();

							// The stored sync list is JSON of Event objects, and an empty string
							// starts a new list. Either way the event for this registration and
							// start time is appended, and the whole list is saved back before the
							// calendar insert.
							if(!Data.equals(""))
							{ 
								event= gson.fromJson(Data, eventListType);
								Event evendate=new Event(registration_Id, "", DateStart.getMillis());
								event.add(evendate);
							}

							else
							{
								Event evendate=new Event(registration_Id, "", DateStart.getMillis());
								event.add(evendate);
							}
							Log.i("daty", gson.toJson(event));
							SharedpreferenceValue.putCalSyncDate(gson.toJson(event),mContext);
							requestCalendarSync(SplashScreenActivity.syncCalendarName,Name,Start_Time,End_Time,appointmentId);
						}
						else
						{
							// show Alert for no connection available
							try {
								// Any exception while building or showing this warning from the
								// service context is caught and reported as non-fatal, and the
								// notification below is still posted.
								if (pDialog != null && pDialog.isShowing())
									pDialog.dismiss();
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
										dialog.cancel();
									}
								});
								AlertDialog alertDialog = alertDialogBuilder
										.create();
								alertDialog.show();
							} catch (Exception e) {
								// Get tracker.

								Tracker t = ((UILApplication) getApplication()).getDefaultTracker();

								// Build and send exception.
								t.send(new HitBuilders.ExceptionBuilder()
								.setDescription(new StandardExceptionParser(mContext, null) // Context and optional collection of package names
								// to be used in reporting the exception.
								.getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
								.setFatal(false)
								.build());
								e.printStackTrace();
								e.printStackTrace();
							}

						}
					}
					else
					{
						// Title and start time reach YahooCalenderSync through its static fields
						// before it starts. FLAG_ACTIVITY_NEW_TASK is needed because the start
						// comes from a service context rather than an activity.
						YahooCalenderSync.title="Appointment with "+Name;
						DateTimeFormatter formatter = DateTimeFormat
								.forPattern("yyyy-M-dd'T'HH:mm:ss");
						DateTime appoinmetdatestart = formatter.parseDateTime(Start_Time);
						calLocal.setTimeInMillis(appoinmetdatestart
								.getMillis());
						YahooCalenderSync.calStart = calLocal;
						Intent intent = new Intent(mContext,YahooCalenderSync.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
			}

			// Lights, vibration and sound are added to the defaults. tryPlayRingtone then also
			// plays the default notification ringtone.
			notification.bigContentView = expandedView;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_SOUND;

			mNotificationManager.notify(notificationId, notification);
			tryPlayRingtone();

		}catch(Exception e)
		{
			Tracker t = ((UILApplication) getApplication()).getDefaultTracker();

			// Build and send exception.
			t.send(new HitBuilders.ExceptionBuilder()
			.setDescription(new StandardExceptionParser(mContext, null) // Context and optional collection of package names
			// to be used in reporting the exception.
			.getDescription(Thread.currentThread().getName(), e)) // The name of the thread on which the exception occurred.
			.setFatal(false)
			.build());
			e.printStackTrace();
			e.printStackTrace();
		}
	}

	/**
	 * Any exception, including a null Ringtone when no default exists, is only logged, because the
	 * notification has already been posted.
	 */
	private void tryPlayRingtone() {
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
					notification);
			r.play();
		} catch (Exception e) {
			Log.e("GCMIntentService", "failed to play notification ringtone");
		}
	}

	/**
	 * Cancels the notification posted with the app label as tag and NOTIFICATION_ID as id.
	 */
	public static void cancelNotification(Context ctx) {
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(getAppName(ctx), NOTIFICATION_ID);
	}

	/**
	 * Returns this application's label from the package manager; the cast expects that label to be
	 * a String.
	 */
	private static String getAppName(Context context) {
		CharSequence appName = context.getPackageManager().getApplicationLabel(
				context.getApplicationInfo());
		return (String) appName;
	}

	/**
	 * Checks whether the top activity of the first running task belongs to this package. An empty
	 * task list (the app is not running) means not in front.
	 */
	public boolean isInForeground()
	{
		ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > services = am.getRunningTasks(Integer.MAX_VALUE);
		boolean isActivityFound = false;

		if (!services.isEmpty() && services.get(0).topActivity.getPackageName().equalsIgnoreCase(getApplicationContext().getPackageName()) ) {
			isActivityFound = true;
		}
		return  isActivityFound;
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.e(TAG, "onError - errorId: " + errorId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Log.i("LocalService", "Received start id " + startId + ": " + intent);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	// Adds the appointment to a calendar of the matching synced account and requests a sync.
	@SuppressLint("NewApi")
	private void requestCalendarSync(String acoountType,String appointmentBusinessName,String StartTime,String EndTime,String AppoinmetId) {
		AccountManager aM = AccountManager.get(mContext);
		Account accounts[] = aM.getAccounts();
		Account account = null;
		Log.v("TTT", "111... "+acoountType+" requestCalendarSync..."+accounts.length);
		boolean isSync = false;

		// Accounts are scanned in order. Only those syncable for the calendar authority, whose
		// type lacks yahoo and contains acoountType, are searched; with acoountType abc, an
		// account type x.abc qualifies.
		for (int i = 0; i < accounts.length; i++) {
			account = accounts[i];
			int isSyncAble = ContentResolver.getIsSyncable(account,CalendarContract.AUTHORITY);
			if (isSyncAble > 0) {
				if (!account.type.contains("yahoo")) {	
					Log.v("TTT", "222..."+account.name+"----------"+account.type);
					if (account.type.contains(acoountType)) {
						Log.v("TTT", "333..."+account.name+"+++++"+acoountType+"++++++"+account.type);
						ContentResolver cr = mContext.getContentResolver();
						Cursor cur = null;
						Uri calendarsUri = CalendarContract.Calendars.CONTENT_URI ; 

						String[] EVENT_PROJECTION = new String[] {
								CalendarContract.Calendars._ID,                           // 0
								CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
								CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
								CalendarContract.Calendars.OWNER_ACCOUNT,                  // 3
								CalendarContract.Calendars.ACCOUNT_TYPE
						};
						// The indices for the projection array above.
						final int PROJECTION_ID_INDEX = 0;
						final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
						final int PROJECTION_DISPLAY_NAME_INDEX = 2;
						final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
						// Every calendar is queried with no selection. The loop takes the first
						// row whose ACCOUNT_TYPE is contained in the account's type, so rows are
						// matched by type, not by account name.
						cur = cr.query(calendarsUri, EVENT_PROJECTION,null, null, null);
						while (cur.moveToNext()) {
							long calID = 0;
							// Get the field values
							calID = cur.getLong(PROJECTION_ID_INDEX);
							cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
							cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
							cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
							// Column 4 is ACCOUNT_TYPE, the fifth projection entry, which has no
							// named index constant.
							String acType=cur.getString(4);
							if(account.type.contains(acType)&&account.type.contains(acoountType))
							{
								DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
								DateTime appoinmetdatestart = formatter.parseDateTime(StartTime);
								DateTime appoinmetdateEnd = formatter.parseDateTime(EndTime);

								ContentValues values = new ContentValues();
								values.put(CalendarContract.Events.DTSTART, appoinmetdatestart.getMillis());
								values.put(CalendarContract.Events.DTEND, appoinmetdateEnd.getMillis());
								values.put(CalendarContract.Events.TITLE, "Appointment with "+appointmentBusinessName);
								values.put(CalendarContract.Events.CALENDAR_ID, calID);
								// Start and end use the same pattern as createNotification, and
								// the event zone is the device default that Joda also parsed in.
								values.put(CalendarContract.Events.EVENT_TIMEZONE,TimeZone.getDefault().getID());
								values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
								values.put(CalendarContract.Events.HAS_ALARM, 0); // 0 for false, 1 for true
								Uri eventUri = mContext.getContentResolver().insert(CalendarContract.Events.CONTENT_URI,values);
								// The new event id is the last path segment of the returned URI
								// and is kept in EventId. The break stops at the first matching
								// calendar.
								String newEventId=eventUri.getLastPathSegment();
								EventId=Integer.parseInt(newEventId);
								Bundle extras = new Bundle();
								extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
								ContentResolver.requestSync(account,CalendarContract.AUTHORITY, extras);
								isSync = true;
								break;
							}
						}
					} 
				}
				// Checked right after an account is searched, so the identifier update starts once
				// and the account loop stops at the first account that received an event.
				if (isSync) {
					new UpdateIdetifireAsync(mContext,AppoinmetId,EventId+"")
					.execute("");
					Log.v("TTT", "in if issync");
					break;
				}
			}
		}
		Log.v("MMM", accounts.length+"account ====================" + isSync);
		// With no inserted event the user is asked to create an account of the requested type,
		// unless the device has no accounts, in which case nothing is shown.
		if (isSync) {
			Log.v("TTT", "isSync = " + isSync+ "  ----login user id = "+ SharedpreferenceValue.getRegistrationId(mContext));
		} else if (accounts.length > 0) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle("Message");
				// set dialog message
				alertDialogBuilder.setMessage("Please Create "+acoountType+" Account.").setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
