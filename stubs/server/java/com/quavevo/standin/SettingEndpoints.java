package com.quavevo.standin;

import com.google.gson.JsonObject;

import java.util.TimeZone;

/**
 * A vendor's settings: privacy flags (V5_UpdatePrivacySetting, any subset of them), time zone
 * (V5_UpdateTimeZone) and personal profile (V5_UpdatePersonalProfile), each answering the new
 * LoginUserData; support messages (V5_ContactUs, kept in the table "supportmessages"); and the
 * vendor's account manager (V5_GetAccountManager, V5_UpdateAccountManager; table
 * "accountmanagers": VendorId, FirstName, Email, MobileNumber), answered as
 * {error_code, status, msg, accountManager}.
 */
class SettingEndpoints {

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V5_UpdatePrivacySetting", request -> {
			JsonObject vendor = store.find("vendors", "VendorId", request.getInt("VendorId"));
			if (vendor == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			int registrationId = vendor.get("RegistrationId").getAsInt();
			JsonObject account = store.find("accounts", "RegistrationId", registrationId);
			// Only the flags sent change: each screen sends its own.
			if (!request.get("IsBusinessDetail").isEmpty()) {
				vendor.addProperty("IsBusinessDetail", Boolean.parseBoolean(request.get("IsBusinessDetail")));
			}
			for (String key : new String[] {"BookingPrivacy", "AddressPrivacy"}) {
				if (!request.get(key).isEmpty()) {
					vendor.addProperty(key, "" + Boolean.parseBoolean(request.get(key)));
				}
			}
			for (String key : new String[] {"IsMobileCustomer", "IsEmailCustomer"}) {
				if (!request.get(key).isEmpty()) {
					account.addProperty(key, Boolean.parseBoolean(request.get(key)));
				}
			}
			return store.loginReply(registrationId, "Privacy settings saved.");
		});

		server.register("V5_UpdateTimeZone", request -> {
			JsonObject vendor = store.find("vendors", "VendorId", request.getInt("VendorId"));
			String zone = request.get("TimeZone");
			if (vendor == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			if (zone.isEmpty() || !TimeZone.getTimeZone(zone).getID().equals(zone)) {
				return Reply.error(2, "Unknown time zone.");
			}
			vendor.addProperty("TimeZone", zone);
			return store.loginReply(vendor.get("RegistrationId").getAsInt(), "Time zone saved.");
		});

		server.register("V5_UpdatePersonalProfile", request -> {
			int registrationId = request.getInt("RegistrationId");
			JsonObject account = store.find("accounts", "RegistrationId", registrationId);
			if (account == null) {
				return Reply.error(2, "Unknown account.");
			}
			String email = request.get("Email").trim();
			if (request.get("FirstName").trim().isEmpty() || email.isEmpty()) {
				return Reply.error(2, "Please enter the required fields.");
			}
			JsonObject other = AccountEndpoints.findIgnoringCase(store, "Email", email);
			if (other != null && other != account) {
				return Reply.error(2, "Email already exists.");
			}
			account.addProperty("FirstName", request.get("FirstName").trim());
			account.addProperty("Email", email);
			account.addProperty("MobileNumber", request.get("MobileNumber").trim());
			// A new picture (Base64 JPEG) is kept and served by the stand-in.
			if (!request.get("Profile_Pic").trim().isEmpty()) {
				account.addProperty("Profile_Pic", CustomerEndpoints.keepPicture(server, request.get("Profile_Pic")));
			}
			return store.loginReply(registrationId, "Profile saved.");
		});

		server.register("V5_ContactUs", request -> {
			if (request.get("Message").trim().isEmpty()) {
				return Reply.error(2, "Please enter a message.");
			}
			if (store.find("accounts", "RegistrationId", request.getInt("RegistrationId")) == null) {
				return Reply.error(2, "Unknown account.");
			}
			JsonObject message = new JsonObject();
			message.addProperty("MessageId", store.nextId("supportmessages"));
			message.addProperty("RegistrationId", request.getInt("RegistrationId"));
			message.addProperty("Name", request.get("Name"));
			message.addProperty("Email", request.get("Email"));
			message.addProperty("Message", request.get("Message"));
			message.addProperty("PostedDate", AccountEndpoints.now());
			store.insert("supportmessages", message);
			return Reply.ok("Thank you, your message has been sent.");
		});

		server.register("V5_GetAccountManager", request -> {
			int vendorId = request.getInt("VendorId");
			if (store.find("vendors", "VendorId", vendorId) == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			JsonObject manager = store.find("accountmanagers", "VendorId", vendorId);
			return Reply.ok("Account manager").with("accountManager", manager == null ? new JsonObject() : manager);
		});

		server.register("V5_UpdateAccountManager", request -> {
			int vendorId = request.getInt("VendorId");
			if (store.find("vendors", "VendorId", vendorId) == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			if (request.get("FirstName").trim().isEmpty() || request.get("Email").trim().isEmpty()) {
				return Reply.error(2, "Please enter the required fields.");
			}
			JsonObject manager = store.find("accountmanagers", "VendorId", vendorId);
			if (manager == null) {
				manager = store.insert("accountmanagers", new JsonObject());
				manager.addProperty("VendorId", vendorId);
			}
			manager.addProperty("FirstName", request.get("FirstName").trim());
			manager.addProperty("Email", request.get("Email").trim());
			manager.addProperty("MobileNumber", request.get("MobileNumber").trim());
			return Reply.ok("Account manager saved.").with("accountManager", manager);
		});
	}
}
