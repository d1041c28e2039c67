package com.quavevo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data, in memory: named tables of JSON rows whose keys are the JSON keys of the
 * app's model classes. Reference data comes from the resource folder "standin".
 *
 * Tables and their rows:
 * - "accounts": a User (RegistrationId, FirstName, Username, Email, MobileNumber, Profile_Pic,
 *   IsBusinessDetail, IsNotify..., IsEmailCustomer, IsMobileCustomer) plus Password, Type
 *   ("Vendor" or "Customer"), TokenId, Facebook_Id, Google_Id, LastName, CountryCode.
 * - "vendors": a Vendor (VendorId, RegistrationId of its account, VendorBusinessName, CategoryId,
 *   Address, Latitude, Longitude, AppointmentLength (minutes), BusinessStartTime, BusinessEndTime
 *   ("HH:mm"), TimeZone, BookingPrivacy, AddressPrivacy, IsBusinessDetail, ...).
 * Each area adds its own tables (see the *Endpoints classes).
 */
public class Store {

	final Gson gson = new Gson();
	/** reference.json as a whole. */
	final JsonObject reference;
	/** The industries: [{CategoryId, CategoryName}]. */
	final JsonArray categories;
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();

	Store() {
		reference = load("standin/reference.json").getAsJsonObject();
		categories = reference.getAsJsonArray("categories");
	}

	static JsonElement load(String resource) {
		try (Reader reader = new InputStreamReader(Store.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
	}

	public List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The next id of a table, counting from 1. */
	public int nextId(String table) {
		Integer last = lastIds.get(table);
		int next = last == null ? 1 : last + 1;
		lastIds.put(table, next);
		return next;
	}

	public JsonObject insert(String table, JsonObject row) {
		table(table).add(row);
		return row;
	}

	/** The first row whose key holds the value (compared as text), or null. */
	public JsonObject find(String table, String key, Object value) {
		List<JsonObject> rows = findAll(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public List<JsonObject> findAll(String table, String key, Object value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The login reply (LoginUserData) of an account: its User, its Vendor and its packages. */
	public Reply loginReply(int registrationId, String msg) {
		JsonObject account = find("accounts", "RegistrationId", registrationId);
		JsonObject user = account.deepCopy();
		user.remove("Password");
		JsonObject vendor = find("vendors", "RegistrationId", registrationId);
		return Reply.ok(msg)
				.with("newRegistrations", user)
				.with("newVendors", vendor == null ? new JsonObject() : vendor)
				.with("AppointmentCount", packagesOf(registrationId));
	}

	/** The vendor's packages as AppointmentCount rows; the billing area fills the "packages" table. */
	public JsonArray packagesOf(int registrationId) {
		JsonArray list = new JsonArray();
		for (JsonObject row : findAll("packages", "RegistrationId", registrationId)) {
			BillingEndpoints.isValid(row);
			list.add(row);
		}
		return list;
	}
}
