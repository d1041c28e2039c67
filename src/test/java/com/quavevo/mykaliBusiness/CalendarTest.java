package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.collapsecalendarview.CollapsibleCalendarView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavevo.mykaliBusiness.fragment.VendorAddAppointmentFragment;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.standin.Reply;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vendor's calendar on the booking screen: free and blocked slots, blocking, unblocking, rescheduling. */
public class CalendarTest extends StandInTestCase {

	/** The slots of a signed-in vendor's day (09:00-17:00, 30 minutes) with nothing booked. */
	static final List<String> DAY = Arrays.asList("09:00 AM", "09:30 AM", "10:00 AM", "10:30 AM", "11:00 AM", "11:30 AM",
			"12:00 PM", "12:30 PM", "01:00 PM", "01:30 PM", "02:00 PM", "02:30 PM", "03:00 PM", "03:30 PM", "04:00 PM", "04:30 PM");
	/**
	 * Tomorrow is always in the future and lies at most one month page ahead of today in dayCell.
	 */
	final LocalDate tomorrow = new LocalDate().plusDays(1);

	@Test
	public void dayShowsFreeSlotsLessBookedAndBlockedTime() throws Exception {
		HomeActivity home = signInVendor("cala");
		appointment(home, tomorrow, "10:00", "10:30");
		// A 60-minute block from 13:00 covers both the 01:00 PM and the 01:30 PM slots.
		post("V4_AddSlotBlock", "VendorRegistrationId", "" + registrationId(home), "StartTime", at(tomorrow, "13:00"), "Minutes", "60");
		View screen = showDay(home, tomorrow);

		List<String> texts = visibleTexts(screen);
		assertTrue(texts.containsAll(Arrays.asList("cala Studio", "10 Downing Street, London, UK",
				"Time Slot According To  " + TimeZone.getDefault().getID(), "01:00 PM - 02:00 PM", "Blocked for  60  Min")));
		// The booking from 10:00 to 10:30 removes one slot and the block removes two, so 13 of the
		// 16 slots remain.
		assertEquals(without(DAY, "10:00 AM", "01:00 PM", "01:30 PM"), slots(screen, R.id.lstVendorAppointment));
		screen.findViewById(R.id.txtVendorPhoneNo).performClick();
		// Tapping the phone number starts a dial Intent.
		assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void blockingTimeRemovesExactlyItsSlots() throws Exception {
		HomeActivity home = signInVendor("calb");
		View screen = showDay(home, tomorrow);
		SlotBlock block = openSlotBlock(home, screen);
		// The block screen shows the date in the pattern EEE, MMMMM d YYYY.
		assertTrue(visibleTexts(block.findViewById(R.id.txtDate)).contains(tomorrow.toString("EEE, MMMMM d YYYY")));

		tapSlot(block.findViewById(R.id.lstBlockSlots), "10:00 AM");
		// From 10:00 the day ends at 17:00, so the limit shown is 7 × 60 = 420 minutes.
		assertEquals("Total block duration should be less then one day (  420 Mintues)", SlotBlock.validmsg.getText().toString());
		((EditText) block.findViewById(R.id.edtBlockMinutes)).setText("45");
		block.findViewById(R.id.btnBlock).performClick();
		waitForTask();
		assertTrue(block.isFinishing());
		// The block screen's result is handed back by hand so that HomeActivity reloads the day.
		shadowOf(home).receiveResult(new Intent(home, SlotBlock.class), shadowOf(block).getResultCode(), null);
		waitForTask();

		// 45 minutes from 10:00 reaches 10:45, so it takes 10:00 and the partly covered 10:30
		// slot, and nothing else.
		assertEquals(without(DAY, "10:00 AM", "10:30 AM"), slots(screen, R.id.lstVendorAppointment));
		assertTrue(visibleTexts(screen).containsAll(Arrays.asList("10:00 AM - 10:45 AM", "Blocked for  45  Min")));
	}

	@Test
	public void blockPastTheEndOfTheDayShowsTheLimit() throws Exception {
		HomeActivity home = signInVendor("calc");
		SlotBlock block = openSlotBlock(home, showDay(home, tomorrow));
		// From 04:30 PM only 30 minutes remain before 17:00, so 31 minutes is over the limit.
		tapSlot(block.findViewById(R.id.lstBlockSlots), "04:30 PM");
		((EditText) block.findViewById(R.id.edtBlockMinutes)).setText("31");
		block.findViewById(R.id.btnBlock).performClick();

		assertEquals("Total block duration should be less then one day (  30 Mintues)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(block.isFinishing());
		// The refused block never reaches the server.
		assertTrue(server.store.table("blocks").isEmpty());
	}

	@Test
	public void unblockingBringsTheSlotsBack() throws Exception {
		HomeActivity home = signInVendor("cald");
		// 480 minutes from 09:00 blocks the whole day up to 17:00.
		post("V4_AddSlotBlock", "VendorRegistrationId", "" + registrationId(home), "StartTime", at(tomorrow, "09:00"), "Minutes", "480");
		bookingScreen(home).findViewById(R.id.txtAddBlock).performClick();
		assertEquals("No Time Slot Available for Block", ShadowToast.getTextOfLatestToast());
		View screen = showDay(home, tomorrow);
		assertTrue(visibleTexts(screen).containsAll(Arrays.asList("No time slots for this day", "09:00 AM - 05:00 PM")));
		// The toast record is cleared so that the next assertion sees only a toast raised by this
		// click.
		ShadowToast.reset();
		screen.findViewById(R.id.txtAddBlock).performClick();
		assertEquals("No Time Slot Available for Block", ShadowToast.getTextOfLatestToast());
		// Nothing is started when no slot is free for a block.
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		ListView blocked = (ListView) screen.findViewById(R.id.lstVendorAppointmentBlock);
		// The swipe reveals the row's Delete action, which tapText then clicks.
		swipeLeft(blocked, blocked.getChildAt(0));
		tapText(blocked.getChildAt(0), "Delete");
		waitForTask();
		// The first wait covers the delete request, and the second covers the progress dialog of
		// the reload that follows it.
		waitForTask(); // the day's reload

		assertEquals(DAY, slots(screen, R.id.lstVendorAppointment));
		assertEquals(0, blocked.getCount());
	}

	@Test
	public void aDayAnsweredWithoutSlotOrBlockListsShowsNoSlots() throws Exception {
		HomeActivity home = signInVendor("calg");
		post("V4_AddSlotBlock", "VendorRegistrationId", "" + registrationId(home), "StartTime", at(tomorrow, "13:00"), "Minutes", "60");
		showDay(home, tomorrow);
		// The endpoint now answers with only a business name, without any slot or block list.
		server.register("V4_GetVendorBookAppointmentData", request -> Reply.ok("Success")
				.with("vendorDetailWithAppointmentTime", Collections.singletonMap("VendorBusinessName", "calg Studio")));
		View screen = showDay(home, tomorrow.plusDays(1));

		assertTrue(visibleTexts(screen).contains("No time slots for this day"));
		// The block shown for the earlier day must not carry over to a day whose answer has no
		// block list.
		assertFalse(visibleTexts(screen).contains("01:00 PM - 02:00 PM"));
	}

	@Test
	public void reschedulingMovesTheAppointmentToTheFreeSlot() throws Exception {
		HomeActivity home = signInVendor("cale");
		JsonObject appointment = appointment(home, tomorrow, "10:00", "10:30");
		Intent intent = new Intent(home, ReshuldeAppoinmets.class).putExtra("date", at(tomorrow, "10:00"))
				.putExtra("appointmentId", appointment.get("AppointmentId").getAsString()).putExtra("Flag", true);
		ReshuldeAppoinmets reschedule = Robolectric.buildActivity(ReshuldeAppoinmets.class, intent).setup().get();
		assertEquals("10:00 AM", ((TextView) reschedule.findViewById(R.id.time)).getText().toString());

		LocalDate day = tomorrow.plusDays(1);
		dayCell((CollapsibleCalendarView) reschedule.findViewById(R.id.calendar), day).performClick();
		waitForTask();
		tapSlot(reschedule.findViewById(R.id.lstVendorAppointment), "02:00 PM");
		// The reschedule is sent from the select menu item, not from a button.
		shadowOf(reschedule).clickMenuItem(R.id.select);
		waitForTask();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Appointment rescheduled successfully.", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		layOut();

		// The reschedule screen answers with result code 1222.
		assertEquals(1222, shadowOf(reschedule).getResultCode());
		assertTrue(reschedule.isFinishing());
		// The stored start moves to 14:00 of the new day.
		assertEquals(at(day, "14:00"), appointment.get("StartTime").getAsString());
	}

	@Test
	public void aPastDayIsNotOffered() throws Exception {
		HomeActivity home = signInVendor("calf");
		View screen = bookingScreen(home);
		screen.findViewById(R.id.layoutfind).performClick();
		screen.findViewById(R.id.edtdate).performClick();
		CollapsibleCalendarView calendar = (CollapsibleCalendarView) screen.findViewById(R.id.calendar);

		// On the current month the header's first child is disabled; dayCell pages forward with
		// child 2.
		assertFalse(calendar.mHeader.getChildAt(0).isEnabled());
		// Yesterday may not be in the month shown, so it is only checked when its cell is found.
		View yesterday = findDay(calendar, new LocalDate().minusDays(1));
		if (yesterday != null) {
			yesterday.performClick();
			assertFalse(yesterday.isEnabled());
		}
		// The date field still reads "Today" after the disabled day is tapped.
		assertEquals("Today", ((TextView) screen.findViewById(R.id.edtdate)).getText().toString());
	}

	// ---- helpers

	static String at(LocalDate day, String time) {
		// Uses no padding on the month and two digits for the day, the form the server's rows use;
		// for the 5th of the third month, at(d, "10:00") gives the year, then -3-05T10:00:00.
		return day.toString("yyyy-M-dd") + "T" + time + ":00";
	}

	int registrationId(Activity activity) {
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(activity), LoginUserData.class).getNewRegistrations().getRegistrationId();
	}

	/** A booked appointment of the vendor, as the booking endpoints keep it. */
	JsonObject appointment(Activity vendor, LocalDate day, String start, String end) {
		JsonObject row = new JsonObject();
		// Gives the row the store's next appointment id.
		row.addProperty("AppointmentId", server.store.nextId("appointments"));
		row.addProperty("VendorRegistrationId", registrationId(vendor));
		row.addProperty("StartTime", at(day, start));
		row.addProperty("EndTime", at(day, end));
		// Returns the row that was inserted into the store.
		return server.store.insert("appointments", row);
	}

	static List<String> without(List<String> all, String... gone) {
		List<String> rest = new ArrayList<String>(all);
		// removeAll drops every copy of each label and ignores labels that are not in the list;
		// the copy leaves the input list unchanged.
		rest.removeAll(Arrays.asList(gone));
		return rest;
	}

	View bookingScreen(final HomeActivity home) throws Exception {
		// Polls until HomeActivity has put the calendar fragment into the container.
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VendorAddAppointmentFragment);
		return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
	}

	/** Picks the day on the booking screen's calendar and shows its slots. */
	View showDay(HomeActivity home, LocalDate day) throws Exception {
		View screen = bookingScreen(home);
		// The clicks must come in this order: open the search bar, open the calendar, pick the
		// day, then load its slots.
		screen.findViewById(R.id.layoutfind).performClick();
		screen.findViewById(R.id.edtdate).performClick();
		dayCell((CollapsibleCalendarView) screen.findViewById(R.id.calendar), day).performClick();
		screen.findViewById(R.id.layoutAppoinmets).performClick();
		waitForTask();
		return screen;
	}

	SlotBlock openSlotBlock(HomeActivity home, View screen) {
		screen.findViewById(R.id.txtAddBlock).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// The block screen is started with request code 8324.
		assertEquals(8324, started.requestCode);
		return Robolectric.buildActivity(SlotBlock.class, started.intent).setup().get();
	}

	static View dayCell(CollapsibleCalendarView calendar, LocalDate day) {
		View cell = findDay(calendar, day);
		// Pages forward only, up to twelve months, and returns null if the day never appears; a
		// day before the month shown is never found.
		for (int month = 0; cell == null && month < 12; month++) {
			calendar.mHeader.getChildAt(2).performClick();
			cell = findDay(calendar, day);
		}
		return cell;
	}

	static View findDay(View view, LocalDate day) {
		// Calendar day cells carry their LocalDate as the view tag, so this depth-first search
		// returns the first cell in child order with that tag.
		if (day.equals(view.getTag())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findDay(((ViewGroup) view).getChildAt(i), day);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The start times shown in the grids of a slot list (empty when the list is hidden). */
	static List<String> slots(View screen, int listId) {
		// The list creates its rows only after layout, so the rows are laid out before being read.
		layOut();
		return visibleTexts(screen.findViewById(listId));
	}

	/** Taps the start time in the grids of a slot list. */
	static void tapSlot(View list, String label) {
		layOut();
		for (int row = 0; row < ((ViewGroup) list).getChildCount(); row++) {
			// Each row of the slot list holds a grid named grdAppointmentTime, and only rows and
			// cells already laid out are searched.
			GridView grid = (GridView) ((ViewGroup) list).getChildAt(row).findViewById(R.id.grdAppointmentTime);
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (visibleTexts(grid.getChildAt(i)).contains(label)) {
					// The grid's item click path is used, because the slot selection listens for
					// item clicks and not for view clicks.
					grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
					return;
				}
			}
		}
		// A missing label fails the test here, instead of leaving the next step to act on no slot.
		throw new AssertionError("no slot " + label);
	}

	static void tapText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			// Every TextView in the tree with matching text is clicked, not only the first one.
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tapText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	static void swipeLeft(ListView list, View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float right = row.getWidth() - 10;
		// The gesture starts 10 px inside the right edge at the row's vertical middle.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		for (int step = 1; step <= 10; step++) {
			// Ten moves, 10 ms apart, each slide a tenth of the start x toward 0. With a 500 px
			// row the start is 490, and the moves go 441, 392, and so on down to 0.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, right - step * right / 10, y, 0));
		}
		// The gesture lifts at x 10 after 120 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
		layOut();
	}

	/** Lets the views lay themselves out (and animations end). */
	static void layOut() {
		// Runs every task posted to the main looper and advances its clock by 500 ms, so delayed
		// tasks and animations within that time also finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Waits for the task that showed the latest progress dialog to finish. */
	static void waitForTask() throws Exception {
		// The latest dialog is taken when the call is made, so waitForTask must follow the action
		// that shows the task's progress dialog.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		// Runs the work the task posted after its dialog closed.
		layOut();
	}
}
