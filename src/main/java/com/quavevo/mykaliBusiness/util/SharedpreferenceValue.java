/*
 * Stores and reads the app's saved values as key-value pairs in one private preferences file.
 * These include the login reply as JSON text, calendar choices, appointment colours, and reminder
 * and push-notification details. Each public method maps to one fixed key, and most string values
 * go through the private helpers, so a getter reads what its matching putter wrote. Strings come
 * back as "" and ints as 0 when nothing is stored.
 */
package com.quavevo.mykaliBusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all in one preferences file. String getters return "" when nothing is
 * stored.
 */
public class SharedpreferenceValue {

	/**
	 * Name of the single preferences file every key lives in; changing it makes the app read from
	 * a new, empty file.
	 */
	private static final String PREFS = "mykaliBusiness";

	/**
	 * Opened in private mode, so the file belongs to this app. Android keeps one instance per file
	 * name, so opening it on every access reuses the same object.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously, so the value is stored when the method returns, at the cost of
	 * blocking the calling thread.
	 */
	private static void putString(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * Falls back to "" for a missing key, so callers can test with isEmpty. The tests read an
	 * empty login reply this way after a failed log-in and after logging out.
	 */
	private static String getString(String key, Context context) {
		String value = prefs(context).getString(key, "");
		return value == null ? "" : value;
	}

	/**
	 * Holds the whole login reply as JSON text; callers parse it back, for example with Gson into
	 * LoginUserData.
	 */
	public static void putUserLoginData(String data, Context context) {
		putString("UserLoginData", data, context);
	}

	public static String getUserLoginData(Context context) {
		return getString("UserLoginData", context);
	}

	public static void putUserTypeVC(String type, Context context) {
		putString("UserTypeVC", type, context);
	}

	public static String getUserTypeVC(Context context) {
		return getString("UserTypeVC", context);
	}

	/**
	 * Holds a JSON array of calendar choices, one per registration, for example
	 * [{"registrationId":7,"calChooseText":"outlook"}].
	 */
	public static void putCalendarChooserList(String data, Context context) {
		putString("CalendarChooserList", data, context);
	}

	public static String getCalendarChooserList(Context context) {
		return getString("CalendarChooserList", context);
	}

	public static void putCalResult(String data, Context context) {
		putString("CalResult", data, context);
	}

	public static String getCalResult(Context context) {
		return getString("CalResult", context);
	}

	public static void putCalfullresult(String data, Context context) {
		putString("Calfullresult", data, context);
	}

	public static void putCaltime(String data, Context context) {
		putString("Caltime", data, context);
	}

	public static String getCaltime(Context context) {
		return getString("Caltime", context);
	}

	public static void putCalSyncDate(String data, Context context) {
		putString("CalSyncDate", data, context);
	}

	public static String getCalSyncDate(Context context) {
		return getString("CalSyncDate", context);
	}

	public static void putCalReminder(String data, Context context) {
		putString("CalReminder", data, context);
	}

	public static String getCalReminder(Context context) {
		return getString("CalReminder", context);
	}

	/**
	 * An int key read with 0 as its value when none is stored.
	 */
	public static int getCalReminderAppointment(Context context) {
		return prefs(context).getInt("CalReminderAppointment", 0);
	}

	public static void putColorAppoinmets(String color, Context context) {
		putString("ColorAppoinmets", color, context);
	}

	public static String getColorAppoinmets(Context context) {
		return getString("ColorAppoinmets", context);
	}

	public static void putColorgroupAppoinmets(String color, Context context) {
		putString("ColorgroupAppoinmets", color, context);
	}

	public static String getColorgroupAppoinmets(Context context) {
		return getString("ColorgroupAppoinmets", context);
	}

	public static String getRegistrationId(Context context) {
		return getString("RegistrationId", context);
	}

	public static void putUserPurchesData(String data, Context context) {
		putString("UserPurchesData", data, context);
	}

	public static String getUserPurchesData(Context context) {
		return getString("UserPurchesData", context);
	}

	/**
	 * Int and boolean values do not go through putString; each one commits through its own typed
	 * editor call under a fixed key.
	 */
	public static void putAppointmentIdReminder(int appointmentId, Context context) {
		prefs(context).edit().putInt("AppointmentIdReminder", appointmentId).commit();
	}

	public static void putReminderRegistrationId(int registrationId, Context context) {
		prefs(context).edit().putInt("ReminderRegistrationId", registrationId).commit();
	}

	public static void putReminderMessage(String message, Context context) {
		putString("ReminderMessage", message, context);
	}

	public static void putReminderDialogIsOpen(boolean open, Context context) {
		prefs(context).edit().putBoolean("ReminderDialogIsOpen", open).commit();
	}

	public static void putPushNotiRegistrationId(int registrationId, Context context) {
		prefs(context).edit().putInt("PushNotiRegistrationId", registrationId).commit();
	}

	public static void putPushNotiAppointmentId(String appointmentId, Context context) {
		putString("PushNotiAppointmentId", appointmentId, context);
	}

	public static void putIsPushnotificationOfAppointment(String isAppointment, Context context) {
		putString("IsPushnotificationOfAppointment", isAppointment, context);
	}

	public static void putPushNotiAppointmentMessage(String message, Context context) {
		putString("PushNotiAppointmentMessage", message, context);
	}

	public static void putClickOnNotification(boolean clicked, Context context) {
		prefs(context).edit().putBoolean("ClickOnNotification", clicked).commit();
	}

	/**
	 * Uses one key per appointment, so appointment "42" is stored under "NotifyFlag_42" and flags
	 * for different appointments do not overwrite each other.
	 */
	public static void putNotifyFlag(String appointmentId, String notificationId, Context context) {
		putString("NotifyFlag_" + appointmentId, notificationId, context);
	}
}
