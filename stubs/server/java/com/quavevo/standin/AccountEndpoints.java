/*
 * Registers four request handlers on the server, all working on the store's accounts and vendors
 * tables. Registration rejects a blank email, and a blank username for a vendor. It also rejects
 * an empty password unless a Facebook or Google id is given, a username or email already used in
 * any letter case, and a social id already held by an account of the same type. A vendor also gets
 * a vendor row with blank hours and zero coordinates, plus the free package. Both logins overwrite
 * the stored TokenId before replying. V5_AddNewVendor needs that vendor row and accepts "HH:mm"
 * hours only when at least one appointment length fits between them and the time zone id matches
 * exactly; it then marks both rows as having business details.
 */
package com.quavevo.standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Accounts and vendors: registration (V4_Registration, as RegistrationAsync posts it), log in with
 * a password (V4_UserLogin) or with a Facebook/Google id (V3_UserLogin; error_code 1 = not
 * registered), and the business details of a vendor (V5_AddNewVendor). Each answers LoginUserData.
 */
class AccountEndpoints {

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V4_Registration", request -> {
			String type = "Vendor".equalsIgnoreCase(request.get("Type")) ? "Vendor" : "Customer";
			String username = request.get("Username").trim();
			String email = request.get("Email").trim();
			String facebookId = request.get("Facebook_Id");
			String googleId = request.get("Google_Id");
			boolean social = !facebookId.isEmpty() || !googleId.isEmpty();
			if (email.isEmpty() || (username.isEmpty() && "Vendor".equals(type))) {
				return Reply.error(2, "Please enter the required fields.");
			}
			if (request.get("Password").isEmpty() && !social) {
				return Reply.error(2, "Please enter a password.");
			}
			if (!username.isEmpty() && findIgnoringCase(store, "Username", username) != null) {
				return Reply.error(2, "Username already exists.");
			}
			if (findIgnoringCase(store, "Email", email) != null) {
				return Reply.error(2, "Email already exists.");
			}
			if ((!facebookId.isEmpty() && findSocial(store, "Facebook_Id", facebookId, type) != null)
					|| (!googleId.isEmpty() && findSocial(store, "Google_Id", googleId, type) != null)) {
				return Reply.error(2, "This account is already registered.");
			}
			int registrationId = store.nextId("accounts");
			JsonObject account = new JsonObject();
			account.addProperty("RegistrationId", registrationId);
			account.addProperty("FirstName", request.get("FirstName").isEmpty() ? username : request.get("FirstName"));
			account.addProperty("LastName", request.get("LastName"));
			account.addProperty("Username", username);
			account.addProperty("Email", email);
			account.addProperty("MobileNumber", request.get("MobileNumber"));
			account.addProperty("CountryCode", request.get("CountryCode"));
			account.addProperty("Profile_Pic", request.get("Profile_Pic"));
			account.addProperty("IsBusinessDetail", false);
			for (String flag : new String[] {"IsNotifyAppointment", "IsNotifyAttend", "IsNotifyReject",
					"IsNotifyAttendGroupAppointment", "IsNotifyRejectGroupAppointment", "IsEmailCustomer", "IsMobileCustomer"}) {
				account.addProperty(flag, true);
			}
			account.addProperty("Password", request.get("Password"));
			account.addProperty("Type", type);
			account.addProperty("TokenId", request.get("TokenId"));
			account.addProperty("Facebook_Id", facebookId);
			account.addProperty("Google_Id", googleId);
			store.insert("accounts", account);
			if ("Vendor".equals(type)) {
				JsonObject vendor = new JsonObject();
				vendor.addProperty("VendorId", store.nextId("vendors"));
				vendor.addProperty("RegistrationId", registrationId);
				vendor.addProperty("VendorBusinessName", request.get("VendorBusinessName"));
				vendor.addProperty("VendorLogo", "");
				vendor.addProperty("CategoryId", request.getInt("CategoryId"));
				vendor.addProperty("Email", email);
				vendor.addProperty("MobileNumber", request.get("MobileNumber"));
				vendor.addProperty("CountryCode", request.get("CountryCode"));
				vendor.addProperty("Address", request.get("Address"));
				vendor.addProperty("Latitude", 0.0);
				vendor.addProperty("Longitude", 0.0);
				vendor.addProperty("PostedDate", now());
				vendor.addProperty("AppointmentLength", "");
				vendor.addProperty("BusinessStartTime", "");
				vendor.addProperty("BusinessEndTime", "");
				vendor.addProperty("TimeZone", "");
				vendor.addProperty("BookingPrivacy", "false");
				vendor.addProperty("AddressPrivacy", "false");
				vendor.addProperty("IsBusinessDetail", false);
				store.insert("vendors", vendor);
				BillingEndpoints.giveFreePackage(store, registrationId);
			}
			return store.loginReply(registrationId, "Registration successful.");
		});

		server.register("V4_UserLogin", request -> {
			String username = request.get("Username").trim();
			if (username.isEmpty() || request.get("Password").isEmpty()) {
				return Reply.error(2, "Please enter your username and password.");
			}
			JsonObject account = findIgnoringCase(store, "Username", username);
			if (account == null) {
				account = findIgnoringCase(store, "Email", username);
			}
			if (account == null || !account.get("Password").getAsString().equals(request.get("Password"))
					|| !account.get("Type").getAsString().equalsIgnoreCase(request.get("Type"))) {
				return Reply.error(2, "Invalid Username or Password.");
			}
			account.addProperty("TokenId", request.get("TokenId"));
			return store.loginReply(account.get("RegistrationId").getAsInt(), "Login successful.");
		});

		server.register("V3_UserLogin", request -> {
			String key = "facebook".equalsIgnoreCase(request.get("Flag")) ? "Facebook_Id" : "Google_Id";
			String uniqueId = request.get("Unique_Id");
			JsonObject account = uniqueId.isEmpty() ? null : findSocial(store, key, uniqueId, request.get("Type"));
			if (account == null) {
				return Reply.error(1, "You are not registered.");
			}
			account.addProperty("TokenId", request.get("TokenId"));
			return store.loginReply(account.get("RegistrationId").getAsInt(), "Login successful.");
		});

		server.register("V5_AddNewVendor", request -> {
			int registrationId = request.getInt("RegistrationId");
			JsonObject account = store.find("accounts", "RegistrationId", registrationId);
			JsonObject vendor = store.find("vendors", "RegistrationId", registrationId);
			if (account == null || vendor == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			int length = request.getInt("AppointmentLength");
			int start = minutes(request.get("BusinessStartTime"));
			int end = minutes(request.get("BusinessEndTime"));
			String zone = request.get("TimeZone");
			double latitude = SearchEndpoints.number(request.get("Latitude"));
			double longitude = SearchEndpoints.number(request.get("Longitude"));
			if (request.get("Address").trim().isEmpty() || Double.isNaN(latitude) || Double.isNaN(longitude)) {
				return Reply.error(2, "Please enter the business address.");
			}
			if (length <= 0 || start < 0 || end < 0 || end - start < length) {
				return Reply.error(2, "The business hours must hold at least one appointment.");
			}
			if (!TimeZone.getTimeZone(zone).getID().equals(zone)) {
				return Reply.error(2, "Unknown time zone.");
			}
			vendor.addProperty("Address", request.get("Address").trim());
			vendor.addProperty("Latitude", latitude);
			vendor.addProperty("Longitude", longitude);
			vendor.addProperty("AppointmentLength", "" + length);
			vendor.addProperty("BusinessStartTime", request.get("BusinessStartTime"));
			vendor.addProperty("BusinessEndTime", request.get("BusinessEndTime"));
			vendor.addProperty("TimeZone", zone);
			vendor.addProperty("BookingPrivacy", "" + Boolean.parseBoolean(request.get("BookingPrivacy")));
			vendor.addProperty("AddressPrivacy", "" + Boolean.parseBoolean(request.get("AddressPrivacy")));
			// The app sends "" for the fields this screen doesn't edit: those keep their values.
			for (String key : new String[] {"VendorBusinessName", "MobileNumber", "CountryCode", "Email",
					"WebsiteLink", "Description", "LandlineNumber"}) {
				if (!request.get(key).isEmpty() || !vendor.has(key)) {
					vendor.addProperty(key, request.get(key));
				}
			}
			if (request.getInt("CategoryId") > 0 || !vendor.has("CategoryId")) {
				vendor.addProperty("CategoryId", request.getInt("CategoryId"));
			}
			vendor.addProperty("IsBusinessDetail", true);
			account.addProperty("IsBusinessDetail", true);
			return store.loginReply(registrationId, "Business details saved.");
		});
	}

	/** The account whose key holds the value, ignoring case, or null. */
	static JsonObject findIgnoringCase(Store store, String key, String value) {
		for (JsonObject row : store.table("accounts")) {
			if (row.has(key) && row.get(key).getAsString().equalsIgnoreCase(value)) {
				return row;
			}
		}
		return null;
	}

	/** The account of this type with this Facebook or Google id; one id may hold one account per type. */
	static JsonObject findSocial(Store store, String key, String id, String type) {
		for (JsonObject row : store.findAll("accounts", key, id)) {
			if (row.get("Type").getAsString().equalsIgnoreCase(type)) {
				return row;
			}
		}
		return null;
	}

	/** Minutes of the day of "HH:mm", or -1. */
	static int minutes(String time) {
		try {
			String[] parts = time.trim().split(":");
			int hour = Integer.parseInt(parts[0]);
			int minute = Integer.parseInt(parts[1]);
			return hour >= 0 && hour <= 24 && minute >= 0 && minute < 60 && hour * 60 + minute <= 24 * 60 ? hour * 60 + minute : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-M-dd'T'HH:mm:ss").format(new Date());
	}
}
