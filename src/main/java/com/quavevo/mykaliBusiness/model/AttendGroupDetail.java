package com.quavevo.mykaliBusiness.model;

/**
 * A customer's accepted group appointment, read by SetReminderForCustomerGroupAppointmentAccept
 * from the alarm's Gson JSON to set up its reminders.
 */
public class AttendGroupDetail {

	BookGroupAppointmentList bookGroupAppointmentList;

	public BookGroupAppointmentList getBookGroupAppointmentList() {
		return bookGroupAppointmentList;
	}
}
