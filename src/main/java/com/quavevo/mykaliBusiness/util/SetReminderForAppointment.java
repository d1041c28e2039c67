/*
 * Receives an alarm broadcast and turns it into a reminder notification. onReceive copies the
 * text, appointment id and registration id extras into fields. It calls setNotification only when
 * the extra keyed by ACTION_ALARM holds that same string. setNotification first records the
 * reminder in shared preferences: a dialog-open flag, the message and both ids. It then posts a
 * notification with a custom layout, lights, vibration and sound.
 */
package com.quavevo.mykaliBusiness.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.quavevo.mykaliBusiness.R;

import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SetReminderForAppointment extends BroadcastReceiver {
	/**
	 * Used both as the extra's key and as its expected value, so a sender must put ACTION_ALARM
	 * under ACTION_ALARM.
	 */
	public static String ACTION_ALARM = "com.alarammanager.alaram1";
	/**
	 * These fields carry the extras from onReceive into setNotification, so calling
	 * setNotification on its own uses "" as text and 0 for both ids.
	 */
	String alarmText = "";
	int appointment;
	int registerId;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("Alarm", "Alarm");
		Bundle bundle = intent.getExtras();
		// A null extras bundle, or a missing action extra, throws a NullPointerException here or
		// at the equals check below.
		String action = bundle.getString(ACTION_ALARM);
		alarmText = bundle.getString("alarmText");
		appointment = bundle.getInt("appointment");
		registerId = bundle.getInt("registerId");
		Log.v("TTT", "in action " + action);
		if (action.equals(ACTION_ALARM))
			setNotification(context);
	}

	@SuppressWarnings("deprecation")
	public void setNotification(Context context) {
		SharedpreferenceValue.putReminderDialogIsOpen(true,
				context.getApplicationContext());
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedpreferenceValue.putReminderMessage(alarmText,
				context.getApplicationContext());
		SharedpreferenceValue.putAppointmentIdReminder(appointment,
				context.getApplicationContext());
		SharedpreferenceValue.putReminderRegistrationId(registerId,
				context.getApplicationContext());
		Random r = new Random();
		// The random term gives repeated reminders for the same appointment different ids, so they
		// stack rather than replace each other. Math.abs keeps the id non-negative except when the
		// sum overflows to Integer.MIN_VALUE.
		int notificationId = Math.abs(appointment + registerId + r.nextInt());
		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.app_icon, "",
				System.currentTimeMillis());

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.notification_view_reminder);
		remoteViews.setImageViewResource(R.id.notifiation_image,
				R.drawable.app_icon);
		remoteViews.setTextViewText(R.id.notification_title, "Reminder");
		remoteViews.setTextViewText(R.id.notification_text, alarmText);
		notification.contentView = remoteViews;
		// bigContentView, the expanded layout, exists from API 16, which the JELLY_BEAN target
		// covers.
		notification.bigContentView = remoteViews;

		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;

		mNotificationManager.notify(notificationId, notification);
		mNotificationManager.cancel(0);

	}
}
