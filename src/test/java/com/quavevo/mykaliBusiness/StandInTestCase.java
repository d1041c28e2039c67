package com.quavevo.mykaliBusiness;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavevo.mykaliBusiness.async.LoginAsync;
import com.quavevo.mykaliBusiness.model.CalenderChooser;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the web-service stand-in on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

	protected StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		server = StandInServer.start(0);
		Config.APP_API_URL = server.apiUrl();
		Config.PLACES_API_URL = server.mapsUrl();
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	/**
	 * A vendor with business details (09:00-17:00, 30-minute appointments, the device's time zone,
	 * an address of the gazetteer), posted to the stand-in as RegistrationAsync and
	 * AddBusinessDetailAsync post them, with a calendar chosen as CalenderSync stores it; then
	 * signed in (password "password1") through the app's LoginAsync in a HomeActivity.
	 */
	protected HomeActivity signInVendor(String username) throws Exception {
		int registrationId = createVendor(username, 1, "10 Downing Street, London, UK", 51.5034, -0.1276);
		SharedpreferenceValue.putCalendarChooserList(new Gson().toJson(Arrays.asList(new CalenderChooser(registrationId, "google"))),
				RuntimeEnvironment.getApplication());
		SharedpreferenceValue.putUserTypeVC("Vendor", RuntimeEnvironment.getApplication());
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		new LoginAsync(home, "Vendor", username, "password1", "test-token", "android", "").execute();
		waitFor(() -> !"".equals(SharedpreferenceValue.getUserLoginData(home)));
		return home;
	}

	/** Registers a vendor of the industry with business details at the address; its RegistrationId. */
	protected int createVendor(String username, int categoryId, String address, double latitude, double longitude) throws Exception {
		JsonObject reply = post("V4_Registration", "Type", "Vendor", "Username", username, "Password", "password1",
				"Email", username + "@example.com", "VendorBusinessName", username + " Studio", "CategoryId", "" + categoryId,
				"TokenId", "test-token", "DeviceType", "android");
		int registrationId = reply.getAsJsonObject("newRegistrations").get("RegistrationId").getAsInt();
		post("V5_AddNewVendor", "Type", "Vendor", "RegistrationId", "" + registrationId, "Address", address,
				"Latitude", "" + latitude, "Longitude", "" + longitude, "AppointmentLength", "30", "BusinessStartTime", "09:00",
				"BusinessEndTime", "17:00", "BookingPrivacy", "false", "AddressPrivacy", "false", "TimeZone", TimeZone.getDefault().getID());
		return registrationId;
	}

	/** Posts form fields (name, value, ...) to a stand-in endpoint; the JSON reply. */
	protected JsonObject post(String endpoint, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + "/" + endpoint).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}

	/** Runs the main looper until the condition holds (the app's tasks answer on it), or fails. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out waiting");
	}

	/** The texts of the shown TextViews (buttons and spinner rows included) under a view. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
