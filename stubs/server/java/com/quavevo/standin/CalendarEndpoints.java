package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The vendor's calendar: a day's free slots and blocked slots (V4_GetVendorBookAppointmentData),
 * blocking time (V4_AddSlotBlock), unblocking it (V4_DeleteSlotBlock) and moving an appointment to
 * another free slot (V4_RescheduleAppointment).
 *
 * A day's slots run from the vendor's BusinessStartTime to its BusinessEndTime ("HH:mm"), one every
 * AppointmentLength minutes, less the slots that overlap a booked appointment or a block; for
 * today (TodayFlag "true") the slots that start before the time sent are left out too, and a day
 * before today has none.
 *
 * Rows read from table "appointments" (written by the booking endpoints): VendorRegistrationId
 * (the vendor's account), StartTime and EndTime ("yyyy-M-dd'T'HH:mm:ss"), AppointmentId (int),
 * and Attend (2 = rejected: such an appointment holds no slot). A reschedule rewrites StartTime,
 * EndTime and AppointmentDate (the new start, as the booking form sends it).
 *
 * Table "blocks", one row per blocked time: AppointmentId (the block's id), VendorRegistrationId,
 * StartTime, EndTime and Minutes (its length). In the day's reply a block's EndTime carries the
 * length as its time of day, the way BlockSlotListAdapter reads it.
 */
class CalendarEndpoints {

	static final DateTimeFormatter READ = DateTimeFormatter.ofPattern("yyyy-M-d'T'H:m:s");
	static final DateTimeFormatter WRITE = DateTimeFormatter.ofPattern("yyyy-M-dd'T'HH:mm:ss");

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V4_GetVendorBookAppointmentData", request -> {
			int registrationId = request.getInt("RegistrationId");
			JsonObject vendor = store.find("vendors", "RegistrationId", registrationId);
			LocalDateTime asked = parse(request.get("AppointmentDate"));
			if (vendor == null || asked == null) {
				return Reply.error(2, vendor == null ? "Unknown vendor." : "Please choose a date.");
			}
			LocalDate day = asked.toLocalDate();
			LocalDateTime notBefore = "true".equals(request.get("TodayFlag")) ? asked : day.atStartOfDay();
			JsonArray startTimes = new JsonArray();
			for (LocalDateTime[] slot : freeSlots(store, vendor, day, notBefore, -1)) {
				JsonObject startTime = new JsonObject();
				startTime.addProperty("StartTime", slot[0].format(WRITE));
				startTime.addProperty("EndTime", slot[1].format(WRITE));
				startTimes.add(startTime);
			}
			JsonArray days = new JsonArray();
			if (startTimes.size() > 0) {
				JsonObject oneDay = new JsonObject();
				oneDay.addProperty("appointmentDate", day.atStartOfDay().format(WRITE));
				oneDay.add("appointmentStartTimes", startTimes);
				days.add(oneDay);
			}
			JsonArray blocked = new JsonArray();
			for (JsonObject block : store.findAll("blocks", "VendorRegistrationId", registrationId)) {
				LocalDateTime start = parse(block.get("StartTime").getAsString());
				if (start.toLocalDate().equals(day)) {
					JsonObject row = new JsonObject();
					row.addProperty("AppointmentId", block.get("AppointmentId").getAsInt());
					row.addProperty("StartTime", start.format(WRITE));
					row.addProperty("EndTime", day.atStartOfDay().plusMinutes(block.get("Minutes").getAsInt()).format(WRITE));
					blocked.add(row);
				}
			}
			JsonObject detail = new JsonObject();
			for (String key : new String[] {"VendorBusinessName", "Address", "MobileNumber", "VendorLogo"}) {
				detail.addProperty(key, vendor.has(key) ? vendor.get(key).getAsString() : "");
			}
			detail.add("appointmentStartTimes", days);
			detail.add("blockAppointmentList", blocked);
			return Reply.ok("Success").with("vendorDetailWithAppointmentTime", detail);
		});

		server.register("V4_AddSlotBlock", request -> {
			int registrationId = request.getInt("VendorRegistrationId");
			JsonObject vendor = store.find("vendors", "RegistrationId", registrationId);
			LocalDateTime start = parse(request.get("StartTime"));
			int minutes = request.getInt("Minutes");
			if (vendor == null || start == null || minutes <= 0) {
				return Reply.error(2, vendor == null ? "Unknown vendor." : "Please choose a time and a duration.");
			}
			int openMinute = AccountEndpoints.minutes(vendor.get("BusinessStartTime").getAsString());
			int closeMinute = AccountEndpoints.minutes(vendor.get("BusinessEndTime").getAsString());
			LocalDateTime dayStart = start.toLocalDate().atStartOfDay();
			LocalDateTime end = start.plusMinutes(minutes);
			if (openMinute < 0 || closeMinute < 0 || start.isBefore(dayStart.plusMinutes(openMinute)) || end.isAfter(dayStart.plusMinutes(closeMinute))) {
				return Reply.error(2, "The block must lie within the business hours.");
			}
			for (JsonObject block : store.findAll("blocks", "VendorRegistrationId", registrationId)) {
				if (overlaps(start, end, parse(block.get("StartTime").getAsString()), parse(block.get("EndTime").getAsString()))) {
					return Reply.error(2, "This time is already blocked.");
				}
			}
			JsonObject block = new JsonObject();
			block.addProperty("AppointmentId", store.nextId("blocks"));
			block.addProperty("VendorRegistrationId", registrationId);
			block.addProperty("StartTime", start.format(WRITE));
			block.addProperty("EndTime", end.format(WRITE));
			block.addProperty("Minutes", minutes);
			store.insert("blocks", block);
			return Reply.ok("Time slots blocked.");
		});

		server.register("V4_DeleteSlotBlock", request -> {
			for (Iterator<JsonObject> it = store.table("blocks").iterator(); it.hasNext();) {
				if (it.next().get("AppointmentId").getAsInt() == request.getInt("AppointmentId")) {
					it.remove();
					return Reply.ok("Block removed.");
				}
			}
			return Reply.error(2, "No such block.");
		});

		server.register("V4_RescheduleAppointment", request -> {
			int appointmentId = request.getInt("AppointmentId");
			JsonObject appointment = store.find("appointments", "AppointmentId", appointmentId);
			LocalDateTime start = parse(request.get("StartTime"));
			LocalDateTime end = parse(request.get("EndTime"));
			if (appointment == null || start == null || end == null) {
				return Reply.error(2, appointment == null ? "No such appointment." : "Please choose a time slot.");
			}
			JsonObject vendor = store.find("vendors", "RegistrationId", appointment.get("VendorRegistrationId").getAsString());
			boolean free = false;
			for (LocalDateTime[] slot : freeSlots(store, vendor, start.toLocalDate(), LocalDateTime.now(), appointmentId)) {
				free |= slot[0].equals(start) && slot[1].equals(end);
			}
			if (!free) {
				return Reply.error(2, "This time slot is not available.");
			}
			appointment.addProperty("AppointmentDate", start.format(WRITE));
			appointment.addProperty("StartTime", start.format(WRITE));
			appointment.addProperty("EndTime", end.format(WRITE));
			return Reply.ok("Appointment rescheduled successfully.");
		});
	}

	/**
	 * The vendor's free slots of a day ([start, end] pairs) starting at notBefore or later: its
	 * business hours cut into AppointmentLength pieces, less those overlapping its appointments
	 * (but the one with id exceptAppointmentId) and its blocks. A day before today has none.
	 */
	static List<LocalDateTime[]> freeSlots(Store store, JsonObject vendor, LocalDate day, LocalDateTime notBefore, int exceptAppointmentId) {
		List<LocalDateTime[]> slots = new ArrayList<LocalDateTime[]>();
		int open = AccountEndpoints.minutes(vendor.get("BusinessStartTime").getAsString());
		int close = AccountEndpoints.minutes(vendor.get("BusinessEndTime").getAsString());
		int length;
		try {
			length = Integer.parseInt(vendor.get("AppointmentLength").getAsString().trim());
		} catch (NumberFormatException e) {
			length = 0;
		}
		if (open < 0 || close < 0 || length <= 0 || day.isBefore(LocalDate.now())) {
			return slots;
		}
		String registrationId = vendor.get("RegistrationId").getAsString();
		List<LocalDateTime[]> taken = new ArrayList<LocalDateTime[]>();
		for (JsonObject appointment : store.findAll("appointments", "VendorRegistrationId", registrationId)) {
			boolean rejected = appointment.has("Attend") && appointment.get("Attend").getAsInt() == 2;
			boolean moving = appointment.has("AppointmentId") && appointment.get("AppointmentId").getAsInt() == exceptAppointmentId;
			if (!rejected && !moving) {
				taken.add(new LocalDateTime[] {parse(appointment.get("StartTime").getAsString()), parse(appointment.get("EndTime").getAsString())});
			}
		}
		for (JsonObject block : store.findAll("blocks", "VendorRegistrationId", registrationId)) {
			taken.add(new LocalDateTime[] {parse(block.get("StartTime").getAsString()), parse(block.get("EndTime").getAsString())});
		}
		for (int minute = open; minute + length <= close; minute += length) {
			LocalDateTime start = day.atStartOfDay().plusMinutes(minute);
			LocalDateTime end = start.plusMinutes(length);
			boolean free = !start.isBefore(notBefore);
			for (LocalDateTime[] busy : taken) {
				free &= !overlaps(start, end, busy[0], busy[1]);
			}
			if (free) {
				slots.add(new LocalDateTime[] {start, end});
			}
		}
		return slots;
	}

	static boolean overlaps(LocalDateTime start, LocalDateTime end, LocalDateTime otherStart, LocalDateTime otherEnd) {
		return start.isBefore(otherEnd) && otherStart.isBefore(end);
	}

	/** "yyyy-M-dd'T'HH:mm:ss" (digits not padded too), or null. */
	static LocalDateTime parse(String text) {
		try {
			return LocalDateTime.parse(text.trim(), READ);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
