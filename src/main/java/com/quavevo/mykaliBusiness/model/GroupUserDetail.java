package com.quavevo.mykaliBusiness.model;

/**
 * One attendee of a group event, parsed by Gson from the "groupUserDetails" lists of GroupEvent,
 * BookGroupAppointmentList and CustomerAppoinmentModel, and from the "result" extra of
 * MembersEvents.
 */
public class GroupUserDetail {

	int RegistrationId;
	int EventGroupId;
	String FirstName;
	String LastName;
	String Email;
	String CountryCode;
	String MobileNumber;
	/**
	 * "" means the address is hidden.
	 */
	String Address;
	/**
	 * Image URL; may be null.
	 */
	String Profile_Pic;
	/**
	 * 1 accepted, 2 rejected, anything else pending.
	 */
	int Attend;
	String AttendMessage;
	/**
	 * Comma-separated day flags, split on ",".
	 */
	String ReminderDay;
	String ReminderEndDate;

	public int getRegistrationId() {
		return RegistrationId;
	}

	public int getEventGroupId() {
		return EventGroupId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getEmail() {
		return Email;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public String getAddress() {
		return Address;
	}

	public String getProfile_Pic() {
		return Profile_Pic;
	}

	public int getAttend() {
		return Attend;
	}

	public String getAttendMessage() {
		return AttendMessage;
	}

	public String getReminderDay() {
		return ReminderDay;
	}

	public String getReminderEndDate() {
		return ReminderEndDate;
	}
}
