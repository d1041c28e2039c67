/*
 * Drives the home screen's appointment search end to end under Robolectric. Each test registers
 * vendors on the local server the base class starts. The search helper then picks an industry and
 * a day, waits for the address suggestions, presses Find and waits for the result dialog.
 * Assertions read the activity's vendorList, the latest dialog's message and the backgrounds that
 * mark refused fields. Every wait goes through waitFor, which pumps the main looper because the
 * app's network tasks answer there.
 */
package com.quavevo.mykaliBusiness;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.quavevo.mykaliBusiness.model.SearchLocationDetail;
import com.quavevo.mykaliBusiness.model.VendorList;
import com.quavevo.mykaliBusiness.fragment.AppointmentFragment;
import com.quavevo.mykaliBusiness.util.PlacesAutoCompleteAdapter;
import com.quavevo.standin.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends StandInTestCase {

	/** Job 1: industry, day and a suggested address; Find lists the businesses near it with their free times. */
	@Test
	public void findBusinessesNearAnAddress() throws Exception {
		createVendor("ivy", 1, "221B Baker Street, London, UK", 51.5238, -0.1586);
		createVendor("jo", 1, "Eiffel Tower, Paris, France", 48.8584, 2.2945);
		createVendor("kim", 2, "Oxford Street, London, UK", 51.5152, -0.1419);
		// Only ivy can match: jo is in industry 1 but in Paris, and kim is in London but in
		// industry 2.
		HomeActivity home = search(1, "Tomorrow", "downing", "10 Downing Street, London, UK");

		assertEquals(1, home.vendorList.size());
		VendorList day = home.vendorList.get(0);
		// The server's date may carry a one-digit month, so it is normalised before being compared
		// with the ISO form of tomorrow's date.
		assertEquals(LocalDate.now().plusDays(1) + "T00:00:00", normalised(day.getAppointmentDate()));
		assertEquals(1, day.getSearchLocationDetail().size());
		SearchLocationDetail ivy = day.getSearchLocationDetail().get(0);
		assertEquals("ivy Studio", ivy.getVendorBusinessName());
		// createVendor always sets 09:00 to 17:00 with 30-minute appointments, which gives 8 hours
		// × 2 = 16 start times.
		assertEquals(16, ivy.getAppointmentStartTimes().size());
		String shown = message();
		assertTrue(shown, shown.startsWith("ivy Studio, 221B Baker Street, London, UK"));
		assertFalse(shown.contains("jo Studio") || shown.contains("kim Studio"));
	}

	/** Job 2: no industry, no day and no suggested address are refused with red borders. */
	@Test
	public void theFormIsChecked() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final Spinner categories = (Spinner) home.findViewById(R.id.sprCategory);
		// The categories load asynchronously, so the wait holds until the spinner has more than
		// its first row.
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1);
		AutoCompleteTextView address = (AutoCompleteTextView) home.findViewById(R.id.edtAddress);
		address.setText("somewhere unknown");
		home.findViewById(R.id.btnFindAppointment).performClick();
		// No industry or day is picked and the address is not a suggestion, so each of the three
		// fields must show its red background resource.
		assertEquals(R.drawable.spinner_round_red, background((View) home.findViewById(R.id.sprCategory).getParent()));
		assertEquals(R.drawable.spinner_round_red, background((View) home.findViewById(R.id.sprDay).getParent()));
		assertEquals(R.drawable.spinner_round_red_only, background(address));
		// No dialog at all shows that the search never started.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}

	/** Find pressed while the industries could not be loaded: the form is refused the same way. */
	@Test
	public void findWithoutLoadedIndustriesIsRefused() throws Exception {
		server.register("V1_GetCategory", request -> Reply.error(2, "Please try again later."));
		// lstCategory is static and outlives a test, so it is emptied here; otherwise industries
		// loaded by an earlier test would fill the spinner.
		AppointmentFragment.lstCategory = new ArrayList<>();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btnFindAppointment).performClick();
		assertEquals(R.drawable.spinner_round_red, background((View) home.findViewById(R.id.sprCategory).getParent()));
	}

	/** The day filter (Future: the week after tomorrow) and no match. */
	@Test
	public void dayFilterAndNoMatch() throws Exception {
		createVendor("ivy", 1, "221B Baker Street, London, UK", 51.5238, -0.1586);
		JsonArray future = post("V4_SearchVendor", "Latitude", "51.5034", "Longitude", "-0.1276", "CategoryId", "1", "Day", "Future")
				.getAsJsonArray("VendorList");
		// Called on the server directly, "Future" yields seven day entries, the first dated two
		// days ahead.
		assertEquals(7, future.size());
		assertEquals(LocalDate.now().plusDays(2) + "T00:00:00",
				normalised(future.get(0).getAsJsonObject().get("appointmentDate").getAsString()));

		// Each test gets a fresh server, so only ivy exists here; it is in London, and a Paris
		// address therefore finds nobody.
		HomeActivity home = search(1, "Future", "eiffel", "Eiffel Tower, Paris, France");
		assertTrue(home.vendorList.isEmpty());
		assertEquals("No business found", message());
	}

	/** From the app's start: picks the industry, the day and the suggestion, then presses Find. */
	private HomeActivity search(int industry, String when, String typed, String suggestion) throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final Spinner categories = (Spinner) home.findViewById(R.id.sprCategory);
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1);
		categories.setSelection(industry);
		Spinner day = (Spinner) home.findViewById(R.id.sprDay);
		// This selects the last row equal to when; an unknown label leaves the day spinner on its
		// default row.
		for (int i = 0; i < day.getAdapter().getCount(); i++) {
			if (when.equals(day.getAdapter().getItem(i))) {
				day.setSelection(i);
			}
		}
		AutoCompleteTextView address = (AutoCompleteTextView) home.findViewById(R.id.edtAddress);
		final PlacesAutoCompleteAdapter suggestions = (PlacesAutoCompleteAdapter) address.getAdapter();
		// Filtering fetches suggestions asynchronously, so the typed text must be one that puts
		// the wanted address first.
		suggestions.getFilter().filter(typed);
		waitFor(() -> suggestions.getCount() > 0);
		assertEquals(suggestion, suggestions.getItem(0));
		address.setText(suggestion);
		home.findViewById(R.id.btnFindAppointment).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait holds until the latest dialog is
		// the result rather than the progress dialog shown during the search.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return home;
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// This returns the message of the most recent alert dialog, whichever screen showed it.
		return shadowOf(dialog).getMessage().toString();
	}

	private static int background(View view) {
		// This returns the resource id the background was inflated from, which lets tests tell the
		// red variants apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** "yyyy-M-dd'T'..." as ISO "yyyy-MM-dd'T'...". */
	private static String normalised(String date) {
		// Only the month is zero-padded, so "3" becomes "03" while the day and time pass through;
		// a date without "T" throws ArrayIndexOutOfBoundsException at the second split.
		String[] parts = date.split("T")[0].split("-");
		return String.format("%s-%02d-%s", parts[0], Integer.parseInt(parts[1]), parts[2]) + "T" + date.split("T")[1];
	}
}
