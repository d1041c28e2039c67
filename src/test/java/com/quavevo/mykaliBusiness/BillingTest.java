/*
 * Tests vendor package purchases. Each test signs in a vendor and opens the packages screen from
 * the drawer. It then checks rows in the packages list, the product list or the history screen
 * against the server's store and the login data kept in shared preferences. The static flag
 * BillingProcessor.paidForTests decides whether a purchase goes through and is reset after every
 * test. The last test ties billing to the calendar: once the free package's ten bookings are used
 * up, a slot tap is refused until a package is bought.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavevo.bliling.BillingProcessor;
import com.quavevo.mykaliBusiness.async.LoginAsync;
import com.quavevo.mykaliBusiness.fragment.VendorAddAppointmentFragment;
import com.quavevo.mykaliBusiness.model.AppointmentCount;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.standin.BillingEndpoints;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends StandInTestCase {

	private HomeActivity home;

	@After
	public void unpaid() {
		// The flag is static, so without this reset a paid test would let purchases go through in
		// tests that follow.
		BillingProcessor.paidForTests = false;
	}

	/** Picks the drawer's "Packages" entry; the list once it holds the rows. */
	private ListView openPackages(final int rows) throws Exception {
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		// The loop finds the row by its text, not by a fixed position. It does not break, so every
		// row showing "Packages" is clicked.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (visibleTexts(drawer.getAdapter().getView(i, null, drawer)).contains("Packages")) {
				drawer.performItemClick(null, i, i);
			}
		}
		// The wait requires the exact row count, not just an adapter, so a list still holding an
		// older count does not end it early.
		waitFor(() -> list(home, R.id.lstPurchase).getAdapter() != null && list(home, R.id.lstPurchase).getAdapter().getCount() == rows);
		return list(home, R.id.lstPurchase);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static List<String> row(ListView list, int position) {
		return visibleTexts(list.getAdapter().getView(position, null, list));
	}

	private int registrationId() {
		// Each call parses the login JSON from shared preferences again, so the result reflects
		// whatever the app last stored there.
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getNewRegistrations().getRegistrationId();
	}

	private List<AppointmentCount> storedPackages() {
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class).getAppointmentCount();
	}

	/** From the packages screen's button to the product list; taps Buy on the first product. */
	private ProductList buyFirstProduct() throws Exception {
		home.findViewById(R.id.Buynew).performClick();
		return buyFirstProduct(shadowOf(home).getNextStartedActivity());
	}

	/** Opens the product list the app started; taps Buy on the first product. */
	private ProductList buyFirstProduct(Intent intent) throws Exception {
		assertEquals(ProductList.class.getName(), intent.getComponent().getClassName());
		final ProductList products = Robolectric.buildActivity(ProductList.class, intent).setup().get();
		waitFor(() -> list(products, R.id.lstProduct).getAdapter() != null);
		ListView list = list(products, R.id.lstProduct);
		// Row 0 must be the A$4.99 offer for 50 bookings. The paid test later sees this as "Basic
		// Package" at AUD 4.99 with 50.
		assertTrue(row(list, 0).contains("Pay A$4.99 to book 50 more appointments"));
		// Buy is clicked inside a fresh view from the adapter rather than a laid-out child.
		list.getAdapter().getView(0, null, list).findViewById(R.id.Buy).performClick();
		return products;
	}

	@Test
	public void newVendorSeesTheFreePackage() throws Exception {
		home = signInVendor("bea");
		ListView packages = openPackages(1);
		List<String> texts = row(packages, 0);
		// A new vendor has one row: the free package, active, with 10 bookings.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Free Package", "[Free]", "Active", "10")));
	}

	@Test
	public void unpaidPurchaseLeavesThePackagesUnchanged() throws Exception {
		home = signInVendor("cleo");
		openPackages(1);
		buyFirstProduct();
		// The wait on the toast "1" gives the purchase flow time to end. After it, both the store
		// and the stored login data must still hold one package.
		waitFor(() -> "1".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.store.packagesOf(registrationId()).size());
		assertEquals(1, storedPackages().size());
	}

	@Test
	public void paidPurchaseAddsThePackage() throws Exception {
		BillingProcessor.paidForTests = true;
		home = signInVendor("dina");
		openPackages(1);
		final ProductList products = buyFirstProduct();
		// The paid purchase adds a second stored package. Index 1 is the bought one and index 0
		// stays the free package.
		waitFor(() -> storedPackages().size() == 2);
		AppointmentCount bought = storedPackages().get(1);
		assertEquals("Purchased", bought.getPackageFlag());
		assertTrue(bought.isIsValid());
		// Confirming the alert shown after the purchase is expected to finish the product list.
		// Idling the looper lets that run before the check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(products.isFinishing());

		((com.quavevo.mykaliBusiness.fragment.Biling) home.getSupportFragmentManager().findFragmentByTag("billing")).getPurchase();
		waitFor(() -> list(home, R.id.lstPurchase).getAdapter().getCount() == 2);
		List<String> texts = row(list(home, R.id.lstPurchase), 1);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Basic Package", "[Purchased]", "AUD 4.99", "50")));
		// The Joda pattern gives a two-digit day, a comma, a short month name, a space and the
		// year. The bought row must have a text starting with today's date in that form.
		final String today = new DateTime().toString("dd,MMM YYYY");
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(today)));
	}

	@Test
	public void historyShowsTheUsedUpPackages() throws Exception {
		home = signInVendor("emma");
		// the stand-in counts ten bookings against the free package
		for (int i = 0; i < 10; i++) {
			// Ten uses match the free package's 10 bookings. This leaves the package Inactive in
			// the list and showing 0 in the history.
			BillingEndpoints.usePackage(server.store, registrationId());
		}
		assertTrue(row(openPackages(1), 0).contains("Inactive"));
		// The history menu item starts History_Purchaes, and that intent is used to build it.
		shadowOf(home).clickMenuItem(R.id.action_history);
		Intent intent = shadowOf(home).getNextStartedActivity();
		History_Purchaes history = Robolectric.buildActivity(History_Purchaes.class, intent).setup().get();
		List<String> texts = row(list(history, R.id.lstPurchase), 0);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Free Package", "Inactive", "0")));
	}

	@Test
	public void slotTapIsRefusedWithoutAValidPackageUntilOneIsBought() throws Exception {
		home = signInVendor("fay");
		// the stand-in counts ten bookings against the free package; signing in again brings the news
		for (int i = 0; i < 10; i++) {
			BillingEndpoints.usePackage(server.store, registrationId());
		}
		new LoginAsync(home, "Vendor", "fay", "password1", "test-token", "android", "").execute();
		// The slot is not tapped until the refreshed login data marks the free package invalid.
		waitFor(() -> !storedPackages().get(0).isIsValid());
		// Tomorrow's day is shown through CalendarTest's helper, and its appointment list is the
		// one tapped.
		View slots = new CalendarTest().showDay(home, new LocalDate().plusDays(1)).findViewById(R.id.lstVendorAppointment);
		CalendarTest.tapSlot(slots, "09:00 AM");
		AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(refusal).getMessage().toString().startsWith("Your free appointment is completed"));
		// While the refusal is up, the fragment's multiple-actions view stays GONE.
		assertEquals(View.GONE, VendorAddAppointmentFragment.multiple_actionsResponse.getVisibility());

		// The flag is set before the refusal is confirmed, so the purchase that confirming leads
		// to goes through.
		BillingProcessor.paidForTests = true;
		refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		buyFirstProduct(shadowOf(home).getNextStartedActivity());
		waitFor(() -> storedPackages().size() == 2);
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		CalendarTest.tapSlot(slots, "09:00 AM");
		// The latest alert is still the one from after the purchase, so the second tap raised no
		// new refusal. The actions view becomes visible instead.
		assertSame(thanks, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.VISIBLE, VendorAddAppointmentFragment.multiple_actionsResponse.getVisibility());
	}
}
