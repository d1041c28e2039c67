/*
 * Drives the group-booking screens end to end under Robolectric: each test signs a vendor in,
 * registers two customers and a group on the server, then works the real widgets (drawer, group
 * picker, form, picker dialogs, reminder dialogs) and checks what reached server.store, the alarm
 * manager, the reminder database and a fake calendar provider. The helpers must run in order:
 * vendorWithGroup sets home, vendorId and carl, openGroupBooking needs that group, and fillForm
 * needs the form it returns. Static state in the app and in CalendarProvider is shared across
 * tests, so clearStatics resets it first and tests that change static settings or time zones
 * restore them in finally blocks.
 */
package com.quavevo.mykaliBusiness;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavevo.mykaliBusiness.fragment.BookGroupAppointmentFragment;
import com.quavevo.mykaliBusiness.model.Event;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import com.quavevo.standin.BillingEndpoints;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: booking a group event, its device and Yahoo calendar entries, and the event's members. */
public class GroupBookingTest extends StandInTestCase {

	/**
	 * The signed-in activity; it is replaced whenever a test builds or recreates its own
	 * HomeActivity.
	 */
	HomeActivity home;
	/**
	 * Set by vendorWithGroup before customer() runs, because customer() writes this value into
	 * every registration it builds.
	 */
	int vendorId;
	/**
	 * RegistrationId the server gave the first customer; tests compare it against the member rows
	 * and use it to delete that customer again.
	 */
	int carl;
	/**
	 * Now plus one calendar day, keeping the current time of day, so its seconds and milliseconds
	 * vary; alarm checks therefore compare whole minutes only.
	 */
	Calendar tomorrow;

	/**
	 * Runs before every test, because static fields keep their values for the life of the JVM, not
	 * of one test.
	 */
	@Before
	public void clearStatics() {
		// Clears the fragment's selected group, event id and attachment, so a booking left over
		// from an earlier test cannot show up in the form.
		BookGroupAppointmentFragment.data = null;
		BookGroupAppointmentFragment.Eventid = 0;
		BookGroupAppointmentFragment.attachmentFileName = "";
		BookGroupAppointmentFragment.attachmentLink = "";
		// Drops calendar rows inserted by earlier tests, so size checks count only this test's
		// inserts.
		CalendarProvider.events.clear();
		// Computed here from the current default time zone; prefilledReminderTimeSetsTheAlarm
		// recomputes it after switching zones.
		tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
	}

	/** A signed-in vendor with the customers Carl Cole and Dana Diaz, both in the group "Yoga Class". */
	void vendorWithGroup() throws Exception {
		// Signs in and keeps the activity; later helpers read the drawer, fragments and started
		// intents from it.
		home = signInVendor("gina");
		// The vendor id comes from the login JSON the app saved in shared preferences, not from
		// the sign-in reply.
		vendorId = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewVendors().getVendorId();
		// Registers both customers in one request; the reply lists them in the same order, which
		// the index reads below depend on.
		JsonObject reply = postJson("V2_addUserByVendorNew", "{\"RegistrationList\":["
				+ customer("carl", "Carl", "Cole", "carl@example.com", "7700900001") + ","
				+ customer("dana", "Dana", "Diaz", "dana@example.com", "7700900002") + "]}");
		JsonArray added = reply.getAsJsonArray("newRegistrations");
		// Index 0 is the first registration sent, so carl holds that customer's id.
		carl = added.get(0).getAsJsonObject().get("RegistrationId").getAsInt();
		int dana = added.get(1).getAsJsonObject().get("RegistrationId").getAsInt();
		// Creates the group from the comma-joined ids, for example "12,13" for ids 12 and 13.
		post("V5_AddGroup", "VendorId", "" + vendorId, "GroupName", "Yoga Class", "RegistrationIds", carl + "," + dana);
	}

	/**
	 * Builds one registration by concatenation with no escaping, so the arguments must not contain
	 * quotes or backslashes; every customer gets country code +44.
	 */
	String customer(String username, String first, String last, String email, String mobile) {
		return "{\"Username\":\"" + username + "\",\"FirstName\":\"" + first + "\",\"LastName\":\"" + last + "\",\"Email\":\"" + email
				+ "\",\"CountryCode\":\"+44\",\"MobileNumber\":\"" + mobile + "\",\"VendorId\":\"" + vendorId + "\"}";
	}

	/** Drawer "Group Booking" → the group picker → tick the group → done: the booking form. */
	BookGroupAppointmentFragment openGroupBooking() throws Exception {
		// The drawer list is read from a static field on the drawer fragment, so it is whatever
		// list the latest drawer set.
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		int position = -1;
		// Scans every row and keeps the last one whose visible texts contain the label; with no
		// match position stays -1.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (visibleTexts(drawer.getAdapter().getView(i, null, drawer)).contains("Group Booking")) {
				position = i;
			}
		}
		drawer.performItemClick(null, position, 0);
		// The group list loads asynchronously, so this waits until the latest dialog holds
		// lstGroupSelect and that list has an adapter.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lstGroupSelect) != null
				&& ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstGroupSelect)).getAdapter() != null);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView groups = (ListView) picker.findViewById(R.id.lstGroupSelect);
		View row = groups.getAdapter().getView(0, null, groups);
		// Row 0 is expected to be the group vendorWithGroup created; it is the only group this
		// vendor has.
		assertEquals("Yoga Class", ((TextView) row.findViewById(R.id.txtGroupName)).getText().toString());
		// The done button stays hidden until a group is ticked; ticking is what shows it.
		assertFalse(HomeActivity.done.isShown());
		row.findViewById(R.id.select).performClick();
		assertTrue("ticking a group shows done", HomeActivity.done.getVisibility() == View.VISIBLE);
		HomeActivity.done.performClick();
		// Runs the posted main-looper tasks so the fragment transaction started by done is
		// committed before the container is read.
		idle();
		BookGroupAppointmentFragment form = (BookGroupAppointmentFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
		// The customer suggestions load in the background; addChip calls getAdapter, so returning
		// before it is set would fail there.
		waitFor(() -> ((AutoCompleteTextView) form.getView().findViewById(R.id.edtCustomerName)).getAdapter() != null);
		return form;
	}

	/** Fills title, description, tomorrow 10:00-11:00, the chip Carl Cole and the customer reminder. */
	void fillForm(BookGroupAppointmentFragment form) throws Exception {
		// Steps run in order: the date first, because start-time checks compare against the chosen
		// day; the start before the end, which must come after it; the reminder last, since it is
		// placed on the event's day.
		View v = form.getView();
		((EditText) v.findViewById(R.id.edtEventTitle)).setText("Yoga");
		((EditText) v.findViewById(R.id.edtEventDes)).setText("Morning stretch");
		pickDate(v, tomorrow);
		pickTime(v.findViewById(R.id.edtStartTime), 10, 0);
		pickTime(v.findViewById(R.id.edtEndTime), 11, 0);
		// "Car" is typed so that the first suggestion is the first customer, who becomes the
		// booking's chosen attendee.
		addChip(v, "Car");
		setCustomerReminder(form);
	}

	void pickDate(View form, Calendar day) {
		form.findViewById(R.id.edtEventDate).performClick();
		idle();
		// The date field opens a DatePickerDialog that becomes the latest dialog once the looper
		// has run.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as is the month DatePicker expects, so the value passes
		// through unchanged.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The own-reminder dialog with the event's day and 09:00 chosen. */
	Dialog ownReminderAtNine(BookGroupAppointmentFragment form) {
		// layoutReminder opens the vendor's own reminder dialog, not the customer one.
		form.getView().findViewById(R.id.layoutReminder).performClick();
		idle();
		Dialog reminder = ShadowDialog.getLatestDialog();
		((Spinner) reminder.findViewById(R.id.sprDays)).setSelection(1);
		idle();
		// edtAppointmentLength is the reminder's time field despite its name; it opens a time
		// picker like the form's time fields.
		pickTime(reminder.findViewById(R.id.edtAppointmentLength), 9, 0);
		return reminder;
	}

	void pickTime(View field, int hour, int minute) {
		field.performClick();
		idle();
		// Every time field here opens a TimePickerDialog; the positive button applies the time
		// through the field's listener.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime takes a 24-hour hour, so 9 means 09:00 and 23 means 11 PM.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Types into the customer field and picks its first suggestion. */
	void addChip(View form, String typed) {
		// The adapter must already be set, which openGroupBooking waits for.
		AutoCompleteTextView name = (AutoCompleteTextView) form.findViewById(R.id.edtCustomerName);
		name.setText(typed);
		// No dropdown is opened; the adapter's first row is built directly and handed to the click
		// listener as if it were tapped.
		View suggestion = name.getAdapter().getView(0, null, new FrameLayout(home));
		// The parent is null and the position is 0, so the listener has only the view and position
		// to work with.
		name.getOnItemClickListener().onItemClick(null, suggestion, 0, 0);
	}

	/** The customer reminder dialog, tab "One day", on the appointment's day. */
	void setCustomerReminder(BookGroupAppointmentFragment form) {
		// Opening goes through oneDayReminder, which returns that page's view from the dialog's
		// child fragments.
		View oneDay = oneDayReminder(form);
		((Spinner) oneDay.findViewById(R.id.sprDays)).setSelection(1);
		idle();
		((EditText) oneDay.findViewById(R.id.edtMessage)).setText("Bring a mat");
		// Pressing the page's button saves the reminder into the form; a dismissed dialog does not
		// count, as customerReminderIsRequired shows.
		oneDay.findViewById(R.id.btnReminder).performClick();
		idle();
		// Either the dialog fragment has no dialog any more or the dialog is hidden; both mean it
		// closed.
		assertTrue("the reminder dialog closes", form.dialog.getDialog() == null || !form.dialog.getDialog().isShowing());
	}

	/** Opens the customer reminder dialog: its "One day" page. */
	View oneDayReminder(BookGroupAppointmentFragment form) {
		// Opens the dialog fragment held in form.dialog, whose pages are child fragments.
		form.getView().findViewById(R.id.layoutReminderCust).performClick();
		idle();
		View oneDay = null;
		// Keeps the view of the last SimpleReminderFragment among the pages; the result is null if
		// none has been added yet.
		for (android.support.v4.app.Fragment page : form.dialog.getChildFragmentManager().getFragments()) {
			if (page instanceof com.quavevo.mykaliBusiness.fragment.SimpleReminderFragment) {
				oneDay = page.getView();
			}
		}
		return oneDay;
	}

	/** A new-contact row with an email, or with a phone number when email is null. */
	void addContact(View form, String email, String phone) {
		// Each click appends one row, so the last child is the one just added;
		// laterEmptyContactIsRefused shows no row is added while one is empty.
		form.findViewById(R.id.layoutAddMore).performClick();
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.layoutAddNewCustomer);
		// Tests read rows by index in adding order, so row 1 is the second contact added.
		View row = rows.getChildAt(rows.getChildCount() - 1);
		// The email field is filled as the row shows it; otherwise the number radio button
		// switches the row to phone entry before the code and number are typed.
		if (email != null) {
			((EditText) row.findViewById(R.id.edtEmail)).setText(email);
		} else {
			((RadioButton) row.findViewById(R.id.rdNumber)).setChecked(true);
			((EditText) row.findViewById(R.id.contrycode)).setText("+44");
			((EditText) row.findViewById(R.id.edtMobileNumber)).setText(phone);
		}
	}

	void book(BookGroupAppointmentFragment form) {
		// Idling only runs the click's main-looper work; server replies arrive later, so callers
		// wait with waitFor or waitForMessage.
		form.getView().findViewById(R.id.btnBookAppointment).performClick();
		idle();
	}

	/** Job 1: the drawer's group picker opens the group booking for the ticked group. */
	@Test
	public void pickedGroupOpensTheGroupBooking() throws Exception {
		// The group must exist on the server before the drawer's picker can list it.
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		// The ticked group is passed to the fragment through its static data field.
		assertEquals("Yoga Class", BookGroupAppointmentFragment.data.getGroupName());
		// The label carries two spaces after the colon.
		assertEquals("Selected Group:  Yoga Class", ((TextView) form.getView().findViewById(R.id.groupName)).getText().toString());
	}

	/** Job 2: one event, each attendee pending with a notification; then the success dialogs and the booking screen. */
	@Test
	public void groupEventIsBookedForEachAttendee() throws Exception {
		vendorWithGroup();
		// A temporary folder with one file, named by the dropbox.root system property, gives the
		// attachment picker a known first row.
		File dropbox = Files.createTempDirectory("dropbox").toFile();
		Files.write(new File(dropbox, "plan.pdf").toPath(), "%PDF-1.4".getBytes());
		System.setProperty("dropbox.root", dropbox.getPath());
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		addContact(form.getView(), "erin@example.com", null);
		addContact(form.getView(), null, "7700900099");
		// The attachment button starts PdfDropBoxGroup; the started intent is captured and the
		// activity built from it under the test's control.
		form.getView().findViewById(R.id.btnAttachment).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		PdfDropBoxGroup files = Robolectric.buildActivity(PdfDropBoxGroup.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) files.findViewById(R.id.listUploadFile);
		// Choosing row 0 picks the file and finishes the picker.
		list.performItemClick(null, 0, 0);
		assertTrue(files.isFinishing());
		// onResume is called by hand, since no real activity result returns here, so the form
		// reads the chosen attachment as it would on return.
		form.onResume();
		assertEquals("plan.pdf", ((EditText) form.getView().findViewById(R.id.edtAttachment)).getText().toString());

		book(form);
		// The success message appears only once the server has answered, so the stored rows below
		// are checked after that.
		android.app.AlertDialog message = waitForMessage();
		JsonObject event = server.store.table("groupEvents").get(0);
		assertEquals("Yoga", event.get("Title").getAsString());
		assertEquals("plan.pdf", event.get("Dropbox_FileName").getAsString());
		// Three members: the chosen customer and the two new contacts.
		assertEquals(3, server.store.table("groupEventMembers").size());
		for (JsonObject member : server.store.table("groupEventMembers")) {
			// Attend 0 is the pending state for every new member.
			assertEquals(0, member.get("Attend").getAsInt());
			// ReminderType "1" is what the one-day page chosen in setCustomerReminder sends.
			assertEquals("1", member.get("ReminderType").getAsString());
			assertEquals("Bring a mat", member.get("ReminderMessage").getAsString());
			// "Date of Appointment" with the time left as shown: on the event's day
			assertTrue(member.get("ReminderStartDate").getAsString().startsWith(new org.joda.time.LocalDate(tomorrow.getTimeInMillis()).toString("yyyy-M-dd'T'")));
		}
		// The chosen customer is stored third, after both new contacts.
		assertEquals(carl, server.store.table("groupEventMembers").get(2).get("RegistrationId").getAsInt());
		// The phone-only contact became an account carrying the +44 code typed into its row.
		assertEquals("+44", server.store.find("accounts", "MobileNumber", "7700900099").get("CountryCode").getAsString());
		// Each of the three members gets one notification flagged "Group".
		assertEquals(3, server.store.findAll("notifications", "Flag", "Group").size());

		assertEquals("Your group event has been booked.", shadowOf(message).getMessage().toString());
		// Confirming the message opens the follow-up dialog with the Congratulations title.
		message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("Congratulations!", ((TextView) done.findViewById(R.id.txtTitle)).getText().toString());
		// Closing it leaves for VendorAddAppointmentFragment in the same container.
		done.findViewById(R.id.imgclose).performClick();
		idle();
		assertTrue("on to the booking screen", home.getSupportFragmentManager().findFragmentById(R.id.container)
				instanceof com.quavevo.mykaliBusiness.fragment.VendorAddAppointmentFragment);

		// The next group booking starts without the last one's attachment.
		BookGroupAppointmentFragment next = openGroupBooking();
		// clearStatics runs only before a test, so an empty field here means the app itself
		// cleared the last attachment.
		assertEquals("", ((EditText) next.getView().findViewById(R.id.edtAttachment)).getText().toString());
	}

	/** Job 2, own reminder: a device alarm before the event, and after the booking a local reminder row. */
	@Test
	public void ownReminderSetsAnAlarmAndAReminderRow() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		// Fills the own-reminder dialog with the event's day and 09:00 without pressing its button
		// yet.
		Dialog reminder = ownReminderAtNine(form);
		assertEquals("09:00 AM", ((TextView) reminder.findViewById(R.id.edtAppointmentLength)).getText().toString());
		((EditText) reminder.findViewById(R.id.edtMessage)).setText("Yoga at ten");
		// Only the button press makes the reminder count; abandonedReminderSetsNoAlarm cancels
		// instead and gets no alarm.
		reminder.findViewById(R.id.btnReminder).performClick();
		assertFalse(reminder.isShowing());

		book(form);
		// The toast confirms the alarm was set during the booking.
		assertEquals("Reminder is Set.", ShadowToast.getTextOfLatestToast());
		android.app.AlarmManager alarms = (android.app.AlarmManager) home.getSystemService(android.content.Context.ALARM_SERVICE);
		Calendar at = (Calendar) tomorrow.clone();
		at.set(Calendar.HOUR_OF_DAY, 9);
		at.set(Calendar.MINUTE, 0);
		// Both sides are divided by 60000, so only the minute is compared; tomorrow's leftover
		// seconds and milliseconds drop out.
		assertEquals(at.getTimeInMillis() / 60000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime / 60000);
		// The local reminder row is written after the success message is confirmed, so the
		// database is read only after that click.
		waitForMessage().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List<com.quavevo.mykaliBusiness.model.ReminderModel> rows = new reminderDatabase.DatabaseReminder(home).getalldata();
		assertEquals(1, rows.size());
		Cursor row = new reminderDatabase.DatabaseReminder(home).getReadableDatabase().rawQuery("select reminderTime from ReminderTable", null);
		// The stored time is an ISO-style string; "T09:00:" confirms the hour and minute chosen in
		// the dialog.
		assertTrue(row.moveToFirst() && row.getString(0).contains("T09:00:"));
	}

	/** Job 2, own reminder: "Date of Appointment" kept at its prefilled time sets the alarm for that time on the event's day. */
	@Test
	public void prefilledReminderTimeSetsTheAlarm() throws Exception {
		// The JVM and Joda defaults are both kept so the finally block can put them back; other
		// tests would otherwise run in the changed zone.
		TimeZone zone = TimeZone.getDefault();
		DateTimeZone jodaZone = DateTimeZone.getDefault();
		// a zone where it is now 6 in the morning, so the prefilled time lies before the 10:00 start
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 6 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
		// Joda keeps its own default zone, so it is set to match the JVM one.
		DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
		try {
			// Recomputed because clearStatics ran in the old zone, where tomorrow could fall on
			// another local day.
			tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DATE, 1);
			vendorWithGroup();
			BookGroupAppointmentFragment form = openGroupBooking();
			fillForm(form);
			form.getView().findViewById(R.id.layoutReminder).performClick();
			idle();
			Dialog reminder = ShadowDialog.getLatestDialog();
			((Spinner) reminder.findViewById(R.id.sprDays)).setSelection(1);
			idle();
			// Splitting on colon or space turns the shown "hh:mm AM" into hour, minute and AM/PM
			// parts.
			String[] shown = ((TextView) reminder.findViewById(R.id.edtAppointmentLength)).getText().toString().split("[: ]");
			// The time field is left at its prefilled value; only the button is pressed.
			reminder.findViewById(R.id.btnReminder).performClick();
			book(form);
			assertEquals("Reminder is Set.", ShadowToast.getTextOfLatestToast());
			Calendar at = (Calendar) tomorrow.clone();
			// The hour is taken as shown, so the expected alarm is the prefilled time on the
			// event's day.
			at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(shown[0]));
			at.set(Calendar.MINUTE, Integer.parseInt(shown[1]));
			android.app.AlarmManager alarms = (android.app.AlarmManager) home.getSystemService(android.content.Context.ALARM_SERVICE);
			assertEquals(at.getTimeInMillis() / 60000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime / 60000);
		} finally {
			TimeZone.setDefault(zone);
			DateTimeZone.setDefault(jodaZone);
		}
	}

	/** Job 2, own reminder: a reminder dialog left without pressing its button sets no alarm. */
	@Test
	public void abandonedReminderSetsNoAlarm() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		Dialog reminder = ownReminderAtNine(form);
		// Cancelling the dialog throws away the time chosen in it.
		reminder.cancel();
		book(form);
		// Waits for the booking to reach the server, so a late alarm would already have been
		// scheduled.
		waitFor(() -> server.store.table("groupEvents").size() == 1);
		android.app.AlarmManager alarms = (android.app.AlarmManager) home.getSystemService(android.content.Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	/** Job 2, customer reminder on the event's day: a time already past leaves the time shown, and that is the one sent. */
	@Test
	public void aPastReminderTimeLeavesTheShownTime() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		// Books for today, so the chosen start and reminder are judged against the current time.
		pickDate(form.getView(), Calendar.getInstance());
		// 23:59 keeps the start from being refused as past for nearly the whole day.
		pickTime(form.getView().findViewById(R.id.edtStartTime), 23, 59);
		View oneDay = oneDayReminder(form);
		((Spinner) oneDay.findViewById(R.id.sprDays)).setSelection(1);
		idle();
		// Midnight today has already passed, so the reminder page keeps the time it showed rather
		// than taking 00:00.
		pickTime(oneDay.findViewById(R.id.edtAppointmentLength), 0, 0);
		// The text read now is what the form should send, since the refused pick left it in place.
		String shown = ((TextView) oneDay.findViewById(R.id.edtAppointmentLength)).getText().toString();
		oneDay.findViewById(R.id.btnReminder).performClick();
		idle();
		// Converts the 12-hour text to 24-hour by adding 12 for PM; for example "08:15 PM" gives
		// 20.
		int hour = Integer.parseInt(shown.substring(0, 2)) + (shown.endsWith("PM") ? 12 : 0);
		// The hour is padded to two digits, so "08:15 PM" is expected as "T20:15:" and "07:30 AM"
		// as "T07:30:".
		assertTrue(form.ReminderTime, form.ReminderTime.contains("T" + (hour < 10 ? "0" : "") + hour + ":" + shown.substring(3, 5) + ":"));
	}

	/** Job 3: not yahoo, the event goes into the chosen account's device calendar and the sync list. */
	@Test
	public void eventGoesIntoTheDeviceCalendar() throws Exception {
		vendorWithGroup();
		// Registers the fake calendar provider and its two accounts before booking, so the app
		// finds device calendars.
		deviceCalendar();
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		book(form);
		waitFor(() -> server.store.table("groupEvents").size() == 1);
		// Exactly one row reached the provider's insert.
		assertEquals(1, CalendarProvider.events.size());
		assertEquals("Group Appointment for Yoga", CalendarProvider.events.get(0).getAsString("title"));
		// Calendar 7 is the com.google account's calendar in CalendarProvider.query.
		assertEquals(7L, (long) CalendarProvider.events.get(0).getAsLong("calendar_id"));
		// 42 is the id every insert returns, and the app sends it to the server as the event's
		// identifier.
		assertEquals("42", server.store.table("groupEvents").get(0).get("EventIdentifier").getAsString());
		// The app also keeps a JSON list of synced events in shared preferences; one booking adds
		// one entry.
		List<Event> synced = new Gson().fromJson(SharedpreferenceValue.getCalSyncDate(home), new com.google.gson.reflect.TypeToken<List<Event>>() {}.getType());
		assertEquals(1, synced.size());
	}

	/** Job 4: yahoo starts YahooCalenderSync, which loads Yahoo's add-event page and reports the outcome. */
	@Test
	public void yahooCalendarGetsTheEvent() throws Exception {
		vendorWithGroup();
		// A static switch read by the app; it is put back to "google" in finally because other
		// tests rely on the device-calendar path.
		SplashScreenActivity.syncCalendarName = "yahoo";
		try {
			BookGroupAppointmentFragment form = openGroupBooking();
			fillForm(form);
			book(form);
			// With yahoo chosen the booking starts YahooCalenderSync instead of writing the device
			// calendar.
			Intent yahoo = shadowOf(home).getNextStartedActivity();
			assertEquals(YahooCalenderSync.class.getName(), yahoo.getComponent().getClassName());
			// The sync activity reads its title from a static field the booking fills.
			assertEquals("Appointment of Yoga", YahooCalenderSync.title);
			waitFor(() -> server.store.table("groupEvents").size() == 1);
			// Nothing was inserted into the device calendar on this path.
			assertEquals(0, CalendarProvider.events.size());
		} finally {
			SplashScreenActivity.syncCalendarName = "google";
		}

		Calendar october = Calendar.getInstance();
		october.set(2030, Calendar.OCTOBER, 7, 9, 5, 0);
		// calStart is static and read when the activity builds its URL, so it is set before the
		// build.
		YahooCalenderSync.calStart = october;
		YahooCalenderSync sync = Robolectric.buildActivity(YahooCalenderSync.class).setup().get();
		WebView page = (WebView) sync.findViewById(R.id.webviewyahooCalendar);
		// ST is calStart as yyyyMMddTHHmmss; ET is one minute later, so 090500 becomes 090600.
		String url = "https://calendar.yahoo.com/?v=60&TITLE=Appointment+of+Yoga&ST=20301007T090500&ET=20301007T090600";
		assertEquals(url, shadowOf(page).getLastLoadedUrl());

		// The first finished page shows the WebView without reporting anything.
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		assertTrue(page.getVisibility() == View.VISIBLE);
		Dialog before = ShadowDialog.getLatestDialog();
		// A URL with no '#' gives no result dialog.
		shadowOf(page).getWebViewClient().onPageFinished(page, url + "&step=2");
		assertTrue("no # yet: no outcome", ShadowDialog.getLatestDialog() == before);

		// With a '#' the outcome is reported; no calendar provider has been registered here yet,
		// so the device entry cannot be written and the Oops dialog shows.
		shadowOf(page).getWebViewClient().onPageFinished(page, url + "#saved");
		assertEquals("Oops!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());

		// Registering the provider lets the next '#' load write the device entry.
		deviceCalendar();
		shadowOf(page).getWebViewClient().onPageFinished(page, url + "#saved");
		assertEquals("Congratulations!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Appointment of Yoga", CalendarProvider.events.get(0).getAsString("title"));
		// Calendar 8 is the com.yahoo account's calendar in the fake provider.
		assertEquals(8L, (long) CalendarProvider.events.get(0).getAsLong("calendar_id"));
	}

	/** Job 5: the group's members open in GroupMembersList in its "BookGroup" mode. */
	@Test
	public void seeMembersOpensTheGroupsMembers() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		form.getView().findViewById(R.id.seeMember).performClick();
		Intent members = shadowOf(home).getNextStartedActivity();
		assertEquals(GroupMembersList.class.getName(), members.getComponent().getClassName());
		// "BookGroup" is the flag that opens GroupMembersList in its booking mode.
		assertEquals("BookGroup", members.getStringExtra("flag"));
		// The Data extra is the selected group as JSON; its GroupId must match the fragment's
		// static data.
		assertEquals(BookGroupAppointmentFragment.data.getGroupId(),
				JsonParser.parseString(members.getStringExtra("Data")).getAsJsonObject().get("GroupId").getAsInt());

		GroupMembersList screen = Robolectric.buildActivity(GroupMembersList.class, members).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lstMembers);
		// Members load asynchronously; the group has exactly two.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		List<String> shown = new ArrayList<String>();
		// Texts from both rows are collected, so the check does not depend on their order.
		for (int i = 0; i < 2; i++) {
			shown.addAll(visibleTexts(list.getAdapter().getView(i, null, list)));
		}
		assertTrue(shown.toString(), shown.contains("Carl Cole") && shown.contains("Dana Diaz"));
	}

	/** Job 6: an event's members other than the signed-in user, with attend state icons and the rejection reason. */
	@Test
	public void membersEventsListsTheOtherMembers() throws Exception {
		home = signInVendor("gina");
		// The signed-in user's own registration id, which the screen must leave out of the list.
		int me = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewRegistrations().getRegistrationId();
		// Four members: the signed-in user, one attending (1), one refused with a reason (2), one
		// pending (0) known only by email.
		String result = "[{\"RegistrationId\":" + me + ",\"FirstName\":\"Gina\",\"Attend\":1},"
				+ "{\"RegistrationId\":91,\"FirstName\":\"Carl\",\"LastName\":\"Cole\",\"Attend\":1},"
				+ "{\"RegistrationId\":92,\"FirstName\":\"Dana\",\"LastName\":\"Diaz\",\"Attend\":2,\"AttendMessage\":\"Away that week\"},"
				+ "{\"RegistrationId\":93,\"Email\":\"erin@example.com\",\"Attend\":0}]";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembersEvents.class).putExtra("result", result).putExtra("eventname", "Yoga");
		MembersEvents screen = Robolectric.buildActivity(MembersEvents.class, intent).setup().get();
		assertEquals("Yoga", ((TextView) screen.findViewById(R.id.txtEventName)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.lstCustomer);
		// Three rows, since the signed-in user is dropped.
		assertEquals(3, list.getAdapter().getCount());
		// Icons in row order follow Attend: 1 gives rightdarkblue, 2 crossdarkred, 0
		// minusdarkgray.
		int[] icons = {R.drawable.rightdarkblue, R.drawable.crossdarkred, R.drawable.minusdarkgray};
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView icon = (ImageView) row.findViewById(R.id.Indictor);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			// Only the refused row, index 1, shows its attend message.
			assertEquals(i == 1, row.findViewById(R.id.txtAttenMessage).getVisibility() == View.VISIBLE);
		}
		// Row 0 shows first and last name joined by a space.
		assertEquals("Carl Cole", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtUsername)).getText().toString());
		// Tapping the refusal text opens a dialog carrying the stored reason.
		list.getAdapter().getView(1, null, list).findViewById(R.id.txtAttenMessage).performClick();
		assertEquals("Away that week", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
	}

	/** Rule: the date is today or later, the start not in the past, the end after the start. */
	@Test
	public void pastDateAndTimesAreRefused() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		View v = form.getView();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		pickDate(v, yesterday);
		// A past date is refused with a toast and the field is left empty.
		assertEquals("Select Valid Event date.", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) v.findViewById(R.id.edtEventDate)).getText().toString());

		pickDate(v, Calendar.getInstance());
		Calendar hourAgo = Calendar.getInstance();
		hourAgo.add(Calendar.HOUR_OF_DAY, -1);
		// Skipped when an hour ago falls on yesterday, between midnight and 1 a.m., because that
		// time would not be earlier on today's date.
		if (hourAgo.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE)) {
			pickTime(v.findViewById(R.id.edtStartTime), hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE));
			assertEquals("Select Valid Start time.", ShadowToast.getTextOfLatestToast());
			assertEquals("", ((TextView) v.findViewById(R.id.edtStartTime)).getText().toString());
		}

		// Tomorrow is chosen again so the start 10:00 is valid whatever the hour now.
		pickDate(v, tomorrow);
		pickTime(v.findViewById(R.id.edtStartTime), 10, 0);
		assertEquals("10:00 AM", ((TextView) v.findViewById(R.id.edtStartTime)).getText().toString());
		// 09:30 lies before the 10:00 start, so the end is refused and cleared.
		pickTime(v.findViewById(R.id.edtEndTime), 9, 30);
		assertEquals("Select Valid End time.", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) v.findViewById(R.id.edtEndTime)).getText().toString());
	}

	/** Turning the device with a picker or the customer reminder open re-creates them. */
	@Test
	public void turningTheDeviceWithAPickerOpenKeepsTheApp() throws Exception {
		vendorWithGroup();
		// A controller of its own is needed to turn the activity; home is replaced with the
		// activity it built.
		ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class).setup();
		home = turned.get();
		// Leaves the date picker open at the moment of turning.
		openGroupBooking().getView().findViewById(R.id.edtEventDate).performClick();
		BookingTest.turn(turned);
		// home is read again from the controller so later lookups use the activity it now holds.
		home = turned.get();
		// The test has no asserts of its own; it passes when turning with dialogs open throws
		// nothing and the form can be reopened.
		BookGroupAppointmentFragment form = openGroupBooking();
		pickDate(form.getView(), tomorrow);
		pickTime(form.getView().findViewById(R.id.edtStartTime), 10, 0);
		// The customer reminder dialog is left open for the second turn.
		form.getView().findViewById(R.id.layoutReminderCust).performClick();
		BookingTest.turn(turned);
	}

	/** Rule: a new contact repeating a chosen customer's email or number is refused. */
	@Test
	public void duplicateAttendeeIsRefused() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		// The number repeats the first customer's mobile number registered in vendorWithGroup.
		addContact(form.getView(), null, "7700900001");
		book(form);
		// The second new contact repeats that customer's email.
		addContact(form.getView(), "carl@example.com", null);
		book(form);
		// Idling, sleeping, then idling again gives any background request time to finish before
		// the server is checked.
		idle();
		Thread.sleep(300);
		idle();
		assertTrue(server.store.table("groupEvents").isEmpty());
		LinearLayout rows = (LinearLayout) form.getView().findViewById(R.id.layoutAddNewCustomer);
		// Row 1 is the email contact; the red border is set on the field's parent, not the field.
		View emailRow = rows.getChildAt(1);
		assertEquals(R.drawable.red_border, shadowOf(((View) emailRow.findViewById(R.id.edtEmail).getParent()).getBackground()).getCreatedFromResId());
	}

	/** Rule: every new contact needs its email or number, not only the first one. */
	@Test
	public void laterEmptyContactIsRefused() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		addContact(form.getView(), "erin@example.com", null);
		// An empty number is passed, so the row is in phone mode with nothing in it.
		addContact(form.getView(), null, "");
		book(form);
		LinearLayout rows = (LinearLayout) form.getView().findViewById(R.id.layoutAddNewCustomer);
		View phone = rows.getChildAt(1).findViewById(R.id.edtMobileNumber);
		// The second row is the one marked, so checking stops neither at nor after the first row.
		assertEquals(R.drawable.red_border, shadowOf(((View) phone.getParent()).getBackground()).getCreatedFromResId());
		form.getView().findViewById(R.id.layoutAddMore).performClick();
		// Add-more adds no third row while the empty one is still there.
		assertEquals("no further row while one is empty", 2, rows.getChildCount());
		Thread.sleep(300);
		idle();
		assertTrue(server.store.table("groupEvents").isEmpty());
	}

	/** Rule: the customer reminder is required. */
	@Test
	public void customerReminderIsRequired() throws Exception {
		vendorWithGroup();
		BookGroupAppointmentFragment form = openGroupBooking();
		View v = form.getView();
		((EditText) v.findViewById(R.id.edtEventTitle)).setText("Yoga");
		((EditText) v.findViewById(R.id.edtEventDes)).setText("Morning stretch");
		pickDate(v, tomorrow);
		pickTime(v.findViewById(R.id.edtStartTime), 10, 0);
		pickTime(v.findViewById(R.id.edtEndTime), 11, 0);
		addChip(v, "Car");
		book(form);
		// With no reminder saved, booking stops with this toast and sends nothing.
		assertEquals("Looks like you haven’t set your customers reminder for your group event/s", ShadowToast.getTextOfLatestToast());
		// the reminder dialog opened and closed without a choice does not count either
		v.findViewById(R.id.layoutReminderCust).performClick();
		idle();
		// Dismissing without pressing the page's button saves nothing.
		form.dialog.dismiss();
		idle();
		// Clears the previous toast so the next assertion sees a toast from the second booking,
		// not the first.
		ShadowToast.reset();
		book(form);
		assertEquals("Looks like you haven’t set your customers reminder for your group event/s", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		idle();
		assertTrue(server.store.table("groupEvents").isEmpty());
	}

	/** Rule: a booking the stand-in refuses takes its own calendar entry out again, and no other. */
	@Test
	public void refusedBookingRemovesItsCalendarEntry() throws Exception {
		vendorWithGroup();
		deviceCalendar();
		BookGroupAppointmentFragment form = openGroupBooking();
		fillForm(form);
		// refused for a used-up package (error_code 4)
		int registrationId = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewRegistrations().getRegistrationId();
		while (BillingEndpoints.usePackage(server.store, registrationId)) {
		}
		book(form);
		// The refusal message is shown only after the calendar entry was inserted.
		assertTrue(shadowOf(waitForMessage()).getMessage().toString().startsWith("Your free appointment is completed"));
		// 42 is the id the provider gave the inserted entry; the refusal deletes that entry.
		assertTrue(CalendarProvider.deleted.contains("42"));
		CalendarProvider.deleted.clear();
		// refused for an unknown customer
		post("V5_DeleteCustomerByVendor", "VendorId", "" + vendorId, "RegistrationId", "" + carl);
		book(form);
		// The second attempt inserted a second row, since deleting only records the id and removes
		// nothing from events.
		assertEquals(2, CalendarProvider.events.size());
		assertEquals("Unknown customer " + carl + ".", shadowOf(waitForMessage()).getMessage().toString());
		assertTrue(CalendarProvider.deleted.contains("42"));
		assertTrue(server.store.table("groupEvents").isEmpty());

		// A Yahoo booking that fails afterwards must not take out the earlier entry 42.
		CalendarProvider.deleted.clear();
		SplashScreenActivity.syncCalendarName = "yahoo";
		try {
			// This path writes no device entry, so there is no entry of its own to remove; entry
			// 42 belongs to the earlier attempts.
			book(form);
			waitFor(() -> shadowOf(home).getNextStartedActivity() != null);
			// The wait lets the failing reply be handled before deletes are checked.
			Thread.sleep(300);
			idle();
			assertFalse(CalendarProvider.deleted.contains("42"));
		} finally {
			SplashScreenActivity.syncCalendarName = "google";
		}
	}

	/** The device's calendars: a Google one (7) and a Yahoo one (8), with their accounts; inserted events get id 42. */
	void deviceCalendar() {
		// Registers CalendarProvider under the CalendarContract authority, so the app's calendar
		// queries and inserts reach it.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
		// One Google and one Yahoo account, each marked syncable for the calendar authority; these
		// match the account names in CalendarProvider.query.
		for (Account account : new Account[] {new Account("gina@gmail.com", "com.google"), new Account("gina@yahoo.com", "com.yahoo")}) {
			shadowOf(AccountManager.get(home)).addAccount(account);
			ContentResolver.setIsSyncable(account, CalendarContract.AUTHORITY, 1);
		}
	}

	/**
	 * A fake calendar provider; its static lists let tests read what the app inserted and deleted
	 * after the fact.
	 */
	public static class CalendarProvider extends ContentProvider {
		/**
		 * Every ContentValues passed to insert, in call order; cleared in clearStatics.
		 */
		static final List<ContentValues> events = new ArrayList<ContentValues>();
		/**
		 * The last path segment of every deleted URI; tests clear it themselves when needed.
		 */
		static final List<String> deleted = new ArrayList<String>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, projection and selection and returns the same two calendars to any
		 * query: id 7 for com.google and id 8 for com.yahoo.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor calendars = new MatrixCursor(new String[] {"_id", "account_name", "calendar_displayName", "ownerAccount", "account_type"});
			calendars.addRow(new Object[] {7L, "gina@gmail.com", "Gina", "gina@gmail.com", "com.google"});
			calendars.addRow(new Object[] {8L, "gina@yahoo.com", "Gina", "gina@yahoo.com", "com.yahoo"});
			return calendars;
		}

		/**
		 * Records the values and returns the given URI with "42" appended, so every insert reports
		 * id 42.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			events.add(values);
			return Uri.withAppendedPath(uri, "42");
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Records only the id and reports one deleted row; events keeps every inserted row.
		 */
		public int delete(Uri uri, String selection, String[] args) {
			deleted.add(uri.getLastPathSegment());
			return 1;
		}

		/**
		 * Updates change nothing and report zero rows.
		 */
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The message dialog the booking task shows when the stand-in has answered. */
	static android.app.AlertDialog waitForMessage() throws Exception {
		// ProgressDialog is itself an AlertDialog, so it is excluded to skip the loading spinner
		// and wait for the reply's message.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Runs every task queued on the main looper, including those posted by click handlers and
	 * dialogs.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a JSON body to a stand-in endpoint; the JSON reply. */
	JsonObject postJson(String endpoint, String json) throws Exception {
		// Posts to server.apiUrl() followed by "/" and the endpoint name.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + "/" + endpoint).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = connection.getOutputStream()) {
			// The body is sent as UTF-8 bytes.
			out.write(json.getBytes("UTF-8"));
		}
		// HttpURLConnection throws IOException from getInputStream on an error status, so a
		// refused request fails the test here.
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// The "\A" delimiter matches only the start of input, so next() returns the whole
			// reply body.
			return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}
}
