package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Notifications, notification preferences and the calendar event ids of accepted appointments.
 *
 * Table "notifications": one row per notification, made by the bookings and their answers (the
 * booking endpoints insert them, best through {@link #insert}). Its keys are those of the app's
 * NotificationList / NewNotification models:
 * - NotificationId (int; insert gives the next id), SenderId and ReceiverId (int, RegistrationIds),
 * - AppointmentId and VendorId (text; a group event's EventId goes in AppointmentId),
 * - StartTime and EndTime of the appointment ("yyyy-M-dd'T'HH:mm:ss", the vendor's local time),
 * - Message (text shown in the list), Status ("pending", "Accepted", "Rejected", "Reminder" or
 *   "Cancelled"), NotificationAttend (int: 0 pending, 1 accepted, 2 rejected),
 * - Flag (text: "Appointment" for a single appointment, "Group" for a group event),
 * - PostedDate ("yyyy-M-dd'T'HH:mm:ss" in UTC; insert sets it to now),
 * - the stand-in's own per-party state: ReceiverReadCount and SenderReadCount (int, 0 = unread),
 *   ReceiverDeleted and SenderDeleted (bool).
 * The list answers each row as the app's NotificationListFromReciever/Sender, with SFirstName and
 * ProfilePic those of the other party and ReadCount that of the asking party.
 *
 * Table "calendarEvents": {RegistrationId, AppointmentId, EventId}, the device calendar's event id
 * of an accepted appointment (V5_UpdateCalendarEventId).
 *
 * Notification preferences are the accounts' IsNotify... flags (V5_NotificationSetting).
 */
public class NotificationEndpoints {

	static final String[] PREFERENCES = {"IsNotifyAppointment", "IsNotifyAttend", "IsNotifyReject",
			"IsNotifyAttendGroupAppointment", "IsNotifyRejectGroupAppointment"};

	static void register(final StandInServer server) {
		final Store store = server.store;

		// GET ?id=<RegistrationId>: the received and the sent notifications, newest first.
		server.register("V5_NotificationList", request -> {
			int registrationId = request.getInt("id");
			return Reply.ok("Notification list.")
					.with("notificationListFromReciever", listOf(store, registrationId, true))
					.with("notificationListFromSender", listOf(store, registrationId, false));
		});

		// GET ?NotificationId=&count=&flag=receiver|sender: sets the read count of that party.
		server.register("V4_UpdateNotificationCount", request -> {
			JsonObject row = store.find("notifications", "NotificationId", request.getInt("NotificationId"));
			if (row == null) {
				return Reply.error(2, "Notification not found.");
			}
			String party = "sender".equalsIgnoreCase(request.get("flag")) ? "Sender" : "Receiver";
			row.addProperty(party + "ReadCount", request.getInt("count"));
			return Reply.ok("Notification updated.");
		});

		// POST JSON {RegistrationId, NotificationIdList:[{NotificationId}]}: removes them from the
		// lists of that user (the other party keeps them).
		server.register("V5_DeleteNotification", request -> {
			JsonObject body = request.json().getAsJsonObject();
			int registrationId = body.get("RegistrationId").getAsInt();
			JsonArray ids = body.getAsJsonArray("NotificationIdList");
			if (ids == null || ids.size() == 0) {
				return Reply.error(2, "Select notifications to delete.");
			}
			int deleted = 0;
			for (JsonElement id : ids) {
				JsonObject row = store.find("notifications", "NotificationId", id.getAsJsonObject().get("NotificationId").getAsInt());
				if (row == null) {
					continue;
				}
				if (row.get("ReceiverId").getAsInt() == registrationId) {
					row.addProperty("ReceiverDeleted", true);
					deleted++;
				}
				if (row.get("SenderId").getAsInt() == registrationId) {
					row.addProperty("SenderDeleted", true);
					deleted++;
				}
			}
			return deleted == 0 ? Reply.error(2, "Notification not found.") : Reply.ok("Notification deleted.");
		});

		// POST form RegistrationId plus any of the IsNotify... flags ("true"/"false"): answers the
		// new login data.
		server.register("V5_NotificationSetting", request -> {
			int registrationId = request.getInt("RegistrationId");
			JsonObject account = store.find("accounts", "RegistrationId", registrationId);
			if (account == null) {
				return Reply.error(2, "Unknown user.");
			}
			for (String flag : PREFERENCES) {
				if (!request.get(flag).isEmpty()) {
					account.addProperty(flag, Boolean.parseBoolean(request.get(flag)));
				}
			}
			return store.loginReply(registrationId, "Notification setting saved.");
		});

		// POST form RegistrationId, AppointmentId, EventId: the calendar event of an appointment.
		server.register("V5_UpdateCalendarEventId", request -> {
			int registrationId = request.getInt("RegistrationId");
			String appointmentId = request.get("AppointmentId");
			if (store.find("accounts", "RegistrationId", registrationId) == null || appointmentId.isEmpty()
					|| request.get("EventId").isEmpty()) {
				return Reply.error(2, "Missing appointment or event.");
			}
			JsonObject row = null;
			for (JsonObject event : store.findAll("calendarEvents", "RegistrationId", registrationId)) {
				if (event.get("AppointmentId").getAsString().equals(appointmentId)) {
					row = event;
				}
			}
			if (row == null) {
				row = store.insert("calendarEvents", new JsonObject());
				row.addProperty("RegistrationId", registrationId);
				row.addProperty("AppointmentId", appointmentId);
			}
			row.addProperty("EventId", request.get("EventId"));
			return Reply.ok("Calendar event saved.");
		});
	}

	/**
	 * Adds a notification row (keys as in the class comment), filling NotificationId, PostedDate,
	 * the read counts and the deleted flags when absent.
	 */
	public static JsonObject insert(Store store, JsonObject row) {
		if (!row.has("NotificationId")) {
			row.addProperty("NotificationId", store.nextId("notifications"));
		}
		if (!row.has("PostedDate")) {
			SimpleDateFormat utc = new SimpleDateFormat("yyyy-M-dd'T'HH:mm:ss");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			row.addProperty("PostedDate", utc.format(new Date()));
		}
		for (String key : new String[] {"ReceiverReadCount", "SenderReadCount", "NotificationAttend"}) {
			if (!row.has(key)) {
				row.addProperty(key, 0);
			}
		}
		for (String key : new String[] {"ReceiverDeleted", "SenderDeleted"}) {
			if (!row.has(key)) {
				row.addProperty(key, false);
			}
		}
		return store.insert("notifications", row);
	}

	/** The user's received (or sent) notifications in the app's list shape, newest first. */
	static JsonArray listOf(Store store, int registrationId, boolean received) {
		String own = received ? "Receiver" : "Sender";
		String other = received ? "SenderId" : "ReceiverId";
		List<JsonObject> rows = new ArrayList<JsonObject>(store.findAll("notifications", own + "Id", registrationId));
		Collections.reverse(rows);
		JsonArray list = new JsonArray();
		for (JsonObject row : rows) {
			if (row.has(own + "Deleted") && row.get(own + "Deleted").getAsBoolean()) {
				continue;
			}
			JsonObject item = new JsonObject();
			for (String key : new String[] {"NotificationId", "SenderId", "ReceiverId", "AppointmentId", "VendorId",
					"StartTime", "EndTime", "Message", "Status", "NotificationAttend", "Flag", "PostedDate"}) {
				if (row.has(key)) {
					item.add(key, row.get(key));
				}
			}
			item.addProperty("ReadCount", row.has(own + "ReadCount") ? row.get(own + "ReadCount").getAsInt() : 0);
			JsonObject party = store.find("accounts", "RegistrationId", row.get(other).getAsInt());
			item.addProperty("SFirstName", party == null ? "" : party.get("FirstName").getAsString());
			item.addProperty("ProfilePic", party == null || !party.has("Profile_Pic") ? "" : party.get("Profile_Pic").getAsString());
			list.add(item);
		}
		return list;
	}
}
