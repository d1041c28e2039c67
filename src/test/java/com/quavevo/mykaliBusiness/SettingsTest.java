/*
 * Exercises the vendor settings screens. Each test signs in the vendor "sam" through the base
 * class, opens Settings from the navigation drawer, taps a row and builds the activity that row
 * started from its recorded intent. That screen is driven by clicks and its select menu item.
 * Results are then checked on the server's vendor row, in the login JSON kept in shared
 * preferences, or in a freshly built copy of the screen. The home and settings fields are set only
 * by openSettings, so every test that taps rows calls it first.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavevo.Rate.AppRate;
import com.quavevo.mykaliBusiness.adapter.HelpGuideAddapter;
import com.quavevo.mykaliBusiness.fragment.Setting;
import com.quavevo.mykaliBusiness.fragment.SettingFragment;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.SeelecttimeZone;
import com.quavevo.mykaliBusiness.model.Vendor;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends StandInTestCase {

	/**
	 * Set by openSettings and used by the row helpers; it is null until then.
	 */
	private HomeActivity home;
	private SettingFragment settings;

	/** Signs in the vendor "sam" and opens Settings from the drawer. */
	private void openSettings() throws Exception {
		home = signInVendor("sam");
		// mDrawerList is static, so it holds the list of the drawer most recently created, here
		// the one in the signed-in home.
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			// Each row view is inflated and searched for the text "Settings"; a matching row is
			// clicked as if tapped by the user.
			if (visibleTexts(drawer.getAdapter().getView(i, null, drawer)).contains("Settings")) {
				drawer.performItemClick(null, i, 0);
			}
		}
		// Idling lets the fragment transaction started by the click commit before the container is
		// looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		settings = (SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Taps a settings row; the screen it starts (for a result or not), built and shown. */
	private <T extends Activity> T tapRow(int row, Class<T> screen) {
		settings.getView().findViewById(row).performClick();
		// peek leaves the intent queued, so a test can still take it with
		// getNextStartedActivityForResult or consume it before the next tap.
		Intent started = shadowOf(home).peekNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The screen is built with the exact intent it was started with, so it sees any extras the
		// settings page passed.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private LoginUserData login() {
		// The login JSON is read and parsed on each call, so it always reflects what the last save
		// wrote.
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(home), LoginUserData.class);
	}

	private JsonObject vendorRow() {
		// Looks up the server's vendor row by the VendorId of the signed-in vendor.
		return server.store.find("vendors", "VendorId", login().getNewVendors().getVendorId());
	}

	private static boolean checked(Activity activity, int id) {
		return ((SwitchCompat) activity.findViewById(id)).isChecked();
	}

	@Test
	public void businessPrivacyIsSavedAndShownWhenReopened() throws Exception {
		openSettings();
		final BusinessPrivacy privacy = tapRow(R.id.rvBookingprivacy, BusinessPrivacy.class);
		// On a fresh vendor the business switch starts on and the appointments switch starts off;
		// each row click below flips one of them.
		assertTrue(checked(privacy, R.id.Privacy_Business));
		assertFalse(checked(privacy, R.id.Privacy_appoinmets));
		privacy.findViewById(R.id.appoinmetsprivacy).performClick();
		privacy.findViewById(R.id.Businessprivacy).performClick();
		privacy.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		// Saving waits for the server's reply, and the screen finishes only after it.
		waitFor(privacy::isFinishing);

		// BookingPrivacy follows the appointments switch, which is now on, while IsBusinessDetail
		// follows the business switch, which is now off.
		assertEquals("true", vendorRow().get("BookingPrivacy").getAsString());
		assertFalse(vendorRow().get("IsBusinessDetail").getAsBoolean());
		// The screen is built without an intent, so the switches can only come from the saved
		// settings.
		BusinessPrivacy reopened = Robolectric.buildActivity(BusinessPrivacy.class).setup().get();
		assertTrue(checked(reopened, R.id.Privacy_appoinmets));
		assertFalse(checked(reopened, R.id.Privacy_Business));
	}

	@Test
	public void contactPrivacyIsSavedAndShownWhenReopened() throws Exception {
		openSettings();
		final Conteact_privacy privacy = tapRow(R.id.rvContactPrivacy, Conteact_privacy.class);
		assertTrue(checked(privacy, R.id.Privacy_address));
		assertTrue("a switch that is on shows the address", visibleTexts(privacy.findViewById(R.id.Addresprivacy)).contains("Show my address"));
		privacy.findViewById(R.id.numberprivacy).performClick();
		// The number and address switches are both flipped off.
		privacy.findViewById(R.id.Addresprivacy).performClick();
		privacy.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		waitFor(privacy::isFinishing);

		// AddressPrivacy is stored as the inverse of the address switch: the switch is now off and
		// the flag is "true".
		assertEquals("true", vendorRow().get("AddressPrivacy").getAsString());
		assertFalse(login().getNewRegistrations().isIsMobileCustomer());
		Conteact_privacy reopened = Robolectric.buildActivity(Conteact_privacy.class).setup().get();
		assertFalse(checked(reopened, R.id.Privacy_number));
		assertTrue(checked(reopened, R.id.Privacy_Email));
		assertFalse(checked(reopened, R.id.Privacy_address));
	}

	@Test
	public void aNewTimeZoneIsSavedAndTheBookingScreenUsesIt() throws Exception {
		openSettings();
		final EditTimeZone edit = tapRow(R.id.rvChangeTimezone, EditTimeZone.class);
		// This consumes the intent that tapRow only peeked; it is needed later to deliver the
		// screen's result back to home.
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		String current = TimeZone.getDefault().getID();
		// The chosen zone always differs from the device default, so the save is a real change.
		final String zone = "Asia/Kolkata".equals(current) ? "Europe/Paris" : "Asia/Kolkata";
		ListView list = (ListView) edit.findViewById(R.id.lstfriend);
		int ticked = -1, other = -1;
		// zoneList is static and filled by the screen; a row whose pos is above -1 is the ticked
		// one and must be the current zone.
		for (int i = 0; i < EditTimeZone.zoneList.size(); i++) {
			SeelecttimeZone row = EditTimeZone.zoneList.get(i);
			if (row.getPos() > -1) {
				ticked = i;
				assertEquals(current, row.getId());
			}
			if (row.getId().equals(zone)) {
				other = i;
			}
		}
		// If the chosen zone were absent from the list, other would stay -1 and the getView call
		// below would fail.
		assertTrue("the current zone is ticked", ticked > -1);
		// A freshly inflated row carries the click handler, so clicking its layout picks that
		// zone.
		list.getAdapter().getView(other, null, list).findViewById(R.id.setinglayout).performClick();
		edit.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		waitFor(edit::isFinishing);
		assertEquals(zone, vendorRow().get("TimeZone").getAsString());
		assertEquals(zone, login().getNewVendors().getTimeZone());

		// Feeding the result code back to home lets it react before the appointments screen is
		// opened.
		shadowOf(home).receiveResult(started.intent, shadowOf(edit).getResultCode(), null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		home.findViewById(R.id.layoutAppoinmets).performClick();
		// The label holds two spaces before the zone name, and the wait covers its asynchronous
		// load.
		waitFor(() -> visibleTexts(home.findViewById(R.id.container)).contains("Time Slot According To  " + zone));
	}

	@Test
	public void withNoZonePickedTheTimeZoneIsNotSent() throws Exception {
		openSettings();
		LoginUserData stored = login();
		// An empty stored zone means nothing is ticked when the screen opens.
		stored.getNewVendors().setTimeZone("");
		SharedpreferenceValue.putUserLoginData(new Gson().toJson(stored), home);
		EditTimeZone edit = tapRow(R.id.rvChangeTimezone, EditTimeZone.class);
		edit.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		assertEquals("Select TimeZone", ShadowToast.getTextOfLatestToast());
		// With nothing picked, select only shows the toast and the screen stays open.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aPickedColourIsSavedAndPaintsItsRowOnly() throws Exception {
		openSettings();
		ColorList colours = tapRow(R.id.rvChangeColor, ColorList.class);
		ListView list = (ListView) colours.findViewById(R.id.color);
		// Tapping the first row opens the colour picker as a dialog fragment tagged "cal"; idling
		// below shows it.
		list.getAdapter().getView(0, null, list).findViewById(R.id.setinglayout).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog picker = ((android.app.DialogFragment) colours.getFragmentManager().findFragmentByTag("cal")).getDialog();
		java.util.ArrayList<View> swatches = new java.util.ArrayList<View>();
		// Swatches are found by content description; the test pairs "Color 3" with index 2 of the
		// palette.
		picker.getWindow().getDecorView().findViewsWithText(swatches, "Color 3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		swatches.get(0).performClick();

		int picked = com.quavevo.color.Utils.ColorUtils.colorChoice(colours)[2];
		// The picked colour is saved as its int value in decimal text, while the group colour
		// preference stays empty.
		assertEquals("" + picked, SharedpreferenceValue.getColorAppoinmets(colours));
		assertEquals("", SharedpreferenceValue.getColorgroupAppoinmets(colours));
		View appointment = list.getAdapter().getView(0, null, list);
		View group = list.getAdapter().getView(1, null, list);
		assertEquals(picked, swatchColour(appointment));
		// The group row keeps the default colour from its string resource, so the pick paints only
		// the appointment row.
		assertEquals(android.graphics.Color.parseColor(colours.getString(R.string.ColorForGroupAppointment)), swatchColour(group));
	}

	private static int swatchColour(View row) {
		GradientDrawable swatch = (GradientDrawable) row.findViewById(R.id.imgarrow).getBackground();
		// The swatch's fill is a ColorStateList, and its default colour is the one shown.
		return swatch.getColor().getDefaultColor();
	}

	@Test
	public void aSupportMessageIsDeliveredAndTheFieldCleared() throws Exception {
		openSettings();
		ContectUsVendor contact = tapRow(R.id.rvContactUs, ContectUsVendor.class);
		// The name and email are prefilled from the registration createVendor made for "sam".
		assertEquals("sam", ((EditText) contact.findViewById(R.id.edtFirstName)).getText().toString());
		assertEquals("sam@example.com", ((EditText) contact.findViewById(R.id.edtEmail)).getText().toString());
		((EditText) contact.findViewById(R.id.edtMessage)).setText("How do I block a slot?");
		contact.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		// The message field is cleared as soon as select is pressed, before the server answers.
		assertEquals("", ((EditText) contact.findViewById(R.id.edtMessage)).getText().toString());
		// The server stores one row per delivered message, so exactly one must appear.
		waitFor(() -> server.store.table("supportmessages").size() == 1);
		JsonObject message = server.store.table("supportmessages").get(0);
		assertEquals("How do I block a slot?", message.get("Message").getAsString());
		assertEquals("sam@example.com", message.get("Email").getAsString());
		// The thank-you toast only comes after the server's reply.
		waitFor(() -> "Thank you, your message has been sent.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anEmptySupportMessageIsRefused() throws Exception {
		openSettings();
		ContectUsVendor contact = tapRow(R.id.rvContactUs, ContectUsVendor.class);
		contact.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// An empty message marks its field with red_border, and nothing reaches the server.
		assertEquals(R.drawable.red_border, shadowOf(contact.findViewById(R.id.edtMessage).getBackground()).getCreatedFromResId());
		assertTrue(server.store.table("supportmessages").isEmpty());
	}

	/** AppRate keeps one instance with the context it was first given: a fresh one per test. */
	private static void newAppRate() throws Exception {
		// getDeclaredField finds the field whatever its access, setAccessible permits the write,
		// and the null target is allowed because the field is static.
		java.lang.reflect.Field singleton = AppRate.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	@Test
	public void rateUsShowsTheDialogAndOpensTheStorePage() throws Exception {
		newAppRate();
		openSettings();
		settings.getView().findViewById(R.id.rvRateUs).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The positive button is expected to open the app's store page as an ACTION_VIEW intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quavevo.mykaliBusiness", store.getDataString());
	}

	@Test
	public void theRateDialogWaitsForItsLaunchesAndDays() throws Exception {
		newAppRate();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// setDebug(false) makes the dialog depend on the conditions; ten monitor calls reach the
		// launch count of 10.
		AppRate rate = AppRate.with(activity).setDebug(false).setInstallDays(3).setLaunchTimes(10).setRemindInterval(2);
		for (int i = 0; i < 10; i++) {
			rate.monitor();
		}
		// The install date is still today, under the three install days required, so no dialog
		// shows.
		assertFalse("installed today", AppRate.showRateDialogIfMeetsConditions(activity));
		SharedPreferences prefs = activity.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
		// Backdating by 4 × 24 × 3600 × 1000 = 345,600,000 ms puts the install four days back,
		// past the three required days.
		prefs.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		assertTrue(AppRate.showRateDialogIfMeetsConditions(activity));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// After the negative button the test expects the dialog never to show again, even though
		// both conditions still hold.
		assertFalse("never again", AppRate.showRateDialogIfMeetsConditions(activity));
	}

	@Test
	public void thePrivacyPolicyAndTheTermsAreShownFromTheAssets() throws Exception {
		openSettings();
		ViewPrivacy privacy = tapRow(R.id.rvPrivacy, ViewPrivacy.class);
		assertEquals("file:///android_asset/myKali_privacy_policy.html", loadedPage(privacy));
		// Consuming the privacy intent lets the next tapRow peek the terms intent instead.
		shadowOf(home).getNextStartedActivity();
		TermsAndConditionActivity terms = tapRow(R.id.rvTerms, TermsAndConditionActivity.class);
		assertEquals("file:///android_asset/myKali_terms_and_conditions.html", loadedPage(terms));
	}

	/** The page a screen's WebView loaded, after checking that the asset is there. */
	private static String loadedPage(Activity screen) throws Exception {
		String url = shadowOf((android.webkit.WebView) screen.findViewById(R.id.termsandcondistion)).getLastLoadedUrl();
		// Opening the asset throws if the file is not in the app's assets, so a missing page fails
		// the test; the stream is closed at once.
		screen.getAssets().open(url.substring("file:///android_asset/".length())).close();
		return url;
	}

	@Test
	public void theHelpGuidePagesThroughItsTextsAndCloses() throws Exception {
		openSettings();
		// The first build is discarded; building the screen a second time checks that its page
		// list does not grow with each creation.
		tapRow(R.id.rvHelpGuide, Helpguide.class);
		Helpguide guide = tapRow(R.id.rvHelpGuide, Helpguide.class);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.pager);
		assertEquals("opened twice, still one page per text", 3, pager.getAdapter().getCount());
		assertTrue(pager.getAdapter() instanceof HelpGuideAddapter);
		assertTrue(visibleTexts(pager).contains(guide.getString(R.string.t1)));
		// Jumping to the third page without animation and idling lets the pager lay out that
		// page's text.
		pager.setCurrentItem(2, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(visibleTexts(pager).contains("Appointment Location"));
		guide.findViewById(R.id.close).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void thePersonalProfileIsEditedAndSaved() throws Exception {
		openSettings();
		final VendorPersonalProfile profile = tapRow(R.id.rvPersonalDetails, VendorPersonalProfile.class);
		EditText name = (EditText) profile.findViewById(R.id.edtFirstName);
		assertEquals("sam", name.getText().toString());
		name.setText("Samantha");
		((EditText) profile.findViewById(R.id.edtMobile)).setText("5551234");
		profile.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		// The save is sent to the server, and the screen finishes once it has answered.
		waitFor(profile::isFinishing);
		assertEquals("Samantha", login().getNewRegistrations().getFirstName());
		assertEquals("5551234", login().getNewRegistrations().getMobileNumber());
	}

	@Test
	public void theBusinessProfileIsFilledAndSavedThroughTheBusinessDetails() throws Exception {
		openSettings();
		final BusinessProfile profile = tapRow(R.id.rvBusinessDetails, BusinessProfile.class);
		// The form is prefilled with the values createVendor registered: the address, 30-minute
		// appointments and hours from 09:00 to 17:00.
		assertEquals("10 Downing Street, London, UK", profile.edtAddress.getText().toString());
		assertEquals("30 min", profile.sprAppointmentLength.getSelectedItem());
		assertEquals("09:00", profile.sprStartTime.getSelectedItem());
		assertEquals("17:00", profile.sprEndTime.getSelectedItem());
		profile.sprAppointmentLength.setSelection(profile.lengthList.indexOf("60 min"));
		// The new address contains a non-ASCII dash (U+2013), and the saved value must come back
		// unchanged.
		profile.edtAddress.setText("10 Downing Street \u2013 London, UK");
		profile.btnSubmit.performClick();
		// The label "60 min" is stored as "60"; waiting for it covers the server round trip.
		waitFor(() -> "60".equals(login().getNewVendors().getAppointmentLength()));
		Vendor vendor = login().getNewVendors();
		assertEquals("sam Studio", vendor.getVendorBusinessName());
		assertEquals("10 Downing Street \u2013 London, UK", vendor.getAddress());
		// The time zone is not edited, so it stays the device default that createVendor sent.
		assertEquals(TimeZone.getDefault().getID(), vendor.getTimeZone());
		assertEquals(CompletRegistration.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		// After the registration screen returns, a result of request 30 with code 30 makes the
		// profile finish.
		profile.onActivityResult(30, 30, null);
		assertTrue(profile.isFinishing());
	}

	@Test
	public void theAccountManagerIsLoadedEditedAndSaved() throws Exception {
		openSettings();
		settings.getView().findViewById(R.id.rvAccountManager).performClick();
		// The screen is started only after a wait, so the wait holds until an intent is queued.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent started = shadowOf(home).getNextStartedActivity();
		final AccountManagerProfile manager = Robolectric.buildActivity(AccountManagerProfile.class, started).setup().get();
		// A new vendor has no account manager, so the form opens empty.
		assertEquals("", ((EditText) manager.findViewById(R.id.edtFirstName)).getText().toString());
		((EditText) manager.findViewById(R.id.edtFirstName)).setText("Alex Manager");
		((EditText) manager.findViewById(R.id.edtEmail)).setText("alex@example.com");
		manager.onOptionsItemSelected(new RoboMenuItem(R.id.select));
		waitFor(manager::isFinishing);

		// showFragment with accountmanger starts the same screen again, and its fields must show
		// the saved manager.
		home.showFragment(com.quavevo.mykaliBusiness.fragment.FragmentName.accountmanger);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		AccountManagerProfile reopened = Robolectric.buildActivity(AccountManagerProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("Alex Manager", ((EditText) reopened.findViewById(R.id.edtFirstName)).getText().toString());
		assertEquals("alex@example.com", ((EditText) reopened.findViewById(R.id.edtEmail)).getText().toString());
	}

	@Test
	public void theWebsiteAndTheCustomerImportAreReachedFromTheirRows() throws Exception {
		openSettings();
		settings.getView().findViewById(R.id.rvVistWeb).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://business.example/", web.getDataString());
		settings.getView().findViewById(R.id.rvImportcustomers).performClick();
		ShadowActivity.IntentForResult imported = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ImportCustomer.class.getName(), imported.intent.getComponent().getClassName());
		// Delivering result code 8365 back to home is expected to put the customer list fragment
		// in the container.
		shadowOf(home).receiveResult(imported.intent, 8365, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container)
				instanceof com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment);
	}

	@Test
	public void theShortSettingsListLeadsToTheSettingsPageAndItsScreens() throws Exception {
		openSettings();
		Setting list = new Setting();
		home.getSupportFragmentManager().beginTransaction().replace(R.id.container, list).commit();
		// Executing the pending transaction makes the fragment's view available at once.
		home.getSupportFragmentManager().executePendingTransactions();
		ListView rows = (ListView) list.getView().findViewById(R.id.lstAppointment);
		// Each row is inflated afresh and its layout clicked; row 3 opens contact and row 0 opens
		// the personal profile.
		rows.getAdapter().getView(3, null, rows).findViewById(R.id.setinglayout).performClick();
		assertEquals(ContectUsVendor.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.setinglayout).performClick();
		assertEquals(VendorPersonalProfile.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.setinglayout).performClick();
		// Row 1 replaces the container with the full settings page, and idling lets that
		// transaction commit.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(shown instanceof SettingFragment);
	}
}
