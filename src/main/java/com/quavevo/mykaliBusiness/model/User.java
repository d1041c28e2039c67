package com.quavevo.mykaliBusiness.model;

/**
 * The logged-in account, parsed by Gson from the "newRegistrations" object of a LoginUserData
 * reply (V4_UserLogin, V3_UserLogin, V5_AddNewVendor) and from the stored login blob. Field names
 * are the JSON keys. Nothing in the app builds one locally, so only getters are declared.
 */
public class User {

	int RegistrationId;
	String FirstName;
	String Username;
	String Email;
	String MobileNumber;
	/**
	 * Image URL. It is null when the key is absent, and VendorAddAppointmentFragment calls
	 * toString() on it, so the server should always send it.
	 */
	String Profile_Pic;
	/**
	 * Same key as Vendor.IsBusinessDetail. The accessor is isBusinessDetail() (no doubled Is
	 * prefix), as LoginAsync and LoginFbGoogleAsync call it.
	 */
	boolean IsBusinessDetail;
	boolean IsNotifyAppointment;
	boolean IsNotifyAttend;
	boolean IsNotifyReject;
	boolean IsNotifyAttendGroupAppointment;
	boolean IsNotifyRejectGroupAppointment;
	boolean IsEmailCustomer;
	boolean IsMobileCustomer;

	public int getRegistrationId() {
		return RegistrationId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getUsername() {
		return Username;
	}

	public String getEmail() {
		return Email;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public String getProfile_Pic() {
		return Profile_Pic;
	}

	public boolean isBusinessDetail() {
		return IsBusinessDetail;
	}

	public boolean isIsNotifyAppointment() {
		return IsNotifyAppointment;
	}

	public boolean isIsNotifyAttend() {
		return IsNotifyAttend;
	}

	public boolean isIsNotifyReject() {
		return IsNotifyReject;
	}

	public boolean isIsNotifyAttendGroupAppointment() {
		return IsNotifyAttendGroupAppointment;
	}

	public boolean isIsNotifyRejectGroupAppointment() {
		return IsNotifyRejectGroupAppointment;
	}

	public boolean isIsEmailCustomer() {
		return IsEmailCustomer;
	}

	public boolean isIsMobileCustomer() {
		return IsMobileCustomer;
	}
}
