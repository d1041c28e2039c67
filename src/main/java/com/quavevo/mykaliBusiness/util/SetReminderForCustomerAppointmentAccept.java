/*
 * Handles a repeating customer appointment reminder: it shows a notification and, for weekly
 * reminders, schedules itself again. onReceive parses the alarmText extra as JSON into an
 * AttendResponse. For reminder type "1" it shows that response's own reminder message and stops.
 * Otherwise it builds a message from the customer name, the vendor's business name and the current
 * local date and time. It then finds the next enabled weekday in the comma-separated day flags. If
 * that date is not after the reminder end date, it sets a new RTC_WAKEUP alarm with the same
 * extras before showing the notification.
 */
package com.quavevo.mykaliBusiness.util;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.AttendResponse;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SetReminderForCustomerAppointmentAccept extends BroadcastReceiver {
	/**
	 * Serves as both the key and the expected value of the action extra; the rescheduled intent
	 * repeats that pair.
	 */
	public static String ACTION_ALARM = "com.alarammanager.alaram1";
	String alarmText = "";
	String custName = "";
	AttendResponse attendResponse;
	/**
	 * Used only by getTimeInUTC's formatter.
	 */
	TimeZone timeZone = TimeZone.getTimeZone("UTC");
	@Override
	public void onReceive(Context context, final Intent intent) {
		Log.v("Alarm", "Alarm");
		Bundle bundle = intent.getExtras();
		String action = bundle.getString(ACTION_ALARM);
		alarmText = bundle.getString("alarmText");
		custName = bundle.getString("CustName");
		Gson gson = new Gson();
		// alarmText holds the whole JSON response, not display text. It is passed unchanged into
		// the next alarm, so each repeat parses the same data.
		attendResponse = gson.fromJson(alarmText, AttendResponse.class);
		Log.v("TTT", "in action " + action);
		if (action.equals(ACTION_ALARM)) {
			
			// For type "1" the response's reminder message is shown and no further alarm is
			// scheduled.
			if (attendResponse.getNewNotification().getReminderType().equals("1")) {
				setNotification(context, attendResponse, attendResponse.getNewNotification().getReminderMessage());
				return;
			}
			Log.v("TTT", "attendResponse.getNewNotification().getReminderDay() = " + attendResponse.getNewNotification().getReminderDay());
			// One flag per weekday, "1" meaning enabled. Index i is matched against DAY_OF_WEEK
			// i+1, so index 0 is Sunday.
			String [] days = attendResponse.getNewNotification().getReminderDay().split(",");
			Calendar calLocal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US); 
	        String dayName = sdf.format(calLocal.getTime());
	        String monthName = calLocal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
	        // Uses the 12-hour HOUR field (0 to 11) with the suffix taken from AM_PM; 14:30 gives
	        // "2:30 PM".
	        String hh = calLocal.get(Calendar.HOUR)+"";
	        String mm = calLocal.get(Calendar.MINUTE)+"";
	        String time;
	        if(calLocal.get(Calendar.AM_PM)==Calendar.AM){
	        	time = hh + ":" + mm + " "+"AM";
	        }else{
	        	time = hh + ":" + mm + " "+"PM";
	        }
	        String message = "Hi "+custName+" , Your appointment with "+attendResponse.getNewNotification().getVendorBusinessName()+" is "+
	        					dayName +","+calLocal.get(Calendar.DAY_OF_MONTH)+" "+monthName+" "+calLocal.get(Calendar.YEAR) +" at "+
	        					time;
	        // gettoday stays 0 when today's flag is not "1", so the search below then starts at
	        // index 1 as if index 0 were today.
	        int gettoday = 0;
			int nextday = 0;
			int i;
			// find today's index among the reminder days
			for ( i = 0; i < days.length; i++) {
				if(days[i].equals("1")){
					if(calLocal.get(Calendar.DAY_OF_WEEK)==(i+1)){
						gettoday = i;
						Log.v("TTT", "gettoday = "+gettoday);
						break;
					}
				}
			}
			// count days until the next reminder day, wrapping around the week
			boolean foundLaterDay = false;
			// With flags "0,1,0,1,0,0,0" on a Monday, gettoday is 1. The loop counts i=2 (1) and
			// i=3 (2), so the next alarm is 2 days ahead, on Wednesday.
			for ( i = gettoday+1; i < days.length; i++) {
				nextday++;
				if(days[i].equals("1")){
					foundLaterDay = true;
					Log.v("TTT", "nextday 1 = "+nextday);
					break; 
				}
			}
			// With only Monday enabled on a Monday, the first loop counts 5 without a match and
			// this loop adds 2 (i=0, 1), giving 7 days, the same weekday next week. With no day
			// enabled and gettoday 0, the count likewise ends at 7.
			if(!foundLaterDay){
				for ( i = 0; i <= gettoday; i++) {
					nextday++;
					if(days[i].equals("1")){
						Log.v("TTT", "nextday 2 = "+nextday);
						break; 
					}
				}
			}
			if (nextday != 0) {
				// Only the end's own date part is used, as local dates are compared below, and its
				// time of day is dropped.
				String endDate = attendResponse.getNewNotification().getReminderEndDate().toString();
				String endDateAndTime[] = endDate.split("T");
				String endYearMonthDay[] = endDateAndTime[0].split("-");
				Log.v("TTT", "endDate[0] = "+endYearMonthDay[0]+" "+endYearMonthDay[1] + "  "+endYearMonthDay[2]);
				Calendar calEnd = Calendar.getInstance();
				// A copy, so the seconds both keep from now are the same and only the dates set
				// below are compared.
				Calendar calTockeck = (Calendar) calEnd.clone();
				Log.v("TTT", "nextday = "+nextday);
				int adddays = nextday;
				Log.v("TTT", "adddays = "+adddays);
				
				calEnd.set(Calendar.YEAR, Integer.parseInt(endYearMonthDay[0]));
				// The month string is 1-based; Calendar months are 0-based.
				calEnd.set(Calendar.MONTH, Integer.parseInt(endYearMonthDay[1])-1);
				calEnd.set(Calendar.DAY_OF_MONTH, Integer.parseInt(endYearMonthDay[2]));
				calEnd.set(Calendar.HOUR_OF_DAY, 0);
				calEnd.set(Calendar.MINUTE, 0);
				// Rebuilds today's date at 00:00 from calLocal and adds the day count, which rolls
				// over month and year ends, for comparison against the end date.
				calTockeck.set(Calendar.YEAR, Integer.parseInt(calLocal.get(Calendar.YEAR)+""));
				calTockeck.set(Calendar.MONTH, Integer.parseInt(calLocal.get(Calendar.MONTH)+""));
				calTockeck.set(Calendar.DAY_OF_MONTH, Integer.parseInt(calLocal.get(Calendar.DAY_OF_MONTH)+""));
				calTockeck.set(Calendar.HOUR_OF_DAY, 0);
				calTockeck.set(Calendar.MINUTE, 0);
				calTockeck.add(Calendar.DAY_OF_MONTH, adddays);
				// calLocal keeps the current time of day, so an alarm handled at 09:00 is next set
				// for 09:00 that many days later.
				calLocal.add(Calendar.DAY_OF_MONTH, adddays);
				Log.v("TTT", "calTockeck  = "+calTockeck.get(Calendar.YEAR)+" "+calTockeck.get(Calendar.MONTH) +" "+ calTockeck.get(Calendar.DAY_OF_MONTH));
				Log.v("TTT", "calEnd  = "+calEnd.get(Calendar.YEAR)+" "+calEnd.get(Calendar.MONTH) +" "+ calEnd.get(Calendar.DAY_OF_MONTH));
				Log.v("TTT", "calTockeck.getTimeInMillis()<calEnd.getTimeInMillis() = "+calTockeck.getTimeInMillis() +"====="+calEnd.getTimeInMillis());
				// Using <= lets the end date itself still get a reminder. Once the next date is
				// past it, no alarm is set and the chain stops, though this call's notification is
				// still shown.
				if(calTockeck.getTimeInMillis()<=calEnd.getTimeInMillis()){
				
					// Builds a resource URI for the bundled alertstrong sound.
					Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alertstrong);
					// Changes the device-wide default alarm sound, which requires the
					// WRITE_SETTINGS permission, so only where the app may write settings.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context))
						RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
					AlarmManager alarms1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					Log.v("Time", calLocal.getTimeInMillis() + "");
					// Targets this same receiver with the original extras, so the next alarm
					// repeats this whole computation.
					Intent intent1 = new Intent(context,SetReminderForCustomerAppointmentAccept.class);
					intent1.putExtra(ACTION_ALARM, ACTION_ALARM);
					intent1.putExtra("alarmText", alarmText);
					intent1.putExtra("CustName", custName);
					// The request code comes from the current time in milliseconds cast to int, so
					// each schedule gets its own PendingIntent instead of matching an earlier one.
					PendingIntent pIntent1 = PendingIntent.getBroadcast(context,(int) System.currentTimeMillis(), intent1, 0);
					// RTC_WAKEUP fires at wall-clock time and wakes the device; from API 19, set
					// may deliver the alarm inexactly.
					alarms1.set(AlarmManager.RTC_WAKEUP,calLocal.getTimeInMillis(), pIntent1);
					Log.v("TTT", "Customer Reminder is Set.");
				}
				
			}
			// Runs for every non-type-"1" alarm, whether or not a next alarm was set.
			setNotification(context, attendResponse, message);
		}
	}
	/**
	 * Returns the UTC date of the given local "yyyy-MM-ddTHH:mm" value followed by "T". At
	 * UTC+05:30, local 02:00 is 20:30 UTC the day before, so the returned date is one day earlier.
	 */
	public String getTimeInUTC(String aptDate){
		String groupDate[] = aptDate.split("T");
		String fullDate[] = groupDate[0].split("-");
		String fullhhmm[] = groupDate[1].split(":");
		Calendar.getInstance(timeZone);
		// Uses the default zone, so the parsed fields are read as device-local time; seconds and
		// milliseconds stay those of now.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.parseInt(fullDate[0]));
		cal.set(Calendar.MONTH, Integer.parseInt(fullDate[1])-1);
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fullDate[2]));
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fullhhmm[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(fullhhmm[1]));
		
		// kk is the 1 to 24 hour of day, so a time just after midnight formats as "24:15", not
		// "00:15".
		SimpleDateFormat sdfAmerica = new SimpleDateFormat("yyyy-MM-dd kk:mm");
		sdfAmerica.setTimeZone(timeZone);

		String sDateInAmerica = sdfAmerica.format(cal.getTime());
		Log.v("111", "cal.getTime() = "+cal.get(Calendar.HOUR));
		ParsePosition pos = new ParsePosition(0);
		Date stringDate = sdfAmerica.parse(sDateInAmerica, pos);

		Log.v("555", sDateInAmerica+" stringDate ================== "+stringDate);
		Calendar todayCal = Calendar.getInstance();
		todayCal.setTime(stringDate);

		StringBuilder startTime = new StringBuilder();
		String HHMM[] = ((sDateInAmerica.split(" ")[1]).split(":"));
		String day = sDateInAmerica.split(" ")[0];
		startTime.append(day);
		startTime.append("T");
		
		
		
		
		
		Calendar calS = Calendar.getInstance();
		
		calS.set(Calendar.HOUR_OF_DAY, Integer.parseInt(HHMM[0]));
		calS.set(Calendar.MINUTE, Integer.parseInt(HHMM[1]));
		calS.add(Calendar.MONTH, -1);
		
		String hour = calS.get(Calendar.HOUR_OF_DAY)+"";
		String minute = calS.get(Calendar.MINUTE)+"";
		if (hour.length()<=1) {
			hour ="0"+calS.get(Calendar.HOUR_OF_DAY);
		}else{
			hour =calS.get(Calendar.HOUR_OF_DAY)+"";
		}
		if (minute.length()<=1) {
			minute ="0"+calS.get(Calendar.MINUTE);
		}else{
			minute =calS.get(Calendar.MINUTE)+"";
		}
		return startTime.toString();
	}
	@SuppressWarnings("deprecation")
	public void setNotification(Context context,AttendResponse attendResponse,String message){
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Random r = new Random();
		// The random term gives repeated reminders for one appointment different ids, so they
		// stack rather than replace each other. Math.abs leaves Integer.MIN_VALUE negative if the
		// sum overflows to it.
		int notificationId = Math.abs(attendResponse.getNewNotification().getAppointmentId() + 
				attendResponse.getNewNotification().getRegistrationId() 
				+ r.nextInt());
		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.app_icon, "",
				System.currentTimeMillis());

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.notification_view_reminder);
		remoteViews.setImageViewResource(R.id.notifiation_image,
				R.drawable.app_icon);

		remoteViews.setTextViewText(R.id.notification_title, "Reminder");
		remoteViews.setTextViewText(R.id.notification_text, message);
		notification.contentView = remoteViews;
		// The expanded view uses the same layout; bigContentView exists from API 16, which the
		// JELLY_BEAN target covers.
		notification.bigContentView = remoteViews;

		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		mNotificationManager.notify(notificationId, notification);
		// Removes any notification posted with id 0; the one just posted is also removed only if
		// its id happened to be 0.
		mNotificationManager.cancel(0);

	}
	
}
