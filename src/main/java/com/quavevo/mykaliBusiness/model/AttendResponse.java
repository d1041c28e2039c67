package com.quavevo.mykaliBusiness.model;

/**
 * A customer's accepted appointment, read by SetReminderForCustomerAppointmentAccept from the
 * alarm's Gson JSON to set up its reminders.
 */
public class AttendResponse {

	NewNotification newNotification;

	public NewNotification getNewNotification() {
		return newNotification;
	}
}
