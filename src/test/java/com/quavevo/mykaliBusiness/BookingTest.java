package com.quavevo.mykaliBusiness;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavevo.mykaliBusiness.adapter.ReminderTabAdapter;
import com.quavevo.mykaliBusiness.fragment.RepeatReminderFragment;
import com.quavevo.mykaliBusiness.fragment.VendorAddAppointmentFragment;
import com.quavevo.mykaliBusiness.fragment.VendorSelectAppointmentForBookFragment;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SetReminderForAppointment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import reminderDatabase.DatabaseReminder;

import static com.quavevo.mykaliBusiness.CalendarTest.at;
import static com.quavevo.mykaliBusiness.CalendarTest.dayCell;
import static com.quavevo.mykaliBusiness.CalendarTest.layOut;
import static com.quavevo.mykaliBusiness.CalendarTest.tapSlot;
import static com.quavevo.mykaliBusiness.CalendarTest.waitForTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking one appointment for one customer: the customer, the form, the reminders and the attachment. */
public class BookingTest extends StandInTestCase {

	/**
	 * JUnit builds a new instance for each test, so a test that moves this date leaves the others
	 * at three days ahead. Three days ahead keeps the slot in the future, and dayCell can still
	 * reach it by paging forward.
	 */
	LocalDate day = new LocalDate().plusDays(3);

	@Test
	public void pickingAnExistingCustomerOpensTheBookingForm() throws Exception {
		HomeActivity home = signInVendor("booka");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		// Opens the customers screen for the 10:00 AM slot on day, with the customer list already
		// loaded.
		AddExistingCustomer pick = pickCustomerScreen(home, "10:00 AM");
		ListView list = (ListView) pick.findViewById(R.id.lstcustomer);
		// The ListView only creates its row views once the looper runs, so visibleTexts and
		// getChildAt(0) need this call first.
		layOut();
		assertTrue(visibleTexts(list).contains("ann@example.com"));

		// layoutVenderLike on the first row marks that customer as chosen; submitting without it
		// would not return this result.
		list.getChildAt(0).findViewById(R.id.layoutVenderLike).performClick();
		pick.findViewById(R.id.btnSubmit).performClick();
		// The picker finishes with 1325, the same value that addCustomerScreen expects as its
		// request code, so both ways of choosing a customer end the same way.
		assertEquals(1325, shadowOf(pick).getResultCode());
		assertTrue(pick.isFinishing());
		// Until HomeActivity receives the result, the container still shows the calendar fragment
		// and not the form.
		View form = resultToHome(home, pick);

		assertEquals("Ann Lee", ((TextView) form.findViewById(R.id.edtCustomer)).getText().toString());
		// The time label joins the slot text and the day in the pattern EEE,dd MMM YYYY, which has
		// no space after the comma and uses Joda's year-of-era YYYY.
		assertEquals("10:00 AM on " + day.toString("EEE,dd MMM YYYY"), ((TextView) form.findViewById(R.id.txtTime)).getText().toString());
	}

	@Test
	public void aSlotNoLongerAheadIsRefused() throws Exception {
		HomeActivity home = signInVendor("bookb");
		JsonObject ann = customer(home, "Ann", "Lee", "ann@example.com", "");
		// Gives the customer's account row a ZoneName value before the picker reads the customer
		// list.
		ann.addProperty("ZoneName", "3600000");
		AddExistingCustomer pick = pickCustomerScreen(home, "10:00 AM");
		// The vendor lingered on the list until the slot was past.
		HomeActivity.appointmentTime = at(new LocalDate().minusDays(1), "10:00");
		((ListView) pick.findViewById(R.id.lstcustomer)).getChildAt(0).findViewById(R.id.layoutVenderLike).performClick();
		// HomeActivity.appointmentTime was moved to yesterday just above, so the check on submit
		// sees a slot that is already past.
		pick.findViewById(R.id.btnSubmit).performClick();

		// The refusal comes as an alert rather than a toast. The picker stays open, so the vendor
		// can choose again.
		assertEquals("Your selected appointment time mismatched with customer's timezone. Please select other date or time",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(pick.isFinishing());
	}

	@Test
	public void addingANewCustomerGoesOnWithTheBooking() throws Exception {
		HomeActivity home = signInVendor("bookc");
		// The add-customer screen is always opened from the 10:00 AM slot of day.
		AddNewFriendAppointment add = addCustomerScreen(home);
		((EditText) add.findViewById(R.id.edtFirstName)).setText("Bob");
		((EditText) add.findViewById(R.id.edtLastName)).setText("Ray");
		((EditText) add.findViewById(R.id.edtEmail)).setText("bob@example.com");
		add.findViewById(R.id.btnSubmit).performClick();
		// Registration runs behind a progress dialog, and the Message alert only appears after
		// that dialog closes.
		waitForTask();
		AlertDialog added = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message", shadowOf(added).getTitle().toString());
		// Only the OK of the Message alert sets the result and finishes the screen, so the result
		// code is read after this click.
		added.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		layOut();

		assertEquals(1325, shadowOf(add).getResultCode());
		View form = resultToHome(home, add);
		assertEquals("Bob Ray", ((TextView) form.findViewById(R.id.edtCustomer)).getText().toString());
		// The server created the account with its own RegistrationId, and HomeActivity must hold
		// that same id for the booking that follows.
		JsonObject bob = server.store.find("accounts", "Email", "bob@example.com");
		assertEquals(bob.get("RegistrationId").getAsString(), HomeActivity.CustomerRegistrationId);
	}

	@Test
	public void aRepeatedCustomerIsAnsweredWithItsRepeat() throws Exception {
		HomeActivity home = signInVendor("bookd");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		AddNewFriendAppointment add = addCustomerScreen(home);
		((EditText) add.findViewById(R.id.edtFirstName)).setText("Ann");
		((EditText) add.findViewById(R.id.edtEmail)).setText("ann@example.com");
		add.findViewById(R.id.btnSubmit).performClick();
		waitForTask();

		// The check is made case-insensitive and looks only for "email", so any wording that names
		// the duplicate address passes.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().toLowerCase().contains("email"));
		// The duplicate is refused, so the screen stays open with the typed values.
		assertFalse(add.isFinishing());
	}

	@Test
	public void bookingTakesTheSlotCountsThePackageAndNotifiesTheCustomer() throws Exception {
		HomeActivity home = signInVendor("booke");
		JsonObject ann = customer(home, "Ann", "Lee", "ann@example.com", "");
		// bookingForm chooses the first customer in the list, which is Ann, the only customer this
		// vendor has.
		View form = bookingForm(home, "10:00 AM");
		fillForm(form);
		// Spinner position 2 of the one-day reminder is stored as ReminderType "1" in the
		// assertions below.
		oneDayCustomerReminder(home, 2, "See you soon");
		book(home, form);

		JsonObject booked = server.store.find("appointments", "RegistrationId", ann.get("RegistrationId").getAsInt());
		// The stored start is at(day, "10:00"), the same text the server keeps, for example
		// year-M-dd with a padded day followed by T10:00:00.
		assertEquals(at(day, "10:00"), booked.get("StartTime").getAsString());
		assertEquals("General Appointment", booked.get("AppointmentType").getAsString());
		// fillForm picks position 1 of the appointment type and position 2 of the party size;
		// these reach the server as "General Appointment" and "2".
		assertEquals("2", booked.get("NumberOfPerson").getAsString());
		assertEquals("1", booked.get("ReminderType").getAsString());
		assertEquals("See you soon", booked.get("ReminderMessage").getAsString());
		JsonObject notification = server.store.find("notifications", "AppointmentId", booked.get("AppointmentId").getAsString());
		assertEquals(ann.get("RegistrationId").getAsInt(), notification.get("ReceiverId").getAsInt());
		// Booking uses up one appointment of the vendor's first package, so its UsedCount goes
		// from the seeded value to 1.
		assertEquals(1, server.store.packagesOf(registrationId(home)).get(0).getAsJsonObject().get("UsedCount").getAsInt());

		// After the OK, HomeActivity goes back to the calendar fragment asynchronously, so the
		// test polls for it before reading the slots.
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VendorAddAppointmentFragment);
		View calendar = showDay(home, day);
		// Only the booked 10:00 AM slot disappears, and the next slot at 10:30 AM stays free.
		assertFalse(CalendarTest.slots(calendar, R.id.lstVendorAppointment).contains("10:00 AM"));
		assertTrue(CalendarTest.slots(calendar, R.id.lstVendorAppointment).contains("10:30 AM"));
	}

	@Test
	public void bookingWithoutACustomerReminderIsRefused() throws Exception {
		HomeActivity home = signInVendor("bookf");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(home, "10:00 AM");
		fillForm(form);
		// The button is clicked directly rather than through book, because book would assert a
		// success message.
		form.findViewById(R.id.btnBookAppointment).performClick();

		assertEquals("Please set customer reminder", ShadowToast.getTextOfLatestToast());
		// The refusal happens before any request is sent, so no appointments row exists.
		assertTrue(server.store.table("appointments").isEmpty());
	}

	@Test
	public void aUsedUpPackageIsShownAsTheBookingAlert() throws Exception {
		HomeActivity home = signInVendor("bookg");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(home, "10:00 AM");
		// FreeCount is cleared after the form opens, so the check that runs when booking, and not
		// the one that runs when the form opens, has to catch the empty package.
		for (JsonObject row : server.store.findAll("packages", "RegistrationId", registrationId(home))) {
			row.addProperty("FreeCount", 0);
		}
		fillForm(form);
		oneDayCustomerReminder(home, 2, "See you soon");
		form.findViewById(R.id.btnBookAppointment).performClick();
		waitForTask();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The text is looked up in the alert's whole window view tree instead of through
		// getMessage.
		assertTrue(visibleTexts(alert.getWindow().getDecorView()).contains(
				"Your free appointment is completed if you want to get more appointment then Purchase any package from settings."));
		assertTrue(server.store.table("appointments").isEmpty());
	}

	@Test
	public void ownReminderSchedulesTheAlarmAndKeepsARow() throws Exception {
		HomeActivity home = signInVendor("bookh");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(home, "10:00 AM");
		fillForm(form);
		oneDayCustomerReminder(home, 2, "See you soon");
		// layoutReminder opens the vendor's own reminder dialog, which is separate from the
		// customer reminder set just above.
		form.findViewById(R.id.layoutReminder).performClick();
		Dialog own = ShadowDialog.getLatestDialog();
		((Spinner) own.findViewById(R.id.sprDays)).setSelection(3);
		layOut();
		((EditText) own.findViewById(R.id.edtMessage)).setText("Call Ann first");
		// Submitting must close the dialog, or book would click behind it.
		own.findViewById(R.id.btnReminder).performClick();
		assertFalse(own.isShowing());
		book(home, form);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(HomeActivity.ALARM_SERVICE));
		// getNextScheduledAlarm removes the alarm it returns, which is what lets the null check at
		// the end of this test mean that no new alarm was set.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// Both times are compared in whole minutes, so seconds and milliseconds do not matter. For
		// day at 10:00, the expected trigger is local 10:00 on day minus two.
		assertEquals(day.minusDays(2).toDateTime(new LocalTime(10, 0)).getMillis() / 60000, alarm.triggerAtTime / 60000);
		// The saved Intent is replayed by hand below, because Robolectric does not deliver alarms.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(SetReminderForAppointment.class.getName(), fired.getComponent().getClassName());
		List<?> rows = new DatabaseReminder(home).getalldata();
		assertEquals(1, rows.size());

		// Delivering the alarm's Intent to the receiver must post exactly one notification.
		new SetReminderForAppointment().onReceive(home, fired);
		assertEquals(1, shadowOf((android.app.NotificationManager) home.getSystemService(HomeActivity.NOTIFICATION_SERVICE)).size());

		// The next booking, its own reminder left with Back, sets none.
		form = bookingForm(home, "11:00 AM");
		fillForm(form);
		oneDayCustomerReminder(home, 2, "See you soon");
		form.findViewById(R.id.layoutReminder).performClick();
		own = ShadowDialog.getLatestDialog();
		((Spinner) own.findViewById(R.id.sprDays)).setSelection(3);
		layOut();
		// Leaving with Back drops the chosen reminder: the booking still goes through, but the
		// reminder database keeps only the first row.
		own.onBackPressed();
		book(home, form);
		assertEquals(2, server.store.table("appointments").size());
		assertEquals(1, new DatabaseReminder(home).getalldata().size());
		assertNull("no alarm besides the first one", alarms.getNextScheduledAlarm());
	}

	@Test
	public void ownReminderOffersTheAppointmentDayOfADayTheNextMonthLacks() throws Exception {
		// Moves day forward until its day of month is larger than the next month's length. Because
		// plusMonths(1) is re-evaluated on each pass, the loop can cross into a later month. For
		// example, from the 20th of a 31-day month that is followed by a 28-day month, it stops on
		// the 29th.
		while (day.getDayOfMonth() <= day.plusMonths(1).dayOfMonth().getMaximumValue()) {
			day = day.plusDays(1);
		}
		HomeActivity home = signInVendor("bookk");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(home, "10:00 AM");
		form.findViewById(R.id.layoutReminder).performClick();
		Spinner days = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.sprDays);
		// Item 1 of the day spinner names the appointment date itself, because "one month before"
		// has no matching day in the next month.
		assertEquals("Date of Appointment( " + day.toString("yyyy-MM-dd") + " )", days.getItemAtPosition(1));
	}

	@Test
	public void ownReminderOnTheAppointmentDayTakesTheTimeShown() throws Exception {
		// A zone where it is now 3 in the morning, so the time shown lies before the 10:00 slot.
		TimeZone zone = TimeZone.getDefault();
		DateTimeZone jodaZone = DateTimeZone.getDefault();
		// The offset is chosen so that local time is about 3 AM: local hour = UTC hour +
		// floorMod(15 − UTC hour, 24) − 12, which is 3 mod 24. For UTC hour 10 this gives 5 − 12 =
		// −7, and for UTC hour 20 it gives 19 − 12 = +7, 27 mod 24 = 3. The offset always lies
		// between −12 and +11.
		int offset = Math.floorMod(15 - new DateTime(DateTimeZone.UTC).getHourOfDay(), 24) - 12;
		// %+03d prints the sign and two digits, for example GMT-07:00 or GMT+07:00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		// Joda keeps its own default zone, so it is set as well, or Joda and the JDK would
		// disagree.
		DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
		try {
			HomeActivity home = signInVendor("bookl");
			customer(home, "Ann", "Lee", "ann@example.com", "");
			View form = bookingForm(home, "10:00 AM");
			fillForm(form);
			oneDayCustomerReminder(home, 2, "See you soon");
			form.findViewById(R.id.layoutReminder).performClick();
			Dialog own = ShadowDialog.getLatestDialog();
			((Spinner) own.findViewById(R.id.sprDays)).setSelection(1);
			layOut();
			// The time field is read as HH:mm through the substrings 0–2 and 3–5, which it must
			// keep for the parsing below.
			String shown = ((EditText) own.findViewById(R.id.edtAppointmentLength)).getText().toString();
			own.findViewById(R.id.btnReminder).performClick();
			book(home, form);

			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(HomeActivity.ALARM_SERVICE)).getNextScheduledAlarm();
			assertNotNull(alarm);
			LocalTime time = new LocalTime(Integer.parseInt(shown.substring(0, 2)), Integer.parseInt(shown.substring(3, 5)));
			// On the appointment day the alarm fires at the time the field showed, not at the
			// 10:00 slot time.
			assertEquals(day.toDateTime(time).getMillis() / 60000, alarm.triggerAtTime / 60000);
		} finally {
			TimeZone.setDefault(zone);
			DateTimeZone.setDefault(jodaZone);
		}
	}

	@Test
	public void repeatingCustomerReminderTravelsWithTheBooking() throws Exception {
		HomeActivity home = signInVendor("booki");
		JsonObject ann = customer(home, "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(home, "10:00 AM");
		fillForm(form);
		RepeatReminderFragment tab = repeatTab(home, form);
		View repeat = tab.getView();
		// The start and end dates go through the picker dialogs, which are found in the tab's
		// fragment manager by these tags.
		pickDate(tab, repeat.findViewById(R.id.edtStartDate), "startdatePicker", new LocalDate().plusDays(1));
		pickDate(tab, repeat.findViewById(R.id.edtEndDate), "enddatePicker", day);
		pickRepeatTime(tab, 9, 30);
		// Only Monday is ticked.
		repeat.findViewById(R.id.chkMON).performClick();
		((EditText) repeat.findViewById(R.id.edtMessage)).setText("Weekly note – bring ID");
		repeat.findViewById(R.id.btnReminder).performClick();
		book(home, form);

		JsonObject booked = server.store.find("appointments", "RegistrationId", ann.get("RegistrationId").getAsInt());
		// ReminderType "0" marks the repeat reminder, against "1" for the one-day reminder in the
		// booking test above.
		assertEquals("0", booked.get("ReminderType").getAsString());
		// Seven flags, one for each weekday; with Monday ticked alone, the single 1 is in the
		// second place.
		assertEquals("0,1,0,0,0,0,0", booked.get("ReminderDay").getAsString());
		assertEquals("Weekly note – bring ID", booked.get("ReminderMessage").getAsString());
		// Only the date part is compared, in yyyy-M-dd form with no padding on the month, because
		// the time part of the end date is not checked here.
		assertTrue(booked.get("ReminderEndDate").getAsString().startsWith(day.toString("yyyy-M-dd")));
	}

	/** Rule: the customer reminder's pager is as tall as its page, a long message wrapped at the page's width. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void customerReminderPagerHoldsAWrappedMessage() throws Exception {
		HomeActivity home = signInVendor("bookw");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		bookingForm(home, "10:00 AM").findViewById(R.id.layoutReminderCust).performClick();
		layOut();
		ViewGroup page = (ViewGroup) tabs(home).oneDayReminderFragment.getView();
		((EditText) page.findViewById(R.id.edtMessage)).setText(String.join("", Collections.nCopies(80, "Please bring the signed papers. ")));
		layOut();
		// The ViewPager holding the page must be at least as tall as the page's content; otherwise
		// the end of the message would be cut off.
		assertTrue(((View) page.getParent()).getHeight() >= page.getChildAt(0).getHeight());
	}

	@Test
	public void repeatingReminderFilledOutOfOrder() throws Exception {
		HomeActivity home = signInVendor("bookk");
		JsonObject ann = customer(home, "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(home, "10:00 AM");
		fillForm(form);
		RepeatReminderFragment tab = repeatTab(home, form);
		View repeat = tab.getView();
		// Picking an end date before any start date is refused with a toast.
		pickDate(tab, repeat.findViewById(R.id.edtEndDate), "enddatePicker", day);
		assertEquals("Select valid start date.", ShadowToast.getTextOfLatestToast());
		pickRepeatTime(tab, 9, 30);
		pickDate(tab, repeat.findViewById(R.id.edtEndDate), "enddatePicker", day);
		repeat.findViewById(R.id.chkMON).performClick();
		repeat.findViewById(R.id.btnReminder).performClick();
		// The reminder is not accepted without a start date, so the fragment's ReminderStartDate
		// stays null.
		assertNull("no start date yet", bookingFragment(home).ReminderStartDate);

		pickDate(tab, repeat.findViewById(R.id.edtStartDate), "startdatePicker", new LocalDate().plusDays(1));
		pickDate(tab, repeat.findViewById(R.id.edtEndDate), "enddatePicker", day);
		// chkMON is still ticked from the first attempt, so this click clears it and the form has
		// no day ticked.
		repeat.findViewById(R.id.chkMON).performClick();
		repeat.findViewById(R.id.btnReminder).performClick();
		assertNull("no day ticked", bookingFragment(home).ReminderStartDate);
		// Ticks Monday again, so the third submit is accepted.
		repeat.findViewById(R.id.chkMON).performClick();
		repeat.findViewById(R.id.btnReminder).performClick();
		book(home, form);
		JsonObject booked = server.store.find("appointments", "RegistrationId", ann.get("RegistrationId").getAsInt());
		String sent = booked.get("ReminderTime").getAsString();
		// The reminder time combines the start date with the 09:30 picked earlier in the test:
		// tomorrow in yyyy-M-dd form, then T09:30 and the seconds.
		assertTrue(sent, sent.startsWith(new LocalDate().plusDays(1).toString("yyyy-M-dd") + "T09:30:"));
	}

	@Test
	public void aJanuaryReminderIsTakenWhileTheCustomerIsInDecember() throws Exception {
		HomeActivity home = signInVendor("bookl");
		customer(home, "Ann", "Lee", "ann@example.com", "");
		AddExistingCustomer pick = pickCustomerScreen(home, "10:00 AM");
		// Day 10 of next year.
		LocalDate january = new LocalDate().plusYears(1).withDayOfYear(10);
		HomeActivity.appointmentTime = at(january, "10:00");
		// The customer's clock reads 28 December when the customer is picked.
		org.joda.time.DateTimeUtils.setCurrentMillisFixed(january.minusDays(13).toDateTimeAtStartOfDay().getMillis());
		try {
			((ListView) pick.findViewById(R.id.lstcustomer)).getChildAt(0).findViewById(R.id.layoutVenderLike).performClick();
			pick.findViewById(R.id.btnSubmit).performClick();
		} finally {
			// The Joda clock is released even if the pick throws, because a frozen clock would
			// break every later test.
			org.joda.time.DateTimeUtils.setCurrentMillisSystem();
		}
		resultToHome(home, pick);
		// Position 3, as in ownReminderSchedulesTheAlarmAndKeepsARow, is expected to mean two days
		// before.
		oneDayCustomerReminder(home, 3, "See you soon");
		// The start date lands two days before the January appointment at 10:00, so the year
		// change between "now" and the appointment does not shift it.
		assertEquals(at(january.minusDays(2), "10:00"), bookingFragment(home).ReminderStartDate);
	}

	/** Turning the device with a reminder dialog and its picker open re-creates them. */
	@Test
	public void turningTheDeviceWithAReminderPickerOpenKeepsTheApp() throws Exception {
		signInVendor("bookk");
		// A separate controller is built so that recreate can be called; signInVendor only leaves
		// the login in shared preferences for it.
		ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class).setup();
		customer(turned.get(), "Ann", "Lee", "ann@example.com", "");
		View form = bookingForm(turned.get(), "10:00 AM");
		form.findViewById(R.id.layoutReminder).performClick();
		// Clicking the time field of the own reminder dialog opens its picker, which is the state
		// that turn re-creates.
		ShadowDialog.getLatestDialog().findViewById(R.id.edtAppointmentLength).performClick();
		turn(turned);
		// After a re-create the old form view is gone, so the form is reopened on the new
		// activity.
		form = bookingForm(turned.get(), "10:00 AM");
		form.findViewById(R.id.layoutReminderCust).performClick();
		layOut();
		tabs(turned.get()).oneDayReminderFragment.getView().findViewById(R.id.edtAppointmentLength).performClick();
		turn(turned);
		form = bookingForm(turned.get(), "10:00 AM");
		View repeat = repeatTab(turned.get(), form).getView();
		repeat.findViewById(R.id.edtStartDate).performClick();
		// The test passes when none of the three re-creates throws and each leaves the container
		// fragment resumed.
		turn(turned);
	}

	@Test
	public void anAttachedDropboxFileTravelsWithTheBooking() throws Exception {
		File folder = Files.createTempDirectory("dropbox").toFile();
		// The Dropbox root property points the file listing at this temporary folder.
		System.setProperty(com.dropbox.client2.DropboxAPI.ROOT_PROPERTY, folder.getPath());
		Files.write(new File(folder, "menu.pdf").toPath(), "%PDF-1.4".getBytes("UTF-8"));
		// A non-PDF file is placed next to the PDF, so the count of 1 below shows that only PDFs
		// are listed.
		Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes("UTF-8"));
		try {
			HomeActivity home = signInVendor("bookj");
			JsonObject ann = customer(home, "Ann", "Lee", "ann@example.com", "");
			View form = bookingForm(home, "10:00 AM");
			form.findViewById(R.id.btnAttachment).performClick();
			waitForTask();
			// The attach button starts the file list activity without waiting for a result, so the
			// activity is built from the captured Intent.
			Intent started = shadowOf(home).getNextStartedActivity();
			PdfFileForAttechActivity files = Robolectric.buildActivity(PdfFileForAttechActivity.class, started).setup().get();
			ListView list = (ListView) files.findViewById(R.id.listUploadFile);
			layOut();
			assertEquals(1, list.getCount());
			list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
			assertTrue(files.isFinishing());
			// The fragment reads the chosen file on resume, and Robolectric does not resume it
			// when the file activity finishes, so onResume is called by hand.
			home.getSupportFragmentManager().findFragmentById(R.id.container).onResume();
			assertEquals("menu.pdf", ((TextView) form.findViewById(R.id.edtAttachment)).getText().toString());

			fillForm(form);
			oneDayCustomerReminder(home, 2, "See you soon");
			book(home, form);
			JsonObject booked = server.store.find("appointments", "RegistrationId", ann.get("RegistrationId").getAsInt());
			assertEquals("menu.pdf", booked.get("Dropbox_FileName").getAsString());
			assertTrue(booked.get("Attachment_Link").getAsString().endsWith("menu.pdf"));
		} finally {
			// The property is cleared even on failure, so later tests do not list this folder.
			System.clearProperty(com.dropbox.client2.DropboxAPI.ROOT_PROPERTY);
		}
	}

	// ---- helpers

	static int registrationId(HomeActivity home) {
		// The vendor's own id, parsed by Gson from the login JSON stored in shared preferences.
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewRegistrations().getRegistrationId();
	}

	/** A customer account of the signed-in vendor, as the customers endpoints keep it. */
	JsonObject customer(HomeActivity home, String first, String last, String email, String mobile) throws Exception {
		// Registers the customer through the server's registration endpoint, so the account row
		// gets the server's id and fields.
		JsonObject reply = post("V4_Registration", "Type", "Customer", "Username", email, "Password", "password1",
				"Email", email, "FirstName", first, "TokenId", "t", "DeviceType", "android");
		int id = reply.getAsJsonObject("newRegistrations").get("RegistrationId").getAsInt();
		JsonObject account = server.store.find("accounts", "RegistrationId", id);
		// Last name and mobile number are written straight into the stored row, because the
		// registration request carries only the first name.
		account.addProperty("FirstName", first);
		account.addProperty("LastName", last);
		account.addProperty("MobileNumber", mobile);
		JsonObject vendor = server.store.find("vendors", "RegistrationId", registrationId(home));
		JsonObject link = new JsonObject();
		link.addProperty("VendorId", vendor.get("VendorId").getAsInt());
		link.addProperty("RegistrationId", id);
		// The vendorCustomers link row is what puts this customer into the vendor's customer list.
		server.store.insert("vendorCustomers", link);
		return account;
	}

	View showDay(HomeActivity home, LocalDate date) throws Exception {
		// HomeActivity shows the calendar fragment asynchronously, so the test polls until it is
		// in the container.
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VendorAddAppointmentFragment);
		View screen = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// layoutfind opens the search bar, edtdate opens the calendar, and layoutAppoinmets loads
		// the chosen day, in that order.
		screen.findViewById(R.id.layoutfind).performClick();
		screen.findViewById(R.id.edtdate).performClick();
		// dayCell pages forward month by month until the date's cell appears.
		dayCell((com.collapsecalendarview.CollapsibleCalendarView) screen.findViewById(R.id.calendar), date).performClick();
		screen.findViewById(R.id.layoutAppoinmets).performClick();
		waitForTask();
		return screen;
	}

	/** Taps the slot of the day and the FAB's "search customer": the customers screen, loaded. */
	AddExistingCustomer pickCustomerScreen(HomeActivity home, String slot) throws Exception {
		View screen = showDay(home, day);
		tapSlot(screen.findViewById(R.id.lstVendorAppointment), slot);
		screen.findViewById(R.id.action_Add_exiting_customer).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// 1324 is the request code of the existing-customer picker, and the picker answers with
		// 1325.
		assertEquals(1324, started.requestCode);
		// Robolectric does not start activities on its own, so the picker is built from the
		// captured Intent and then set up.
		AddExistingCustomer pick = Robolectric.buildActivity(AddExistingCustomer.class, started.intent).setup().get();
		// The picker loads its customers behind a progress dialog.
		waitForTask();
		return pick;
	}

	AddNewFriendAppointment addCustomerScreen(HomeActivity home) throws Exception {
		View screen = showDay(home, day);
		tapSlot(screen.findViewById(R.id.lstVendorAppointment), "10:00 AM");
		screen.findViewById(R.id.action_Add_customer).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// The add-customer screen uses 1325 both as its request code and as its result code.
		assertEquals(1325, started.requestCode);
		return Robolectric.buildActivity(AddNewFriendAppointment.class, started.intent).setup().get();
	}

	/** Hands the picker's result to HomeActivity; the booking form it shows. */
	View resultToHome(HomeActivity home, android.app.Activity picker) throws Exception {
		// Only the picker's result code is handed over; the data Intent is null.
		shadowOf(home).receiveResult(new Intent(home, picker.getClass()), shadowOf(picker).getResultCode(), null);
		layOut();
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
		// A result other than the booking form fragment fails here rather than in a later cast.
		assertTrue(shown instanceof VendorSelectAppointmentForBookFragment);
		return shown.getView();
	}

	/** The first customer of the vendor picked for the slot of the day: the booking form. */
	View bookingForm(HomeActivity home, String slot) throws Exception {
		AddExistingCustomer pick = pickCustomerScreen(home, slot);
		// The customer list rows exist only after layout.
		layOut();
		((ListView) pick.findViewById(R.id.lstcustomer)).getChildAt(0).findViewById(R.id.layoutVenderLike).performClick();
		pick.findViewById(R.id.btnSubmit).performClick();
		return resultToHome(home, pick);
	}

	static void fillForm(View form) {
		((Spinner) form.findViewById(R.id.sprAppointmentType)).setSelection(1);
		((Spinner) form.findViewById(R.id.sprNoOfPerson)).setSelection(2);
		((EditText) form.findViewById(R.id.edtMsg)).setText("Bring the papers");
		// Spinners report their selections through posted callbacks, so the looper runs before
		// anyone reads the form.
		layOut();
	}

	static VendorSelectAppointmentForBookFragment bookingFragment(HomeActivity home) {
		// The cast holds only while the booking form is shown in the container.
		return (VendorSelectAppointmentForBookFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The repeat tab of the form's customer reminder. */
	RepeatReminderFragment repeatTab(HomeActivity home, View form) {
		form.findViewById(R.id.layoutReminderCust).performClick();
		layOut();
		RepeatReminderFragment tab = tabs(home).repeatReminderFragment;
		((ViewPager) tab.getView().getParent()).setCurrentItem(1);
		layOut();
		return tab;
	}

	static void pickRepeatTime(RepeatReminderFragment tab, int hour, int minute) {
		tab.getView().findViewById(R.id.edtAppointmentLength).performClick();
		layOut();
		// The time picker is a DialogFragment tagged timePicker in the tab's fragment manager.
		TimePickerDialog time = (TimePickerDialog) ((DialogFragment) tab.getFragmentManager().findFragmentByTag("timePicker")).getDialog();
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		layOut();
	}

	ReminderTabAdapter tabs(HomeActivity home) {
		// The booking fragment keeps the reminder dialog in its dialog field, and the pager's
		// adapter holds both reminder tabs.
		return (ReminderTabAdapter) ((ViewPager) bookingFragment(home).dialog.getView().findViewById(R.id.pagerReminder)).getAdapter();
	}

	/** The "One day" customer reminder: a day choice of sprDays and a message. */
	void oneDayCustomerReminder(HomeActivity home, int position, String message) {
		View form = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		// The customer reminder dialog is opened again on each call, so the helper works whether
		// or not it was opened before.
		form.findViewById(R.id.layoutReminderCust).performClick();
		layOut();
		View oneDay = tabs(home).oneDayReminderFragment.getView();
		((Spinner) oneDay.findViewById(R.id.sprDays)).setSelection(position);
		layOut();
		((EditText) oneDay.findViewById(R.id.edtMessage)).setText(message);
		oneDay.findViewById(R.id.btnReminder).performClick();
		layOut();
	}

	static void pickDate(Fragment owner, View field, String tag, LocalDate date) {
		field.performClick();
		layOut();
		DialogFragment picker = (DialogFragment) owner.getFragmentManager().findFragmentByTag(tag);
		DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
		// Joda months count from 1, while DatePickerDialog months count from 0.
		dialog.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		layOut();
	}

	/** Turns the device: the activity is re-created from its saved state and goes on. */
	static void turn(ActivityController<HomeActivity> activity) {
		layOut();
		// recreate goes through saving and restoring the state, as a rotation does, and the looper
		// is idled on both sides so that the pending dialogs are rebuilt.
		activity.recreate();
		layOut();
		// The container fragment must be resumed again after the re-create.
		assertTrue(activity.get().getSupportFragmentManager().findFragmentById(R.id.container).isResumed());
	}

	/** Books the form and takes the OK of the answer. */
	static void book(HomeActivity home, View form) throws Exception {
		form.findViewById(R.id.btnBookAppointment).performClick();
		// Booking runs behind a progress dialog, and the success alert appears after it closes.
		waitForTask();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your appointment has been booked successfully.", shadowOf(done).getMessage().toString());
		// The OK of the success alert is what returns HomeActivity to the calendar.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		layOut();
	}
}
