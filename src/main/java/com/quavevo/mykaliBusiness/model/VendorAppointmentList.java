/*
 * Groups one date's appointments: a date string, a list of VendorAppointmentDetail entries and a
 * separate list of GroupEvent entries.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a no-argument one. All three fields start as null
 * until their setters are called.
 */
public class VendorAppointmentList {

	String AppointmentDate;
	List<VendorAppointmentDetail> AppointmentList;


	List<GroupEvent> GroupAppointmentList;




	public String getAppointmentDate() {
		return AppointmentDate;
	}

	public void setAppointmentDate(String appointmentDate) {
		AppointmentDate = appointmentDate;
	}

	public List<VendorAppointmentDetail> getAppointmentList() {
		return AppointmentList;
	}

	public void setAppointmentList(List<VendorAppointmentDetail> appointmentList) {
		AppointmentList = appointmentList;
	}

	public List<GroupEvent> getGroupAppointmentList() {
		return GroupAppointmentList;
	}

	public void setGroupAppointmentList(List<GroupEvent> groupAppointmentList) {
		GroupAppointmentList = groupAppointmentList;
	}






}
