package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

/**
 * Attaches a Dropbox file (its name and shared link) to a group event and so to the appointment of
 * every member (V5_AttachFileWithAllGroupAppointment, the event id as EventId) and shows the
 * server's answer; the picker stays open.
 */
public class AttachFileWithAllGroupAppointmentAsync extends AttachFileAsync {

	public AttachFileWithAllGroupAppointmentAsync(Activity context, int appointmentId, String fileName, String link) {
		super(context, "/V5_AttachFileWithAllGroupAppointment", "EventId", appointmentId, fileName, link);
	}
}
