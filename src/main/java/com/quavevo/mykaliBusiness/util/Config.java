package com.quavevo.mykaliBusiness.util;

import com.quavevo.mykaliBusiness.model.timezonew;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Settings of the app. APP_API_URL is the web service's base address: the system property
 * "mykali.api.url" when set, otherwise the stand-in server on this machine's loopback address.
 * PLACES_API_URL is the address of the place suggestion and geocoding service, likewise set by
 * "mykali.places.url".
 */
public class Config {

	public static String APP_API_URL = System.getProperty("mykali.api.url", "http://127.0.0.1:8089/api");

	public static String PLACES_API_URL = System.getProperty("mykali.places.url", "http://127.0.0.1:8089/maps/api");

	public static List<timezonew> allTimeZone = new ArrayList<timezonew>();

	/** Refills allTimeZone with the zones this device knows, replacing what was there. */
	public static void loadTimeZone() {
		List<timezonew> zones = new ArrayList<timezonew>();
		for (String id : TimeZone.getAvailableIDs()) {
			TimeZone zone = TimeZone.getTimeZone(id);
			zones.add(new timezonew(id, zone.getDisplayName() + " (" + id + ")"));
		}
		allTimeZone = zones;
	}
}
