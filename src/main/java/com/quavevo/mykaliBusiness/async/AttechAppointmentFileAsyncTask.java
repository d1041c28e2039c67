package com.quavevo.mykaliBusiness.async;

import android.app.Activity;

/**
 * Attaches a Dropbox file (its name and shared link) to one appointment (V4_AttachAppointmentFile)
 * and shows the server's answer; the picker stays open.
 */
public class AttechAppointmentFileAsyncTask extends AttachFileAsync {

	public AttechAppointmentFileAsyncTask(Activity context, int appointmentId, String fileName, String link) {
		super(context, "/V4_AttachAppointmentFile", "AppointmentId", appointmentId, fileName, link);
	}
}
