package com.quavevo.standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * Booking one appointment for one customer as the vendor (V4_addAppointmentByVendor, the form
 * VendorBookAppointmentAsync posts).
 *
 * The booking takes a free slot of the vendor's calendar (one CalendarEndpoints.freeSlots gives,
 * starting from now), counts against the vendor's package (BillingEndpoints.usePackage; none left
 * answers error_code 4), and gives the customer a notification (Flag "Appointment", Status
 * "pending"). The reply is the vendor's new login data with the new AppointmentId.
 *
 * Table "appointments", one row per appointment, with the keys of the app's appointment models:
 * AppointmentId (int), VendorRegistrationId and VendorId (the vendor), RegistrationId (the
 * customer's account), AppointmentDate, StartTime and EndTime ("yyyy-M-dd'T'HH:mm:ss", the
 * vendor's local time), AppointmentType, NumberOfPerson, MessageByVendor, Dropbox_FileName and
 * Attachment_Link (the attachment), the customer reminder as sent (ReminderType "1" one day or
 * "0" repeating, ReminderStartDate, ReminderEndDate, ReminderTime, ReminderDay as seven 0/1 flags
 * from Sunday, ReminderMessage), CreatedBy ("Vendor"), PurchaseId (the package counted), Attend
 * (0 pending, 1 accepted, 2 rejected), Status ("pending") and PostedDate.
 */
class BookingEndpoints {

	static final String[] KEPT = {"AppointmentType", "NumberOfPerson", "MessageByVendor", "Dropbox_FileName",
			"Attachment_Link", "ReminderType", "ReminderStartDate", "ReminderEndDate", "ReminderTime", "ReminderDay",
			"ReminderMessage", "CreatedBy"};

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V4_addAppointmentByVendor", request -> {
			int vendorRegistrationId = request.getInt("VendorRegistrationId");
			int customerRegistrationId = request.getInt("CustomerRegistrationId");
			JsonObject vendor = store.find("vendors", "RegistrationId", vendorRegistrationId);
			JsonObject customer = store.find("accounts", "RegistrationId", customerRegistrationId);
			LocalDateTime start = CalendarEndpoints.parse(request.get("StartTime"));
			LocalDateTime end = CalendarEndpoints.parse(request.get("EndTime"));
			if (vendor == null) {
				return Reply.error(2, "Unknown vendor.");
			}
			if (customer == null) {
				return Reply.error(2, "Please choose a customer.");
			}
			if (start == null || end == null) {
				return Reply.error(2, "Please choose a time slot.");
			}
			boolean free = false;
			for (LocalDateTime[] slot : CalendarEndpoints.freeSlots(store, vendor, start.toLocalDate(), LocalDateTime.now(), -1)) {
				free |= slot[0].equals(start) && slot[1].equals(end);
			}
			if (!free) {
				return Reply.error(2, "This time slot is not available.");
			}
			int purchaseId = request.getInt("PurchaseId");
			if (!BillingEndpoints.usePackage(store, vendorRegistrationId, purchaseId)) {
				return Reply.error(4, "Your free appointment is completed, please purchase a package.");
			}

			int appointmentId = store.nextId("appointments");
			JsonObject appointment = new JsonObject();
			appointment.addProperty("AppointmentId", appointmentId);
			appointment.addProperty("VendorRegistrationId", vendorRegistrationId);
			appointment.addProperty("VendorId", vendor.get("VendorId").getAsInt());
			appointment.addProperty("RegistrationId", customerRegistrationId);
			appointment.addProperty("AppointmentDate", start.format(CalendarEndpoints.WRITE));
			appointment.addProperty("StartTime", start.format(CalendarEndpoints.WRITE));
			appointment.addProperty("EndTime", end.format(CalendarEndpoints.WRITE));
			for (String key : KEPT) {
				appointment.addProperty(key, request.get(key));
			}
			appointment.addProperty("PurchaseId", purchaseId);
			appointment.addProperty("Attend", 0);
			appointment.addProperty("Status", "pending");
			appointment.addProperty("PostedDate", new SimpleDateFormat(BillingEndpoints.DATE).format(new Date()));
			store.insert("appointments", appointment);

			String business = vendor.has("VendorBusinessName") ? vendor.get("VendorBusinessName").getAsString() : "";
			JsonObject notification = new JsonObject();
			notification.addProperty("SenderId", vendorRegistrationId);
			notification.addProperty("ReceiverId", customerRegistrationId);
			notification.addProperty("AppointmentId", appointmentId + "");
			notification.addProperty("VendorId", vendor.get("VendorId").getAsString());
			notification.addProperty("StartTime", start.format(CalendarEndpoints.WRITE));
			notification.addProperty("EndTime", end.format(CalendarEndpoints.WRITE));
			notification.addProperty("Message", business + " booked an appointment for you.");
			notification.addProperty("Status", "pending");
			notification.addProperty("Flag", "Appointment");
			NotificationEndpoints.insert(store, notification);

			return store.loginReply(vendorRegistrationId, "Your appointment has been booked successfully.")
					.with("AppointmentId", appointmentId + "");
		});
	}
}
