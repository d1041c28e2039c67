package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Group events: all the vendor's customers for the group booking's customer field
 * (V5_GetAllCustomerAtVendor) and booking one event for a group (V5_addEventDetail, the JSON body
 * MultipleBookAppointmentAsync posts).
 *
 * Table "groupEvents", one row per event: EventId (int), VendorId, VendorRegistrationId, GroupId
 * (one of the vendor's groups, table "groups"), EventDate ("yyyy-MM-dd"), StartTime and EndTime
 * ("yyyy-M-dd'T'HH:mm:ss", the vendor's local time), Title, Description, Attachment_Link,
 * Dropbox_FileName, EventIdentifier (the device calendar's event id), PurchaseId (the package
 * counted), PostedDate.
 *
 * Table "groupEventMembers", one row per attendee, with the keys of the app's GroupUserDetail:
 * EventGroupId (int), EventId, RegistrationId, Attend (0 pending, 1 accepted, 2 rejected),
 * AttendMessage (the reason of a rejection), ReminderType, ReminderStartDate, ReminderEndDate,
 * ReminderTime, ReminderDay, ReminderMessage (the customer reminder the vendor set).
 *
 * Each attendee gets a notification (Flag "Group", Status "pending", AppointmentId = EventId). A
 * new contact (RegistrationId "0", an email or a country code and number) is the account with
 * that email or number, or else a new customer account of the vendor.
 */
class GroupEndpoints {

	static void register(final StandInServer server) {
		final Store store = server.store;

		// GET ?VendorId=: [JobProfessionAtVenderModel], the vendor's customers, not paged.
		server.register("V5_GetAllCustomerAtVendor", request -> {
			JsonArray list = new JsonArray();
			for (JsonObject account : customersOf(store, request.getInt("VendorId"))) {
				JsonObject row = new JsonObject();
				for (String key : new String[] {"RegistrationId", "FirstName", "LastName", "Email", "MobileNumber", "CountryCode"}) {
					row.add(key, account.get(key));
				}
				list.add(row);
			}
			return list;
		});

		server.register("V5_addEventDetail", request -> addEvent(store, request.json().getAsJsonObject()));
	}

	static Reply addEvent(Store store, JsonObject body) {
		JsonObject vendor = store.find("vendors", "VendorId", text(body, "VendorId"));
		if (vendor == null) {
			return Reply.error(2, "Unknown vendor.");
		}
		int vendorRegistrationId = vendor.get("RegistrationId").getAsInt();
		JsonObject group = store.find("groups", "GroupId", intOf(body, "GroupId"));
		if (group == null || group.get("VendorId").getAsInt() != vendor.get("VendorId").getAsInt()) {
			return Reply.error(2, "Please choose one of your groups.");
		}
		if (text(body, "Title").trim().isEmpty() || text(body, "Description").trim().isEmpty()) {
			return Reply.error(2, "Please enter the event title and description.");
		}
		LocalDateTime start = CalendarEndpoints.parse(text(body, "StartTime"));
		LocalDateTime end = CalendarEndpoints.parse(text(body, "EndTime"));
		if (start == null || end == null || !end.isAfter(start) || !end.toLocalDate().equals(start.toLocalDate())) {
			return Reply.error(2, "The event must end after it starts, on the same day.");
		}
		JsonArray details = body.has("userDetails") && body.get("userDetails").isJsonArray() ? body.getAsJsonArray("userDetails") : new JsonArray();
		if (details.size() == 0) {
			return Reply.error(2, "Please add the customers of the event.");
		}
		if (text(body, "ReminderStartDate").isEmpty() && text(body, "ReminderType").isEmpty()) {
			return Reply.error(2, "Please set the customers reminder.");
		}
		// The attendees, each account once.
		List<JsonObject> attendees = new ArrayList<JsonObject>();
		List<Integer> ids = new ArrayList<Integer>();
		for (JsonElement e : details) {
			JsonObject detail = e.getAsJsonObject();
			JsonObject account = attendee(store, vendor, detail);
			if (account == null) {
				return Reply.error(2, "Unknown customer " + text(detail, "RegistrationId") + ".");
			}
			int id = account.get("RegistrationId").getAsInt();
			if (!ids.contains(id)) {
				ids.add(id);
				attendees.add(detail);
			}
		}
		if (!BillingEndpoints.usePackage(store, vendorRegistrationId, intOf(body, "PurchaseId"))) {
			return Reply.error(4, "Your free appointment is completed.");
		}
		int eventId = store.nextId("groupEvents");
		JsonObject event = new JsonObject();
		event.addProperty("EventId", eventId);
		event.addProperty("VendorId", vendor.get("VendorId").getAsInt());
		event.addProperty("VendorRegistrationId", vendorRegistrationId);
		event.addProperty("GroupId", intOf(body, "GroupId"));
		for (String key : new String[] {"EventDate", "StartTime", "EndTime", "Title", "Description", "Attachment_Link",
				"Dropbox_FileName", "EventIdentifier", "PurchaseId"}) {
			event.addProperty(key, text(body, key));
		}
		event.addProperty("StartTime", start.format(CalendarEndpoints.WRITE));
		event.addProperty("EndTime", end.format(CalendarEndpoints.WRITE));
		event.addProperty("PostedDate", new SimpleDateFormat(BillingEndpoints.DATE).format(new Date()));
		store.insert("groupEvents", event);
		String business = vendor.has("VendorBusinessName") ? vendor.get("VendorBusinessName").getAsString() : "";
		for (int i = 0; i < attendees.size(); i++) {
			JsonObject detail = attendees.get(i);
			JsonObject member = new JsonObject();
			member.addProperty("EventGroupId", store.nextId("groupEventMembers"));
			member.addProperty("EventId", eventId);
			member.addProperty("RegistrationId", ids.get(i));
			member.addProperty("Attend", 0);
			member.addProperty("AttendMessage", "");
			for (String key : new String[] {"ReminderType", "ReminderStartDate", "ReminderEndDate", "ReminderTime", "ReminderDay", "ReminderMessage"}) {
				member.addProperty(key, text(detail, key));
			}
			store.insert("groupEventMembers", member);
			JsonObject notification = new JsonObject();
			notification.addProperty("SenderId", vendorRegistrationId);
			notification.addProperty("ReceiverId", ids.get(i));
			notification.addProperty("AppointmentId", eventId + "");
			notification.addProperty("VendorId", vendor.get("VendorId").getAsString());
			notification.addProperty("StartTime", start.format(CalendarEndpoints.WRITE));
			notification.addProperty("EndTime", end.format(CalendarEndpoints.WRITE));
			notification.addProperty("Message", business + " invited you to " + text(body, "Title") + ".");
			notification.addProperty("Status", "pending");
			notification.addProperty("Flag", "Group");
			NotificationEndpoints.insert(store, notification);
		}
		return store.loginReply(vendorRegistrationId, "Your group event has been booked.").with("AppointmentId", eventId + "");
	}

	/**
	 * The account of one attendee: one of the vendor's customers by RegistrationId (null when it is
	 * not, or no more, theirs), or for a new contact ("0") the account with that email (or country
	 * code and number), made the vendor's customer, else a new customer account of the vendor.
	 */
	static JsonObject attendee(Store store, JsonObject vendor, JsonObject detail) {
		int registrationId = intOf(detail, "RegistrationId");
		List<JsonObject> customers = customersOf(store, vendor.get("VendorId").getAsInt());
		if (registrationId != 0) {
			for (JsonObject customer : customers) {
				if (customer.get("RegistrationId").getAsInt() == registrationId) {
					return customer;
				}
			}
			return null;
		}
		String email = text(detail, "Email").trim();
		String code = text(detail, "CountryCode").trim();
		String number = text(detail, "MobileNumber").trim();
		if (email.isEmpty() && number.isEmpty()) {
			return null;
		}
		for (JsonObject account : store.table("accounts")) {
			if (!email.isEmpty() ? email.equalsIgnoreCase(text(account, "Email"))
					: number.equals(text(account, "MobileNumber")) && code.equals(text(account, "CountryCode"))) {
				if (!customers.contains(account)) {
					linkCustomer(store, vendor, account);
				}
				return account;
			}
		}
		JsonObject account = new JsonObject();
		account.addProperty("RegistrationId", store.nextId("accounts"));
		account.addProperty("FirstName", email.isEmpty() ? code + number : email);
		account.addProperty("LastName", "");
		account.addProperty("Username", "");
		account.addProperty("Email", email);
		account.addProperty("MobileNumber", number);
		account.addProperty("CountryCode", code);
		account.addProperty("Profile_Pic", "");
		account.addProperty("Type", "Customer");
		account.addProperty("Password", "");
		store.insert("accounts", account);
		linkCustomer(store, vendor, account);
		return account;
	}

	/** The vendor's customers (accounts), in the order they were added. */
	static List<JsonObject> customersOf(Store store, int vendorId) {
		List<JsonObject> customers = new ArrayList<JsonObject>();
		for (JsonObject link : store.findAll("vendorCustomers", "VendorId", vendorId)) {
			JsonObject account = store.find("accounts", "RegistrationId", link.get("RegistrationId").getAsInt());
			if (account != null) {
				customers.add(account);
			}
		}
		return customers;
	}

	/** Makes the account a customer of the vendor. */
	static void linkCustomer(Store store, JsonObject vendor, JsonObject account) {
		JsonObject link = new JsonObject();
		link.addProperty("VendorId", vendor.get("VendorId").getAsInt());
		link.addProperty("RegistrationId", account.get("RegistrationId").getAsInt());
		store.insert("vendorCustomers", link);
	}

	static String text(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}

	static int intOf(JsonObject row, String key) {
		try {
			return Integer.parseInt(text(row, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
