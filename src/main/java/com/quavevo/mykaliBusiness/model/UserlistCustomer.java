package com.quavevo.mykaliBusiness.model;

/**
 * One customer of the logged-in vendor, parsed by Gson from the paged customer list
 * (getUserListAtVendorAsync) and passed to CustomerDeatils as Gson JSON (extra "data").
 */
public class UserlistCustomer {

	int RegistrationId;
	String FirstName;
	String LastName;
	String MobileNumber;
	String CountryCode;
	String Email;
	String Address;
	/**
	 * Image URL; may be null.
	 */
	String Profile_Pic;
	/**
	 * The customer's UTC offset in milliseconds, as text; AddExistingCustomer passes it to
	 * Long.parseLong, so it must be numeric when not null or "".
	 */
	String ZoneName;

	/**
	 * Local selection state, not sent by the server. flag and pos are used by the group
	 * adapters' check boxes, Chek by AddExistingMembersAdapter's single choice.
	 */
	boolean flag;
	int pos;
	boolean Chek;

	public int getRegistrationId() {
		return RegistrationId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public String getEmail() {
		return Email;
	}

	public String getAddress() {
		return Address;
	}

	public String getProfile_Pic() {
		return Profile_Pic;
	}

	public String getZoneName() {
		return ZoneName;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public boolean getChek() {
		return Chek;
	}

	public void setChek(boolean chek) {
		Chek = chek;
	}
}
