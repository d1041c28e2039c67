/*
 * Robolectric tests that drive the app's account flows through its real screens, from the landing
 * screen to the next screen each flow starts. The flows are password and social log-in, vendor and
 * customer registration, business details, the calendar choice and log-out. Each test taps
 * buttons, fills fields and reads the started intents, then checks the results in the stored login
 * reply and in server.store. Steps that go through the network are followed by waitFor on the
 * outcome they should produce. The helpers at the end share the steps for logging in, signing in
 * with a dialog and filling the registration form.
 */
package com.quavevo.mykaliBusiness;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavevo.mykaliBusiness.fragment.FragmentName;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.NavigationItem;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.PlacesAutoCompleteAdapter;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.socialsignin.SocialSignIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends StandInTestCase {

	/** Job 1: the landing's log-in row, the log-in screen, LoginAsync, then the booking screen. */
	@Test
	public void logInWithPassword() throws Exception {
		// The calendar choice is stored before logging in, so this vendor goes straight to the
		// booking screen instead of CalenderSync, as it does in
		// noCalendarChoiceLeadsToCalenderSync.
		chooseCalendar(createVendor("anna", 1, "10 Downing Street, London, UK", 51.5034, -0.1276), "outlook");
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layoutLog).performClick();
		logIn(home, "anna", "password1");
		waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("bookingFragment") != null);
		// Checks that the stored choice for this registration was read back and that the user type
		// saved after the log-in is "Vendor".
		assertEquals("outlook", SplashScreenActivity.syncCalendarName);
		assertEquals("Vendor", SharedpreferenceValue.getUserTypeVC(home));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndEmptyFieldIsRefused() throws Exception {
		createVendor("anna", 1, "10 Downing Street, London, UK", 51.5034, -0.1276);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		showLogIn(home);
		// An empty password is refused on the screen: the field's parent turns red and no dialog
		// appears at all.
		logIn(home, "anna", "");
		assertEquals(R.drawable.red_border, shadowOf(((View) home.findViewById(R.id.edtPassword).getParent()).getBackground()).getCreatedFromResId());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		logIn(home, "anna", "wrong-password");
		// ProgressDialog is itself an AlertDialog, so the wait skips it and ends only when the
		// dialog with the server's reply is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Invalid Username or Password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A failed log-in leaves no login reply stored.
		assertEquals("", SharedpreferenceValue.getUserLoginData(home));
	}

	@Test
	public void noBusinessDetailsLeadsToBusinessDetails() throws Exception {
		// The password holds a non-ASCII character, so the log-in below succeeds only if the text
		// reaches the server unchanged.
		post("V4_Registration", "Type", "Vendor", "Username", "nora", "Password", "pass\u20acword1", "Email", "nora@example.com",
				"VendorBusinessName", "Nora's", "CategoryId", "2");
		Intent next = logInFromHome("nora", "pass\u20acword1");
		assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("nora@example.com", next.getStringExtra("Email"));
		// The default is true, so this assertion also fails if the extra is missing.
		assertFalse(next.getBooleanExtra("fromRegister", true));
		HomeActivity nextStart = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// After this log-in, a fresh start of HomeActivity shows the appointment fragment rather
		// than the booking one.
		assertTrue(nextStart.getSupportFragmentManager().findFragmentByTag("appointmentFragment") != null);
	}

	@Test
	public void noCalendarChoiceLeadsToCalenderSync() throws Exception {
		createVendor("cara", 1, "10 Downing Street, London, UK", 51.5034, -0.1276);
		assertEquals(CalenderSync.class.getName(), logInFromHome("cara", "password1").getComponent().getClassName());
	}

	/** Job 2: an unknown Facebook account goes to registration; once registered it logs in. */
	@Test
	public void logInWithFacebook() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		showLogIn(home);
		// The Facebook account is unknown to the server, so the sign-in starts registration for a
		// result.
		socialSignIn(home, R.id.btnFacebook, "ben@example.com");
		ShadowActivity.IntentForResult registration = waitForStartedForResult(home);
		assertEquals(VendorRegistration.class.getName(), registration.intent.getComponent().getClassName());
		String id = SocialSignIn.uniqueIdOf(SocialSignIn.FACEBOOK, "ben@example.com");
		// The id built from the provider and the email is kept in HomeActivity's static fields for
		// the registration form.
		assertEquals(id, HomeActivity.UniqueId);
		assertTrue(HomeActivity.isfacebook);

		post("V4_Registration", "Type", "Vendor", "Username", "ben", "Email", "ben@example.com", "Facebook_Id", id,
				"VendorBusinessName", "Ben's", "CategoryId", "3");
		// Clears the started activities already recorded, so waitForStarted sees only the start
		// caused by the second sign-in.
		shadowOf(home).clearNextStartedActivities();
		socialSignIn(home, R.id.btnFacebook, "Ben@Example.com ");
		assertEquals(BusinessDetailActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
		assertEquals("ben", login(home).getNewRegistrations().getUsername());
	}

	/** Job 3: the landing's Register button, the form, RegistrationAsync, then business details. */
	@Test
	public void registerABusiness() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.txtRegister).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		final VendorRegistration form = Robolectric.buildActivity(VendorRegistration.class, started.intent).setup().get();
		// The application token is passed from HomeActivity to the registration form and must not
		// be empty.
		assertEquals(HomeActivity.applicationTokenId, VendorRegistration.applicationTokenId);
		assertFalse(VendorRegistration.applicationTokenId.isEmpty());
		fillRegistration(form, "dora", "password1", "dora@example.com");
		form.findViewById(R.id.btnRegister).performClick();
		ShadowActivity.IntentForResult details = waitForStartedForResult(form);
		assertEquals(BusinessDetailActivity.class.getName(), details.intent.getComponent().getClassName());
		// Request code 30; the form later finishes with this same code once business details
		// return it.
		assertEquals(30, details.requestCode);
		assertTrue(details.intent.getBooleanExtra("fromRegister", false));
		LoginUserData login = login(form);
		assertEquals("Dora's Place", login.getNewVendors().getVendorBusinessName());
		// The industry at spinner index 2, chosen in fillRegistration, arrives as CategoryId 2.
		assertEquals(2, login.getNewVendors().getCategoryId());
		assertEquals(1, login.getAppointmentCount().size());

		// Returning request code 30 from business details finishes the form and passes 30 on as
		// its own result code.
		shadowOf(form).receiveResult(details.intent, 30, null);
		assertTrue(form.isFinishing());
		assertEquals(30, shadowOf(form).getResultCode());
	}

	@Test
	public void registrationFormIsChecked() throws Exception {
		VendorRegistration form = Robolectric.buildActivity(VendorRegistration.class).setup().get();
		fillRegistration(form, "dora x", "short", "not-an-email");
		form.findViewById(R.id.btnRegister).performClick();
		// Each bad field is marked: a manager name with a space, a password that is too short and
		// an email without an @.
		for (int id : new int[] {R.id.edtAccountMnager, R.id.edtAccountPassword, R.id.edtEmail}) {
			assertEquals(R.drawable.red_border, shadowOf(((View) form.findViewById(id).getParent()).getBackground()).getCreatedFromResId());
		}
		// The business name was valid, so it keeps the normal border, and nothing reaches the
		// accounts table.
		assertEquals(R.drawable.balck_boder, shadowOf(((View) form.findViewById(R.id.edtbusinessName).getParent()).getBackground()).getCreatedFromResId());
		assertTrue(server.store.table("accounts").isEmpty());
	}

	@Test
	public void reopenedFormWithoutIndustriesAsksForOne() throws Exception {
		// The first form only loads the industries and fills the fields. The second form below
		// opens with no industries, because the API address now points where nothing answers.
		fillRegistration(Robolectric.buildActivity(VendorRegistration.class).setup().get(), "dora", "password1", "dora@example.com");
		Config.APP_API_URL = "http://127.0.0.1:1/api"; // the industries don't come this time
		VendorRegistration form = Robolectric.buildActivity(VendorRegistration.class).setup().get();
		((EditText) form.findViewById(R.id.edtAccountMnager)).setText("dora");
		((EditText) form.findViewById(R.id.edtAccountPassword)).setText("password1");
		((EditText) form.findViewById(R.id.edtbusinessName)).setText("Dora's Place");
		((EditText) form.findViewById(R.id.edtEmail)).setText("dora@example.com");
		form.findViewById(R.id.btnRegister).performClick();
		// With no industry to pick, only the industry spinner is flagged, and no account is
		// created.
		assertEquals(R.drawable.red_border, shadowOf(((View) form.findViewById(R.id.sprindustry).getParent()).getBackground()).getCreatedFromResId());
		assertTrue(server.store.table("accounts").isEmpty());
	}

	/** Job 4: the address from place suggestions, geocoded; details saved; then the calendar choice. */
	@Test
	public void enterBusinessDetails() throws Exception {
		// Registers the account directly with the server and stores its reply as the login, so the
		// details screen opens as that account.
		JsonObject reply = post("V4_Registration", "Type", "Vendor", "Username", "eva", "Password", "password1",
				"Email", "eva@example.com", "VendorBusinessName", "Eva's", "CategoryId", "1");
		SharedpreferenceValue.putUserLoginData(reply.toString(), RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class)
				.putExtra("Mobile_Number", "").putExtra("Email", "eva@example.com").putExtra("fromRegister", true);
		final BusinessDetailActivity details = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
		final PlacesAutoCompleteAdapter suggestions = details.placesAutoCompleteAdapter;
		// Runs the adapter's filter on "baker lon" and waits until its worker thread has published
		// suggestions.
		suggestions.getFilter().filter("baker lon");
		waitFor(() -> suggestions.getCount() > 0);
		// Exactly one suggestion comes back, and it is typed into the address field as if picked.
		assertEquals(Arrays.asList("221B Baker Street, London, UK"), suggestions.resultList);
		details.edtAddress.setText(suggestions.getItem(0));
		details.sprAppointmentLength.setSelection(details.lengthList.indexOf("30 min"));
		details.sprStartTime.setSelection(details.startList.indexOf("09:00"));
		details.sprEndTime.setSelection(details.endList.indexOf("17:00"));
		details.findViewById(R.id.btnSubmit).performClick();
		ShadowActivity.IntentForResult complete = waitForStartedForResult(details);
		assertEquals(CompletRegistration.class.getName(), complete.intent.getComponent().getClassName());
		JsonObject vendor = server.store.find("vendors", "RegistrationId", reply.getAsJsonObject("newRegistrations").get("RegistrationId").getAsInt());
		// The latitude comes from geocoding the chosen address and must match to within 1e-9.
		assertEquals(51.5238, vendor.get("Latitude").getAsDouble(), 1e-9);
		assertEquals("09:00", vendor.get("BusinessStartTime").getAsString());
		// The device's default time zone id is saved with the business details.
		assertEquals(java.util.TimeZone.getDefault().getID(), vendor.get("TimeZone").getAsString());
		// The stored login reply now marks business details as done.
		assertTrue(login(details).getNewRegistrations().isBusinessDetail());

		shadowOf(details).receiveResult(complete.intent, 30, null);
		assertTrue(details.isFinishing());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// No calendar has been chosen yet, so the next start of HomeActivity opens CalenderSync.
		assertEquals(CalenderSync.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void businessDetailsNeedHoursThatHoldAnAppointment() throws Exception {
		BusinessDetailActivity details = Robolectric.buildActivity(BusinessDetailActivity.class).setup().get();
		// A 60 minute appointment cannot fit between 09:00 and 09:30, a 30 minute window.
		details.sprAppointmentLength.setSelection(details.lengthList.indexOf("60 min"));
		details.sprStartTime.setSelection(details.startList.indexOf("09:00"));
		details.sprEndTime.setSelection(details.endList.indexOf("09:30"));
		details.findViewById(R.id.btnSubmit).performClick();
		// Both the end time and the empty address are flagged, and no screen is started.
		assertEquals(R.drawable.red_border, shadowOf(((View) details.sprEndTime.getParent()).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.red_border, shadowOf(((View) details.edtAddress.getParent()).getBackground()).getCreatedFromResId());
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	/** Job 5: a calendar needs a device account of its type; the choice leads to the booking screen. */
	@Test
	public void chooseTheCalendar() throws Exception {
		int id = createVendor("fay", 1, "10 Downing Street, London, UK", 51.5034, -0.1276);
		// Stores a login reply built from the store for this vendor, so CalenderSync knows which
		// registration is choosing.
		SharedpreferenceValue.putUserLoginData(new Gson().toJson(server.store.loginReply(id, "")), RuntimeEnvironment.getApplication());
		CalenderSync sync = Robolectric.buildActivity(CalenderSync.class).setup().get();
		sync.googleCal.setChecked(true);
		sync.btnSubmit.performClick();
		// Choosing Google with no Google account on the device shows this message and keeps the
		// screen open.
		assertEquals("Please Create google Account.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(sync.isFinishing());

		// Adds an account of type "com.google"; the same submit now succeeds and finishes the
		// screen.
		shadowOf(AccountManager.get(sync)).addAccount(new Account("fay@gmail.com", "com.google"));
		sync.btnSubmit.performClick();
		assertTrue(sync.isFinishing());
		assertEquals("google", SplashScreenActivity.syncCalendarName);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A calendar is now chosen, so a fresh start of HomeActivity opens the booking screen.
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("bookingFragment") != null);

		shadowOf(AccountManager.get(sync)).addAccount(new Account("fay@outlook.com", "com.outlook"));
		SyncCalEdit edit = Robolectric.buildActivity(SyncCalEdit.class).setup().get();
		// SyncCalEdit, unlike CalenderSync, shows a back button.
		assertEquals(View.VISIBLE, edit.imgBack.getVisibility());
		edit.outlookCal.setChecked(true);
		edit.btnSubmit.performClick();
		// After choosing Google and then Outlook, the list still holds one entry for this
		// registration, now holding "outlook".
		assertEquals("[{\"registrationId\":" + id + ",\"calChooseText\":\"outlook\"}]", SharedpreferenceValue.getCalendarChooserList(edit));
		assertEquals("outlook", SplashScreenActivity.syncCalendarName);
	}

	/** Job 6: log out from the drawer; the landing shows its log-in row again. */
	@Test
	public void logOut() throws Exception {
		HomeActivity home = signInVendor("gina");
		// The drawer list is a static field, so this reads the list of the drawer that
		// signInVendor showed.
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			// Clicks the item whose text is "Log Out", wherever it sits in the drawer.
			if ("Log Out".equals(((NavigationItem) drawer.getAdapter().getItem(i)).getmText())) {
				drawer.performItemClick(null, i, 0);
			}
		}
		// Runs the work posted to the main thread so that the log-out has taken effect before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SharedpreferenceValue.getUserLoginData(home));
		assertTrue(home.findViewById(R.id.layoutLog).isShown());
	}

	/** Job 7: an unknown Google account signing in as a customer signs up in RegstartionVendor. */
	@Test
	public void signUpAsCustomer() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		showLogIn(home);
		// Picks the customer option before signing in, so the unknown Google account goes to
		// customer sign-up.
		home.findViewById(R.id.rbCustomer).performClick();
		socialSignIn(home, R.id.btnGoogle, "hal@example.com");
		Intent next = waitForStarted(home);
		assertEquals(RegstartionVendor.class.getName(), next.getComponent().getClassName());
		RegstartionVendor signUp = Robolectric.buildActivity(RegstartionVendor.class, next).setup().get();
		((EditText) signUp.findViewById(R.id.edtFirstName)).setText("Hal");
		((EditText) signUp.findViewById(R.id.edtEmail)).setText("hal@example.com");
		signUp.findViewById(R.id.btnRegister).performClick();
		waitFor(signUp::isFinishing);
		JsonObject account = server.store.find("accounts", "Email", "hal@example.com");
		assertEquals("Customer", account.get("Type").getAsString());
		// The Google id stored for the account is the one built from the provider and this email.
		assertEquals(SocialSignIn.uniqueIdOf(SocialSignIn.GOOGLE, "hal@example.com"), account.get("Google_Id").getAsString());
		assertEquals("Hal", login(signUp).getNewRegistrations().getFirstName());

		// A customer's login is no vendor's: the next start shows the signed-out landing, and the
		// same Google account can still sign up as a vendor.
		HomeActivity nextStart = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(nextStart.getSupportFragmentManager().findFragmentByTag("appointmentFragment") != null);
		showLogIn(nextStart);
		socialSignIn(nextStart, R.id.btnGoogle, "hal@example.com");
		// The same Google account, now without a customer choice, opens vendor registration.
		final VendorRegistration form = Robolectric.buildActivity(VendorRegistration.class, waitForStarted(nextStart)).setup().get();
		fillRegistration(form, "hal", "password1", "hal.studio@example.com");
		form.findViewById(R.id.btnRegister).performClick();
		assertEquals(BusinessDetailActivity.class.getName(), waitForStarted(form).getComponent().getClassName());
	}

	/**
	 * Writes the same JSON shape that SyncCalEdit stores, as chooseTheCalendar checks, for one
	 * registration.
	 */
	private void chooseCalendar(int registrationId, String calendar) {
		SharedpreferenceValue.putCalendarChooserList("[{\"registrationId\":" + registrationId + ",\"calChooseText\":\"" + calendar + "\"}]",
				RuntimeEnvironment.getApplication());
	}

	private static void showLogIn(HomeActivity home) {
		home.showFragment(FragmentName.vendorlogin);
		// Runs the pending fragment work so the log-in fields exist before anything looks them up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void logIn(HomeActivity home, String user, String password) {
		// Idles the main thread first, so the views of a fragment just shown can be found.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) home.findViewById(R.id.edtUserName)).setText(user);
		((EditText) home.findViewById(R.id.edtPassword)).setText(password);
		home.findViewById(R.id.btnLogin).performClick();
	}

	private Intent logInFromHome(String user, String password) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		showLogIn(home);
		logIn(home, user, password);
		// Returns the first activity the log-in starts, waiting for the network reply to decide
		// which one it is.
		return waitForStarted(home);
	}

	private static void socialSignIn(HomeActivity home, int button, String account) {
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(button).performClick();
		// The sign-in dialog's view is the text field where the account's email is typed; the
		// positive button then submits it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void fillRegistration(final VendorRegistration form, String manager, String password, String email) throws Exception {
		final Spinner industry = (Spinner) form.findViewById(R.id.sprindustry);
		// Waits until the industries have loaded into the spinner before choosing index 2.
		waitFor(() -> industry.getAdapter() != null && industry.getAdapter().getCount() > 1);
		industry.setSelection(2);
		((EditText) form.findViewById(R.id.edtAccountMnager)).setText(manager);
		((EditText) form.findViewById(R.id.edtAccountPassword)).setText(password);
		((EditText) form.findViewById(R.id.edtbusinessName)).setText("Dora's Place");
		((EditText) form.findViewById(R.id.edtEmail)).setText(email);
	}

	private static Intent waitForStarted(final android.app.Activity activity) throws Exception {
		// A one-element array, because the lambda cannot assign a local variable; it keeps the
		// intent that ended the wait.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static ShadowActivity.IntentForResult waitForStartedForResult(final android.app.Activity activity) throws Exception {
		final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		return next[0];
	}

	/**
	 * Parses the stored login reply back into LoginUserData, the form the app stored.
	 */
	private static LoginUserData login(android.content.Context context) {
		return new Gson().fromJson(SharedpreferenceValue.getUserLoginData(context), LoginUserData.class);
	}
}
