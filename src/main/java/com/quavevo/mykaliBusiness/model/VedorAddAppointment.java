package com.quavevo.mykaliBusiness.model;

/**
 * Reply of the vendor's day-slots request (GetVendorBookAppointmentDataAsync), handed to
 * loadAppointmentData and passed on to SlotBlock as Gson JSON. The class name keeps the
 * original spelling.
 */
public class VedorAddAppointment {

	VendorDetailWithAppointmentTime vendorDetailWithAppointmentTime;

	public VendorDetailWithAppointmentTime getVendorDetailWithAppointmentTime() {
		return vendorDetailWithAppointmentTime;
	}
}
