package com.quavevo.mykaliBusiness.model;

import java.util.List;

/**
 * The vendor's header and the day's slots and blocks, parsed by Gson as the
 * "vendorDetailWithAppointmentTime" object of a VedorAddAppointment reply. The fragments also
 * create an empty one with the no-argument constructor and fill its slot list themselves.
 */
public class VendorDetailWithAppointmentTime {

	String VendorBusinessName;
	String Address;
	String MobileNumber;
	String VendorLogo;
	/**
	 * One entry per date. The list is returned as is, so callers that add to it change this
	 * object; it is null until the server sends it or setAppointmentStartTimes runs.
	 */
	List<AppointmentTimeListOfVendor> appointmentStartTimes;
	/**
	 * Blocked slots. Each needs AppointmentId, StartTime and EndTime (BlockSlotListAdapter).
	 */
	List<NewNotification> blockAppointmentList;

	public VendorDetailWithAppointmentTime() {
	}

	public String getVendorBusinessName() {
		return VendorBusinessName;
	}

	public String getAddress() {
		return Address;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public String getVendorLogo() {
		return VendorLogo;
	}

	public List<AppointmentTimeListOfVendor> getAppointmentStartTimes() {
		return appointmentStartTimes;
	}

	public void setAppointmentStartTimes(List<AppointmentTimeListOfVendor> appointmentStartTimes) {
		this.appointmentStartTimes = appointmentStartTimes;
	}

	public List<NewNotification> getBlockAppointmentList() {
		return blockAppointmentList;
	}
}
