package com.quavevo.mykaliBusiness.model;

/**
 * One customer of the logged-in vendor, parsed by Gson from the customer list that
 * LoadJobProfessionAtVenderAsync hands to BookGroupAppointmentFragment.setCustomerData.
 */
public class JobProfessionAtVenderModel {

	int RegistrationId;
	String FirstName;
	String LastName;
	String Email;
	String MobileNumber;
	String CountryCode;

	public int getRegistrationId() {
		return RegistrationId;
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

	public String getMobileNumber() {
		return MobileNumber;
	}

	public String getCountryCode() {
		return CountryCode;
	}
}
