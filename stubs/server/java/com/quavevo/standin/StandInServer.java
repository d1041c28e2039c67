/*
 * Stand-in for the app's web service, which can't be had here: a small HTTP server on this
 * machine's loopback address (the JDK's HttpServer and gson). It answers at
 * <base>/api/<endpoint> the form-encoded POSTs, JSON POSTs and GETs the app's async tasks send,
 * with the JSON shapes their model classes parse, and keeps its data in memory (Store), seeded
 * only with the reference data in the resource folder "standin".
 *
 * Start it alone with: java -cp <class path> com.quavevo.standin.StandInServer [port]
 */
package com.quavevo.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

	/** One endpoint: takes the request, answers an object that is sent as JSON. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	public static final int DEFAULT_PORT = 8089;

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Gson gson = new Gson();
	public final Store store;

	private StandInServer(int port) throws IOException {
		store = new Store();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.setExecutor(Executors.newFixedThreadPool(4));
		Endpoints.registerAll(this);
	}

	/** Starts a server on the given port (0 = any free one). */
	public static StandInServer start(int port) throws IOException {
		StandInServer standIn = new StandInServer(port);
		standIn.server.start();
		return standIn;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The base address the app's Config.APP_API_URL takes. */
	public String apiUrl() {
		return "http://127.0.0.1:" + getPort() + "/api";
	}

	/** The base address of the Places and Geocoding stand-ins, the app's Config.PLACES_API_URL. */
	public String mapsUrl() {
		return "http://127.0.0.1:" + getPort() + "/maps/api";
	}

	public void stop() {
		server.stop(0);
	}

	public void register(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
	}

	private void answer(HttpExchange exchange) throws IOException {
		// "/api/V4_UserLogin" -> "V4_UserLogin"; "/maps/api/geocode/json" -> "maps/api/geocode/json"
		String path = exchange.getRequestURI().getPath();
		String name = path.startsWith("/api/") ? path.substring("/api/".length()) : path.substring(1);
		Endpoint endpoint = endpoints.get(name);
		int status = 200;
		String body;
		// An endpoint answering bytes (a picture) sends them as they are.
		byte[] image = null;
		try {
			if (endpoint == null) {
				status = 404;
				body = gson.toJson(Reply.error(404, "Unknown endpoint " + name));
			} else {
				Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
						readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"));
				Object reply;
				synchronized (store) {
					reply = endpoint.handle(request);
				}
				image = reply instanceof byte[] ? (byte[]) reply : null;
				body = reply instanceof String ? (String) reply : gson.toJson(reply);
			}
		} catch (Exception e) {
			status = 500;
			body = gson.toJson(Reply.error(500, String.valueOf(e)));
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		if (image != null && status == 200) {
			bytes = image;
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		}
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StandInServer standIn = start(port);
		System.out.println("Stand-in web service at " + standIn.apiUrl());
	}
}
