package com.quavevo.mykaliBusiness.model;

/**
 * One bookable time slot of a day, parsed by Gson from the "appointmentStartTimes" lists of
 * AppointmentTimeListOfVendor and SearchLocationDetail. StartTime and EndTime are kept as the
 * server sends them ("yyyy-M-dd'T'HH:mm:ss"); the adapters split and parse them.
 */
public class AppointmentStartTime {

	String StartTime;
	String EndTime;
	/**
	 * Selection state of the slot in the time grids. It is not sent by the server, so it starts
	 * false; the adapters clear every slot of a row and then check the tapped one.
	 */
	boolean check;

	public String getStartTime() {
		return StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
