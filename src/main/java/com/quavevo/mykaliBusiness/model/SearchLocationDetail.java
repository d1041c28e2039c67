/*
 * Holds one vendor's search-result entry as plain mutable state: an id and business name, a
 * latitude/longitude pair, display strings for logo, range, phone and address, the owner's name
 * and country code, a like flag, a booked-appointment count and two lists of AppointmentStartTime.
 * Values come in through the single all-arguments constructor or later through the setters, and go
 * out only through the getters. No method computes, validates or converts anything. VendorList
 * groups a list of these entries under one appointment date.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class SearchLocationDetail {
	
	/**
	 * Fields have package access, so other classes in this package can read or overwrite them
	 * without going through the accessors.
	 */
	int VendorId;
	double Latitude;
	double Longitude;
	String VendorBusinessName;
	String VendorLogo;
	String Range;
	String MobileNumber;
	String Address;
	/**
	 * Both lists are stored by reference. Later changes to a list the caller passed in show up
	 * through the getters, and a null argument stays null.
	 */
	List<AppointmentStartTime> appointmentStartTimes;
	List<AppointmentStartTime> appointmentStartTimesNew;

	String FirstName;
	String LastName;
	String CountryCode;
	boolean Like;

	public int getTotalBookAppointment() {
		return TotalBookAppointment;
	}

	public void setTotalBookAppointment(int totalBookAppointment) {
		TotalBookAppointment = totalBookAppointment;
	}

	/**
	 * Declared after its accessors, which Java allows; it is 0 until the constructor or the setter
	 * assigns it.
	 */
	int TotalBookAppointment;
   public boolean isLike() {
		return Like;
	}

	public void setLike(boolean like) {
		Like = like;
	}


	public List<AppointmentStartTime> getAppointmentStartTimesNew() {
		return appointmentStartTimesNew;
	}

	public void setAppointmentStartTimesNew(List<AppointmentStartTime> appointmentStartTimesNew) {
		this.appointmentStartTimesNew = appointmentStartTimesNew;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public int getVendorId() {
		return VendorId;
	}
	public void setVendorId(int vendorId) {
		VendorId = vendorId;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getVendorBusinessName() {
		return VendorBusinessName;
	}
	public void setVendorBusinessName(String vendorBusinessName) {
		VendorBusinessName = vendorBusinessName;
	}
	public String getVendorLogo() {
		return VendorLogo;
	}
	public void setVendorLogo(String vendorLogo) {
		VendorLogo = vendorLogo;
	}
	public String getRange() {
		return Range;
	}
	public void setRange(String range) {
		Range = range;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}

	public List<AppointmentStartTime> getAppointmentStartTimes() {
		return appointmentStartTimes;
	}

	public void setAppointmentStartTimes(List<AppointmentStartTime> appointmentStartTimes) {
		this.appointmentStartTimes = appointmentStartTimes;
	}

	/**
	 * This is the only constructor, so the class has no no-argument form. Arguments bind by
	 * position, and the two list parameters share a type, so passing them in the wrong order still
	 * compiles and silently swaps them.
	 */
	public SearchLocationDetail(int vendorId, double latitude, double longitude,
								String vendorBusinessName, String vendorLogo, String range,
								String mobileNumber, String address, List<AppointmentStartTime> appointmentStartTimes,
								List<AppointmentStartTime> appointmentStartTimesnew,String firstName, String lastName,
								String countryCode, boolean like,int TotalBookAppointment) {
		super();
		VendorId = vendorId;
		Latitude = latitude;
		Longitude = longitude;
		VendorBusinessName = vendorBusinessName;
		VendorLogo = vendorLogo;
		Range = range;
		MobileNumber = mobileNumber;
		Address = address;
		this.appointmentStartTimes = appointmentStartTimes;
		this.appointmentStartTimesNew = appointmentStartTimesnew;
		FirstName = firstName;
		LastName = lastName;
		CountryCode = countryCode;
		Like = like;
		// The parameter has the same name as the field, so this. is required here. Without it the
		// value would be assigned back to the parameter, and the field would stay 0.
		this.TotalBookAppointment=TotalBookAppointment;
	}
}
