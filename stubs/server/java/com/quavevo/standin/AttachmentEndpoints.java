package com.quavevo.standin;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Attaching a Dropbox file (Dropbox_FileName, Attachment_Link) to what is already booked: one
 * appointment ("appointments", by AppointmentId), a group event with every member's appointment
 * of it ("groupEvents" and its "groupEventMembers", by EventId), or one member's appointment of a
 * group event ("groupEventMembers", by EventGroupId). Each answers {error_code, status, msg}.
 */
class AttachmentEndpoints {

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.register("V4_AttachAppointmentFile", request -> {
			JsonObject appointment = store.find("appointments", "AppointmentId", request.getInt("AppointmentId"));
			if (appointment == null) {
				return Reply.error(2, "No such appointment.");
			}
			attach(appointment, request);
			return Reply.ok("File attached successfully.");
		});

		server.register("V5_AttachFileWithAllGroupAppointment", request -> {
			int eventId = request.getInt("EventId");
			JsonObject event = store.find("groupEvents", "EventId", eventId);
			if (event == null) {
				return Reply.error(2, "No such event.");
			}
			attach(event, request);
			List<JsonObject> members = store.findAll("groupEventMembers", "EventId", eventId);
			for (JsonObject member : members) {
				attach(member, request);
			}
			return Reply.ok("File attached to all " + members.size() + " appointments.");
		});

		server.register("V5_AttachFileWithGroupSingleAppointment", request -> {
			JsonObject member = store.find("groupEventMembers", "EventGroupId", request.getInt("EventGroupId"));
			if (member == null) {
				return Reply.error(2, "No such appointment.");
			}
			attach(member, request);
			return Reply.ok("File attached successfully.");
		});
	}

	private static void attach(JsonObject row, Request request) {
		row.addProperty("Dropbox_FileName", request.get("Dropbox_FileName"));
		row.addProperty("Attachment_Link", request.get("Attachment_Link"));
	}
}
