package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The customer-side search (V4_SearchVendor; GetLatLngFromAddress posts Latitude, Longitude,
 * CategoryId and Day = "Today", "Tomorrow" or "Future"): the vendors of the industry within
 * MAX_RANGE_KM of the coordinates that have free times on the day (Future: each of the
 * FUTURE_DAYS days after tomorrow), nearest first, as the vendor calendar computes them. A vendor
 * with private booking is not listed; one with a private address is listed without it. Answers
 * VendorList: [{appointmentDate, searchLocationDetail: [SearchLocationDetail]}], one per day with
 * a match.
 */
class SearchEndpoints {

	static final double MAX_RANGE_KM = 25;
	static final int FUTURE_DAYS = 7;

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V4_SearchVendor", request -> {
			int categoryId = request.getInt("CategoryId");
			String when = request.get("Day");
			final double latitude = number(request.get("Latitude"));
			final double longitude = number(request.get("Longitude"));
			if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
				return Reply.error(2, "Please choose an address.");
			}
			LocalDate today = LocalDate.now();
			List<LocalDate> days = new ArrayList<LocalDate>();
			if ("Today".equalsIgnoreCase(when)) {
				days.add(today);
			} else if ("Tomorrow".equalsIgnoreCase(when)) {
				days.add(today.plusDays(1));
			} else if ("Future".equalsIgnoreCase(when)) {
				for (int i = 2; i < 2 + FUTURE_DAYS; i++) {
					days.add(today.plusDays(i));
				}
			} else {
				return Reply.error(2, "Please choose when.");
			}
			if (categoryId <= 0) {
				return Reply.error(2, "Please choose an industry.");
			}
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonObject vendor : store.findAll("vendors", "CategoryId", categoryId)) {
				boolean privateBooking = vendor.has("BookingPrivacy") && "true".equals(vendor.get("BookingPrivacy").getAsString());
				if (!privateBooking && distanceKm(latitude, longitude, vendor) <= MAX_RANGE_KM) {
					near.add(vendor);
				}
			}
			near.sort(Comparator.comparingDouble(vendor -> distanceKm(latitude, longitude, vendor)));
			JsonArray vendorList = new JsonArray();
			for (LocalDate day : days) {
				LocalDateTime notBefore = day.equals(today) ? LocalDateTime.now() : day.atStartOfDay();
				JsonArray found = new JsonArray();
				for (JsonObject vendor : near) {
					List<LocalDateTime[]> slots = CalendarEndpoints.freeSlots(store, vendor, day, notBefore, -1);
					if (!slots.isEmpty()) {
						found.add(detail(store, vendor, slots, distanceKm(latitude, longitude, vendor)));
					}
				}
				if (found.size() > 0) {
					JsonObject oneDay = new JsonObject();
					oneDay.addProperty("appointmentDate", day.atStartOfDay().format(CalendarEndpoints.WRITE));
					oneDay.add("searchLocationDetail", found);
					vendorList.add(oneDay);
				}
			}
			return Reply.ok(vendorList.size() == 0 ? "No business found." : "Businesses found.").with("VendorList", vendorList);
		});
	}

	/** A SearchLocationDetail of the vendor with its free times. */
	static JsonObject detail(Store store, JsonObject vendor, List<LocalDateTime[]> slots, double km) {
		JsonObject account = store.find("accounts", "RegistrationId", vendor.get("RegistrationId").getAsInt());
		boolean privateAddress = vendor.has("AddressPrivacy") && "true".equals(vendor.get("AddressPrivacy").getAsString());
		JsonObject detail = new JsonObject();
		for (String key : new String[] {"VendorId", "VendorBusinessName", "VendorLogo", "MobileNumber", "CountryCode"}) {
			detail.add(key, vendor.get(key));
		}
		detail.addProperty("Latitude", privateAddress ? 0 : vendor.get("Latitude").getAsDouble());
		detail.addProperty("Longitude", privateAddress ? 0 : vendor.get("Longitude").getAsDouble());
		detail.addProperty("Address", privateAddress ? "" : vendor.get("Address").getAsString());
		detail.addProperty("Range", String.format(Locale.US, "%.1f km", km));
		detail.addProperty("FirstName", account == null ? "" : account.get("FirstName").getAsString());
		detail.addProperty("LastName", account == null || !account.has("LastName") ? "" : account.get("LastName").getAsString());
		detail.addProperty("Like", false);
		detail.addProperty("TotalBookAppointment", store.findAll("appointments", "VendorRegistrationId", vendor.get("RegistrationId").getAsString()).size());
		JsonArray startTimes = new JsonArray();
		for (LocalDateTime[] slot : slots) {
			JsonObject startTime = new JsonObject();
			startTime.addProperty("StartTime", slot[0].format(CalendarEndpoints.WRITE));
			startTime.addProperty("EndTime", slot[1].format(CalendarEndpoints.WRITE));
			startTimes.add(startTime);
		}
		detail.add("appointmentStartTimes", startTimes);
		detail.add("appointmentStartTimesNew", new JsonArray());
		return detail;
	}

	static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Great-circle distance in km from the point to the vendor's stored coordinates. */
	static double distanceKm(double latitude, double longitude, JsonObject vendor) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(vendor.get("Latitude").getAsDouble());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(vendor.get("Longitude").getAsDouble() - longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
