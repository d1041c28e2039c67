package com.quavevo.standin;

import java.util.LinkedHashMap;

/** A reply object: error_code (0 = success), status and msg, plus any other keys. */
public class Reply extends LinkedHashMap<String, Object> {

	public static Reply ok(String msg) {
		Reply reply = new Reply();
		reply.put("error_code", 0);
		reply.put("status", "Success");
		reply.put("msg", msg);
		return reply;
	}

	public static Reply error(int code, String msg) {
		Reply reply = new Reply();
		reply.put("error_code", code);
		reply.put("status", "Failure");
		reply.put("msg", msg);
		return reply;
	}

	public Reply with(String key, Object value) {
		put(key, value);
		return this;
	}
}
