package com.quavevo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request to the stand-in: its query and form fields, or its JSON body. */
public class Request {

	public final String method;
	public final String body;
	private final Map<String, String> fields = new HashMap<String, String>();

	Request(String method, String rawQuery, byte[] body, String contentType) throws UnsupportedEncodingException {
		this.method = method;
		this.body = new String(body, StandardCharsets.UTF_8);
		parse(rawQuery);
		if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
			parse(this.body);
		}
	}

	private void parse(String encoded) throws UnsupportedEncodingException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			fields.put(key, value);
		}
	}

	/** A query or form field, "" when absent. */
	public String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	public int getInt(String name) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public JsonElement json() {
		return JsonParser.parseString(body);
	}
}
