/*
 * Robolectric tests drive the app's notification features against the server whose store
 * (server.store) each test seeds and then inspects. Most tests call signIn first, which signs a
 * vendor in and registers a customer, and they use the two registration ids to seed notification
 * rows, build push intents and look up stored accounts. A push takes the path the system would
 * give it: the receiver the manifest declares, then the intent service that receiver starts, then
 * the posted notification, whose content intent is checked. Reminder tests call the alarm
 * receivers directly and check the notifications they post and any alarm that re-arms them. Tests
 * that change the default zone, the locale or a static setting restore it in a finally block.
 */
package com.quavevo.mykaliBusiness;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.SetReminderForCustomerAppointmentAccept;
import com.quavevo.mykaliBusiness.util.SetReminderForCustomerGroupAppointmentAccept;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.standin.NotificationEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends StandInTestCase {

	/**
	 * Raw-resource URI of the app's alert sound; the reminder tests expect the receivers to make
	 * it the default alarm ringtone.
	 */
	private static final Uri ALERT = Uri.parse("android.resource://com.quavevo.mykaliBusiness/" + R.raw.alertstrong);

	/**
	 * Set by signIn; tests that never call it leave home null and vendor and customer at 0, so
	 * acceptedAnswer then sends RegistrationId "0".
	 */
	private HomeActivity home;
	private int vendor;
	private int customer;

	/** Signs in the vendor "nora" and registers her customer Carl. */
	private void signIn() throws Exception {
		home = signInVendor("nora");
		// The vendor's registration id is read back from the login JSON that sign-in stored in
		// shared preferences.
		vendor = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class)
				.getNewRegistrations().getRegistrationId();
		// Registers the customer through the server's registration endpoint and keeps the id from
		// the reply's newRegistrations object; seeded rows and pushes use it as the other party.
		customer = post("V4_Registration", "Type", "Customer", "Username", "carl", "FirstName", "Carl", "Password", "pw",
				"Email", "carl@example.com").getAsJsonObject("newRegistrations").get("RegistrationId").getAsInt();
	}

	/** A notification row as a booking makes it (test seeding of the stand-in's table). */
	private JsonObject notification(int sender, int receiver, String status, String message, int readCount) {
		JsonObject row = new JsonObject();
		row.addProperty("SenderId", sender);
		row.addProperty("ReceiverId", receiver);
		row.addProperty("AppointmentId", "1");
		row.addProperty("VendorId", "1");
		// Times use the unpadded-month form yyyy-M-dd'T'HH:mm:ss, the same form inDays produces.
		row.addProperty("StartTime", "2030-3-04T10:00:00");
		row.addProperty("EndTime", "2030-3-04T10:30:00");
		row.addProperty("Status", status);
		row.addProperty("Message", message);
		row.addProperty("Flag", "Appointment");
		// The read count goes on the vendor's side: the sender's count for rows the vendor sent,
		// the receiver's for rows sent to the vendor; 0 marks the row unread for that side.
		row.addProperty(sender == vendor ? "SenderReadCount" : "ReceiverReadCount", readCount);
		// The inserted row is returned, and tests keep it so later checks can read fields the
		// app's requests write into this same object.
		return NotificationEndpoints.insert(server.store, row);
	}

	/** Picks the drawer's "Notifications" entry and waits for the list to hold the rows. */
	private ListView openNotifications(final int rows) throws Exception {
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		// Each drawer entry's view is built from the adapter and searched for the label; there is
		// no break, so every matching entry is clicked.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (visibleTexts(drawer.getAdapter().getView(i, null, drawer)).contains("Notifications")) {
				drawer.performItemClick(null, i, i);
			}
		}
		return waitForRows(rows);
	}

	private ListView waitForRows(final int rows) throws Exception {
		waitFor(() -> {
			// Each poll advances the main looper by 100 ms so that posted callbacks and request
			// results are delivered before the list is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ListView list = (ListView) home.findViewById(R.id.lstNotification);
			// An exact count is required, not a minimum, so a list holding extra rows keeps the
			// wait going.
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		return (ListView) home.findViewById(R.id.lstNotification);
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row view with no convert view, so it reflects the adapter's current data
		// for that position.
		return list.getAdapter().getView(position, null, list);
	}

	private static int background(View row) {
		// Assumes the row background is a plain ColorDrawable; any other drawable fails the cast.
		return ((ColorDrawable) row.findViewById(R.id.notificationView).getBackground()).getColor();
	}

	private static boolean icon(View row, int drawable) {
		ImageView indicator = (ImageView) row.findViewById(R.id.imgIndicetor);
		// Drawables inflated from the same resource share one ConstantState, so comparing the
		// states by identity tells whether the indicator shows that resource.
		return indicator.getDrawable().getConstantState() == row.getResources().getDrawable(drawable).getConstantState();
	}

	/** Job 1: received rows first, then sent; unread ones grey (a reminder never); each with its status icon. */
	@Test
	public void notificationsListReceivedThenSent() throws Exception {
		signIn();
		// Received rows are inserted as cancelled, reminder, pending, accepted; the order expected
		// below is the reverse of that, followed by the one sent row.
		notification(customer, vendor, "Cancelled", "Carl cancelled", 1);
		notification(customer, vendor, "Reminder", "Your appointment is tomorrow", 0);
		notification(customer, vendor, "pending", "Carl asks for a slot", 0);
		notification(customer, vendor, "Accepted", "Carl accepted", 1);
		notification(vendor, customer, "Rejected", "You rejected Carl", 1);

		ListView list = openNotifications(5);
		assertEquals("Notifications", home.getSupportActionBar().getTitle());
		View accepted = row(list, 0), pending = row(list, 1), reminder = row(list, 2), cancelled = row(list, 3), sent = row(list, 4);
		assertTrue(visibleTexts(accepted).containsAll(Arrays.asList("Carl", "Carl accepted", "Recieved")));
		assertTrue(visibleTexts(pending).containsAll(Arrays.asList("Carl", "Carl asks for a slot", "Recieved")));
		assertTrue(visibleTexts(reminder).containsAll(Arrays.asList("Reminder for you", "Your appointment is tomorrow", "Reminder")));
		assertTrue(visibleTexts(sent).containsAll(Arrays.asList("Carl", "You rejected Carl", "Sent")));
		// Accepted was seeded read (1) and should be white, pending unread (0) grey, and the
		// reminder, though unread, white.
		int grey = home.getResources().getColor(R.color.grayBg), white = home.getResources().getColor(R.color.white);
		assertEquals(white, background(accepted));
		assertEquals(grey, background(pending));
		assertEquals(white, background(reminder));
		assertTrue(icon(accepted, R.drawable.rightdarkblue));
		assertTrue(icon(pending, R.drawable.minusdarkgray));
		assertTrue(icon(reminder, R.drawable.reminder));
		assertTrue(icon(cancelled, R.drawable.red_cross));
		// A cancelled received row and a rejected sent row both expect the red cross.
		assertTrue(icon(sent, R.drawable.red_cross));
	}

	/** Job 2: an unread row opens its details, is marked read on the stand-in, and then shows read. */
	@Test
	public void openingAnUnreadNotificationMarksItRead() throws Exception {
		signIn();
		final JsonObject row = notification(customer, vendor, "pending", "Carl asks for a slot", 0);
		ListView list = openNotifications(1);

		// The click must start the details screen for a result; Robolectric only records that
		// start, so the test builds the activity itself from the captured intent.
		list.performItemClick(row(list, 0), 0, 0);
		Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Notification_More_details.class.getName(), open.getComponent().getClassName());
		final Notification_More_details details = Robolectric.buildActivity(Notification_More_details.class, open).setup().get();
		// Opening the details should both raise the receiver's read count in the seeded row and
		// set result code 786 before anything is pressed.
		waitFor(() -> row.get("ReceiverReadCount").getAsInt() == 1 && shadowOf(details).getResultCode() == 786);
		assertEquals("Carl asks for a slot", ((TextView) details.findViewById(R.id.txtMessage)).getText().toString());

		// Back should replace that result with 1100; handing it to the home activity is expected
		// to make it reload the list.
		details.findViewById(R.id.layoutBack).performClick();
		assertTrue(details.isFinishing());
		assertEquals(1100, shadowOf(details).getResultCode());
		shadowOf(home).receiveResult(open, 1100, shadowOf(details).getResultIntent());
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ListView reloaded = (ListView) home.findViewById(R.id.lstNotification);
			// The reloaded row counts as read once its background is white instead of grey.
			return background(row(reloaded, 0)) == home.getResources().getColor(R.color.white);
		});
	}

	/** Rule: the posted time (UTC) is shown in the device zone, noon and month ends included, in any locale. */
	@Test
	public void detailsShowThePostedTime() throws Exception {
		// The default zone and locale are saved so that the finally block can restore them for
		// later tests.
		TimeZone zone = TimeZone.getDefault();
		Locale locale = Locale.getDefault();
		// With UTC as the device zone the UTC posted time is shown unchanged, so the expected text
		// can be written out exactly.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), Notification_More_details.class);
			// 12:30 tests the noon case of the 12-hour clock, and a post on 31 January for a start
			// on 1 February tests a month end.
			open.putExtra("result", "{\"StartTime\":\"2016-2-01T09:00:00\",\"Message\":\"Carl accepted\",\"Status\":\"Accepted\","
					+ "\"PostedDate\":\"2016-1-31T12:30:00\",\"NotificationId\":1,\"Type\":\"Reciever\",\"ReadCount\":1}");
			Notification_More_details details = Robolectric.buildActivity(Notification_More_details.class, open).setup().get();
			// Expected form is "<status> -<time> at <weekday> , <day> <month> <year>", spaces
			// included.
			assertEquals("Accepted -12:30 PM at Sunday , 31 January 2016",
					((TextView) details.findViewById(R.id.txtsatus)).getText().toString());
			// The start time 2016-2-01T09:00:00 is expected with the space before the colon
			// exactly as written.
			assertEquals("Feb 1 2016 09 :00 AM", ((TextView) details.findViewById(R.id.txttimes)).getText().toString());

			// Under a Japanese default locale the weekday and AM marker are still expected in
			// English, so the screen must not format with the default locale.
			Locale.setDefault(Locale.JAPAN);
			// Only PostedDate contains 12:30 (StartTime is 09:00), so this moves just the posted
			// time to the morning; putExtra overwrites the earlier extra.
			open.putExtra("result", open.getStringExtra("result").replace("12:30", "09:15"));
			details = Robolectric.buildActivity(Notification_More_details.class, open).setup().get();
			// Only the prefix is checked, up to the day of the month.
			assertTrue(((TextView) details.findViewById(R.id.txtsatus)).getText().toString().startsWith("Accepted -09:15 AM at Sunday , 31 "));
		} finally {
			TimeZone.setDefault(zone);
			Locale.setDefault(locale);
		}
	}

	/** Job 3: the select icon shows the check boxes; a ticked row brings the delete icon, which deletes it. */
	@Test
	public void deletingTickedNotifications() throws Exception {
		signIn();
		notification(customer, vendor, "pending", "Keep me", 1);
		final JsonObject gone = notification(customer, vendor, "Accepted", "Delete me", 1);
		ListView list = openNotifications(2);
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar_actionbar);
		// Before selection mode the select icon shows and the delete icon is hidden.
		assertTrue(toolbar.getMenu().findItem(R.id.selectNotification).isVisible());
		assertFalse(toolbar.getMenu().findItem(R.id.deleteNotification).isVisible());

		shadowOf(home).clickMenuItem(R.id.selectNotification);
		CheckBox tick = (CheckBox) row(list, 0).findViewById(R.id.delete);
		assertEquals(View.VISIBLE, tick.getVisibility());
		tick.performClick();
		// Idling lets the tick's handler set the activity flag and refresh the options menu before
		// both are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isseletect);
		assertTrue(toolbar.getMenu().findItem(R.id.deleteNotification).isVisible());

		shadowOf(home).clickMenuItem(R.id.deleteNotification);
		// Deleting goes to the server and reloads the list; the wait ends when one row is left.
		list = waitForRows(1);
		assertTrue(visibleTexts(row(list, 0)).contains("Keep me"));
		// The vendor was the receiver, so deletion is expected to set ReceiverDeleted on the
		// seeded row rather than remove it.
		assertTrue(gone.get("ReceiverDeleted").getAsBoolean());
		// With nothing ticked any more, the delete icon should be hidden again.
		assertFalse(toolbar.getMenu().findItem(R.id.deleteNotification).isVisible());
	}

	private static Intent push(String appointmentId, String isAppointment) {
		// The action and the category are those a GCM delivery carries, so the package manager
		// resolves the receiver the manifest declares.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.addCategory("com.quavevo.mykaliBusiness");
		push.putExtra("AppointmentId", appointmentId);
		push.putExtra("IsAppointment", isAppointment);
		push.putExtra("Flag", "Appointment");
		push.putExtra("StartTime", "2030-3-04T10:00:00");
		push.putExtra("message", "Carl booked an appointment");
		return push;
	}

	/** The push broadcast through the GCM receiver and service; the notification it posts. */
	private Notification receive(Intent push) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Counting notifications first lets the wait below detect the one this push adds.
		final int before = shadowOf(manager).size();
		// The system hands the broadcast to the receiver the manifest declares for it.
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(push, 0);
		// Exactly one receiver must match, so the one instantiated below is the one the system
		// would pick.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, push);
		// The receiver is expected to start the intent service; Robolectric only records that
		// start, so the service is built and run here.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// startCommand with flags 0 and start id 1 runs the service's handling of the recorded
		// intent.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		waitFor(() -> shadowOf(manager).size() > before);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		// The most recently posted notification is returned.
		return all.get(all.size() - 1);
	}

	/** The app's own task on top, or (as getRunningTasks answers while the app isn't running) no task. */
	private static void appInFront(boolean inFront) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.quavevo.mykaliBusiness", HomeActivity.class.getName());
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// An empty list is what the helper's doc treats as the app not running.
		shadowOf(am).setTasks(inFront ? Arrays.asList(task) : new ArrayList<ActivityManager.RunningTaskInfo>());
	}

	/** Job 4: an appointment push while in front and signed in opens the appointment's message. */
	@Test
	public void pushMessageOpensTheAppointment() throws Exception {
		signIn();
		appInFront(true);
		Intent push = push("7", "Yes");
		push.putExtra("RegistrationId", "" + customer);
		Notification notification = receive(push);

		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationAcceptedOpenActivity.class.getName(), open.getComponent().getClassName());
		// The notification id is the registration id plus the appointment id: a customer id of 12
		// with appointment 7 gives 19.
		assertEquals(customer + 7, open.getIntExtra("notificationId", 0));
		NotificationAcceptedOpenActivity shown = Robolectric.buildActivity(NotificationAcceptedOpenActivity.class, open).setup().get();
		// The start time 2030-3-04T10:00:00 is expected to read "Mar 4 2030 10:00 AM".
		assertTrue(visibleTexts(shown.getWindow().getDecorView()).containsAll(Arrays.asList(
				"Carl booked an appointment", "Mar 4 2030 10:00 AM")));
	}

	/** Rule: signed out, or with the app not running, the push opens the splash screen. */
	@Test
	public void pushRoutesToTheSplashWhenSignedOutOrNotRunning() throws Exception {
		// No signIn has run yet, so no login is stored; having the app in front is not enough.
		appInFront(true);
		Intent push = push("8", "Yes");
		push.putExtra("RegistrationId", "30");
		Intent open = shadowOf(receive(push).contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());

		signIn();
		// Now signed in, but getRunningTasks answers with no task.
		appInFront(false);
		push = push("9", "Yes");
		push.putExtra("RegistrationId", "" + customer);
		open = shadowOf(receive(push).contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
	}

	/** The device calendar of the tests: one Google calendar; inserted events get id 42. */
	public static class CalendarProvider extends ContentProvider {
		/**
		 * Static, so it collects inserts across the test class; a test that checks it clears it
		 * first.
		 */
		static final List<ContentValues> events = new ArrayList<ContentValues>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns come from the caller's projection and the one row has five values, so
			// MatrixCursor rejects any projection of another length; the URI, selection and sort
			// are ignored.
			MatrixCursor calendars = new MatrixCursor(projection);
			calendars.addRow(new Object[] {7L, "nora@gmail.com", "Nora", "nora@gmail.com", "com.google"});
			return calendars;
		}

		public Uri insert(Uri uri, ContentValues values) {
			events.add(values);
			// The id 42 is appended so the caller can read the event id from the URI's last
			// segment.
			return Uri.withAppendedPath(uri, "42");
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Intent acceptedAnswer() {
		// IsAppointment "No" with Attend "Accept" makes this push an answer rather than a booking,
		// addressed to the vendor.
		Intent push = push("5", "No");
		push.putExtra("RegistrationId", "" + vendor);
		push.putExtra("Attend", "Accept");
		push.putExtra("Name", "Carl");
		// EndTime gives the event one hour from the 10:00 StartTime that push sets.
		push.putExtra("EndTime", "2030-3-04T11:00:00");
		push.putExtra("message", "Carl accepted your group appointment");
		return push;
	}

	/** Job 4: an accepted answer goes into the chosen device calendar, and the stand-in learns the event id. */
	@Test
	public void acceptedAnswerGoesIntoTheDeviceCalendar() throws Exception {
		signIn();
		appInFront(true);
		// Registers the provider above under the calendar authority, so the app's calendar queries
		// and inserts reach it.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
		Account google = new Account("nora@gmail.com", "com.google");
		shadowOf(AccountManager.get(home)).addAccount(google);
		// The account is also marked syncable for that authority.
		ContentResolver.setIsSyncable(google, CalendarContract.AUTHORITY, 1);
		CalendarProvider.events.clear();

		Notification notification = receive(acceptedAnswer());
		// An answer posts a notification with no content intent.
		assertNull(notification.contentIntent);
		assertEquals(1, CalendarProvider.events.size());
		assertEquals("Appointment with Carl", CalendarProvider.events.get(0).getAsString(CalendarContract.Events.TITLE));
		// Status 1 is CalendarContract.Events.STATUS_CONFIRMED.
		assertEquals(1, (int) CalendarProvider.events.get(0).getAsInteger(CalendarContract.Events.STATUS));
		// The event id reaches the server after the insert, so the test waits for the
		// calendarEvents row for appointment 5 and expects the provider's 42.
		waitFor(() -> server.store.find("calendarEvents", "AppointmentId", "5") != null);
		assertEquals("42", server.store.find("calendarEvents", "AppointmentId", "5").get("EventId").getAsString());
	}

	/** Rule: an answer reaching a signed-out device is still notified. */
	@Test
	public void answerIsNotifiedWhenSignedOut() throws Exception {
		appInFront(false);
		// receive fails unless a notification is added, so this checks that one is posted and that
		// it has no content intent.
		assertNull(receive(acceptedAnswer()).contentIntent);
	}

	/** Job 4: with Yahoo chosen, an accepted answer opens the Yahoo calendar page for the event. */
	@Test
	public void acceptedAnswerGoesToYahoo() throws Exception {
		signIn();
		appInFront(true);
		// syncCalendarName is static, so finally resets it to keep it from leaking into other
		// tests.
		SplashScreenActivity.syncCalendarName = "yahoo";
		try {
			receive(acceptedAnswer());
		} finally {
			SplashScreenActivity.syncCalendarName = "";
		}
		Intent yahoo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(YahooCalenderSync.class.getName(), yahoo.getComponent().getClassName());
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue("started from the service", (yahoo.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("Appointment with Carl", YahooCalenderSync.title);
		// The start hour comes from StartTime 10:00, read in the default zone.
		assertEquals(10, YahooCalenderSync.calStart.get(Calendar.HOUR_OF_DAY));
	}

	/** Job 5: the switches are saved on the stand-in and shown again when the screen reopens. */
	@Test
	public void notificationPreferencesAreSaved() throws Exception {
		signIn();
		final NotificationAppoinmtes screen = Robolectric.buildActivity(NotificationAppoinmtes.class).setup().get();
		// Appointment notifications start switched on for a new account.
		assertTrue(((SwitchCompat) screen.findViewById(R.id.Create_Notify)).isChecked());
		// The click goes to the row container, not the switch, and is expected to toggle it.
		screen.findViewById(R.id.CreateNotiy).performClick();
		shadowOf(screen).clickMenuItem(R.id.select);
		// Saving through the select item is confirmed by the activity finishing.
		waitFor(screen::isFinishing);
		// account is the stored object itself; the later checks, the group ones included, read
		// what the server writes into it.
		final JsonObject account = server.store.find("accounts", "RegistrationId", vendor);
		assertFalse(account.get("IsNotifyAppointment").getAsBoolean());
		assertTrue(account.get("IsNotifyAttend").getAsBoolean());
		// A new screen must load its switches from the server rather than keep earlier state.
		NotificationAppoinmtes again = Robolectric.buildActivity(NotificationAppoinmtes.class).setup().get();
		assertFalse(((SwitchCompat) again.findViewById(R.id.Create_Notify)).isChecked());
		assertTrue(((SwitchCompat) again.findViewById(R.id.Accept_Notiy)).isChecked());

		final NotificationGroupAppoinmets group = Robolectric.buildActivity(NotificationGroupAppoinmets.class).setup().get();
		group.findViewById(R.id.DeclineNotiygroup).performClick();
		shadowOf(group).clickMenuItem(R.id.select);
		waitFor(group::isFinishing);
		assertFalse(account.get("IsNotifyRejectGroupAppointment").getAsBoolean());
		assertTrue(account.get("IsNotifyAttendGroupAppointment").getAsBoolean());
		NotificationGroupAppoinmets groupAgain = Robolectric.buildActivity(NotificationGroupAppoinmets.class).setup().get();
		assertFalse(((SwitchCompat) groupAgain.findViewById(R.id.Decline_Notiygroup)).isChecked());
	}

	@Test
	public void preferencesWithoutStoredLoginSendNothing() throws Exception {
		// Without signIn no login is stored, so pressing select must neither send nor finish.
		NotificationGroupAppoinmets group = Robolectric.buildActivity(NotificationGroupAppoinmets.class).setup().get();
		shadowOf(group).clickMenuItem(R.id.select);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(group.isFinishing());
		NotificationAppoinmtes single = Robolectric.buildActivity(NotificationAppoinmtes.class).setup().get();
		shadowOf(single).clickMenuItem(R.id.select);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(single.isFinishing());
	}

	/** Seven weekday flags, Sunday first, with the given days after today flagged. */
	private static String flags(int... daysFromToday) {
		// Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus 1.
		String[] days = {"0", "0", "0", "0", "0", "0", "0"};
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		for (int d : daysFromToday) {
			// Wraps around the week: if today is Friday (index 5), flags(0, 2) sets 5 and (5 + 2)
			// % 7 = 0, giving 1,0,0,0,0,1,0.
			days[(today + d) % 7] = "1";
		}
		return String.join(",", days);
	}

	private static String inDays(int days) {
		// The L constant widens days to long, so the product cannot overflow int; the date is
		// formatted in the default zone.
		return new SimpleDateFormat("yyyy-M-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	private static Intent alarm(Class<?> receiver, String alarmText) {
		Intent alarm = new Intent(RuntimeEnvironment.getApplication(), receiver);
		// Both the key and the value of this extra are the receiver class's ACTION_ALARM constant.
		alarm.putExtra(SetReminderForCustomerAppointmentAccept.ACTION_ALARM, SetReminderForCustomerAppointmentAccept.ACTION_ALARM);
		alarm.putExtra("alarmText", alarmText);
		alarm.putExtra("CustName", "Carl");
		return alarm;
	}

	private static String appointmentReminder(String type, String days, String end) {
		// ReminderType, ReminderDay (the flags string) and ReminderEndDate vary; the tests use
		// type 1 as a one-off and type 2 as repeating.
		return "{\"newNotification\":{\"AppointmentId\":3,\"RegistrationId\":2,\"VendorBusinessName\":\"Nora Studio\","
				+ "\"ReminderType\":\"" + type + "\",\"ReminderMessage\":\"See you tomorrow\",\"ReminderDay\":\"" + days + "\","
				+ "\"ReminderEndDate\":\"" + end + "\"}}";
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Job 6: a one-day reminder notifies once; a repeating one notifies and re-arms itself. */
	@Test
	public void customerRemindersOfAnAcceptedAppointment() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Type 1 flagged for today only: one notification and no follow-up alarm.
		new SetReminderForCustomerAppointmentAccept().onReceive(context,
				alarm(SetReminderForCustomerAppointmentAccept.class, appointmentReminder("1", flags(0), inDays(30))));
		assertEquals(1, shadowOf(notifications()).size());
		assertNull(alarms().getNextScheduledAlarm());

		// The group receiver reads the same fields from the first groupUserDetails entry, here
		// with today and two days on flagged.
		String group = "{\"bookGroupAppointmentList\":{\"EventId\":4,\"RegistrationId\":2,\"VendorBusinessName\":\"Nora Studio\","
				+ "\"ReminderType\":\"2\",\"groupUserDetails\":[{\"EventGroupId\":4,\"ReminderDay\":\"" + flags(0, 2) + "\","
				+ "\"ReminderEndDate\":\"" + inDays(30) + "\"}]}}";
		// now is taken before the call so the trigger time can be compared within a 60 s
		// tolerance.
		long now = System.currentTimeMillis();
		new SetReminderForCustomerGroupAppointmentAccept().onReceive(context, alarm(SetReminderForCustomerGroupAppointmentAccept.class, group));
		assertEquals(2, shadowOf(notifications()).size());
		ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
		// The next flagged day is two days on: 2 × 86400000 ms = 172800000 ms.
		assertEquals(2 * 86400000L, next.triggerAtTime - now, 60000);
		Intent again = shadowOf(next.operation).getSavedIntent();
		assertEquals(SetReminderForCustomerGroupAppointmentAccept.class.getName(), again.getComponent().getClassName());
		// The alarm's intent carries the same text, so firing it repeats this handling.
		assertEquals(group, again.getStringExtra("alarmText"));
		assertEquals(ALERT, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
	}

	/** Rule: a repeating reminder re-arms on the next flagged weekday, and not past its end date. */
	@Test
	public void repeatingReminderReArmsOnTheNextFlaggedDayUntilItsEnd() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		new SetReminderForCustomerAppointmentAccept().onReceive(context,
				alarm(SetReminderForCustomerAppointmentAccept.class, appointmentReminder("2", flags(0), inDays(30))));
		// Only today's weekday is flagged, so the next occurrence is a week on: 7 × 86400000 =
		// 604800000 ms.
		assertEquals(7 * 86400000L, alarms().getNextScheduledAlarm().triggerAtTime - now, 60000);
		assertEquals(ALERT, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));

		new SetReminderForCustomerAppointmentAccept().onReceive(context,
				alarm(SetReminderForCustomerAppointmentAccept.class, appointmentReminder("2", flags(0, 3), inDays(1))));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// Each call still posts its notification.
		assertEquals(2, shadowOf(notifications()).size());
	}

	/** Rule: a reminder on the end date is still armed where the zone is ahead of UTC and the end is in the early hours. */
	@Test
	public void repeatingReminderReArmsOnItsEndDateAheadOfUtc() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A zone five and a half hours ahead of UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			// The end is the date a week ahead at 01:30 local, which is 20:00 UTC the day before,
			// so reading it as UTC would put the end a day early.
			String end = inDays(7).split("T")[0] + "T01:30:00";
			new SetReminderForCustomerAppointmentAccept().onReceive(context,
					alarm(SetReminderForCustomerAppointmentAccept.class, appointmentReminder("2", flags(0), end)));
			assertEquals(1, alarms().getScheduledAlarms().size());
			String group = "{\"bookGroupAppointmentList\":{\"EventId\":4,\"RegistrationId\":2,\"VendorBusinessName\":\"Nora Studio\","
					+ "\"ReminderType\":\"2\",\"groupUserDetails\":[{\"EventGroupId\":4,\"ReminderDay\":\"" + flags(0) + "\","
					+ "\"ReminderEndDate\":\"" + end + "\"}]}}";
			new SetReminderForCustomerGroupAppointmentAccept().onReceive(context, alarm(SetReminderForCustomerGroupAppointmentAccept.class, group));
			// The group receiver must arm its own alarm too, making two.
			assertEquals(2, alarms().getScheduledAlarms().size());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
