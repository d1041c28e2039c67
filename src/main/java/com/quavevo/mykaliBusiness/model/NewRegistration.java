package com.quavevo.mykaliBusiness.model;

/**
 * One customer created by the vendor, an element of UsarDataByVendor.newRegistrations (reply of
 * V2_addUserByVendorNew).
 */
public class NewRegistration {

	int RegistrationId;
	String FirstName;
	String LastName;

	public int getRegistrationId() {
		return RegistrationId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}
}
