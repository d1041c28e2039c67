package com.quavevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-ins of Google's Place Autocomplete and Geocoding web services (which can't be had here),
 * at maps/api/place/autocomplete/json?input=... and maps/api/geocode/json?address=..., answering
 * in Google's JSON shapes from the gazetteer "standin/places.json". A place matches when every
 * word typed begins one of its words (autocomplete) or is one of its words (geocoding; an exact
 * address comes first).
 */
class PlacesEndpoints {

	static final int MAX_PREDICTIONS = 5;

	static void register(final StandInServer server) {
		final JsonArray places = Store.load("standin/places.json").getAsJsonObject().getAsJsonArray("places");

		server.register("maps/api/place/autocomplete/json", request -> {
			JsonArray predictions = new JsonArray();
			for (JsonObject place : matching(places, request.get("input"), true)) {
				if (predictions.size() < MAX_PREDICTIONS) {
					JsonObject prediction = new JsonObject();
					prediction.add("description", place.get("description"));
					prediction.addProperty("place_id", placeId(place));
					predictions.add(prediction);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("predictions", predictions);
			reply.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
			return reply;
		});

		server.register("maps/api/geocode/json", request -> {
			String address = request.get("address").trim();
			List<JsonObject> found = matching(places, address, false);
			for (JsonObject place : found) {
				if (place.get("description").getAsString().equalsIgnoreCase(address)) {
					found.remove(place);
					found.add(0, place);
					break;
				}
			}
			JsonArray results = new JsonArray();
			for (JsonObject place : found) {
				JsonObject location = new JsonObject();
				location.add("lat", place.get("lat"));
				location.add("lng", place.get("lng"));
				JsonObject geometry = new JsonObject();
				geometry.add("location", location);
				JsonObject result = new JsonObject();
				result.add("formatted_address", place.get("description"));
				result.add("geometry", geometry);
				result.addProperty("place_id", placeId(place));
				results.add(result);
			}
			JsonObject reply = new JsonObject();
			reply.add("results", results);
			reply.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
			return reply;
		});
	}

	/** The places all of whose typed words begin (prefix) or equal one of the place's words. */
	static List<JsonObject> matching(JsonArray places, String text, boolean prefix) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		String[] typed = words(text);
		if (typed.length == 0) {
			return found;
		}
		for (JsonElement element : places) {
			JsonObject place = element.getAsJsonObject();
			String[] own = words(place.get("description").getAsString());
			boolean all = true;
			for (String word : typed) {
				boolean any = false;
				for (String candidate : own) {
					any |= prefix ? candidate.startsWith(word) : candidate.equals(word);
				}
				all &= any;
			}
			if (all) {
				found.add(place);
			}
		}
		return found;
	}

	static String[] words(String text) {
		String cleaned = text.toLowerCase(Locale.ROOT).replace("'", "").replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
		return cleaned.isEmpty() ? new String[0] : cleaned.split(" ");
	}

	static String placeId(JsonObject place) {
		return "standin-" + Integer.toHexString(place.get("description").getAsString().hashCode());
	}
}
