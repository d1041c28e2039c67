package com.quavevo.mykaliBusiness.model;

/**
 * One appointment put into the device calendar. GCMIntentService and BookGroupAppointmentFragment
 * append one to the List&lt;Event&gt; kept as Gson JSON in the CalSyncDate preference. It is also
 * the event type of the collapsible calendar's listener.
 */
public class Event {

	String RegistrationId;
	/**
	 * Always "" at the current call sites.
	 */
	String Title;
	/**
	 * Start of the appointment in epoch milliseconds.
	 */
	long Date;

	public Event(String registrationId, String title, long date) {
		RegistrationId = registrationId;
		Title = title;
		Date = date;
	}
}
