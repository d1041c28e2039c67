/*
 * Describes one vendor's business profile: ids, contact details, location as a latitude/longitude
 * pair, category, opening hours and appointment length held as strings, descriptive text, two
 * privacy settings, a time zone and a business-detail flag. The class only stores and returns
 * values. The all-arguments constructor sets most fields, and setters cover the rest. Each privacy
 * setting has two differently spelled accessor pairs, and both pairs read and write the same
 * field, so callers using either spelling see the same value.
 */
package com.quavevo.mykaliBusiness.model;

public class Vendor {
	
	/**
	 * Package-access fields: classes in the same package can change them without the setters.
	 */
	int VendorId;
	String VendorBusinessName;
	String VendorLogo;
	String Address;
	String MobileNumber;
	String CountryCode;
	String Email;
	/**
	 * Latitude and Longitude are plain doubles with no range check; a vendor built without them
	 * reads 0.0, 0.0.
	 */
	double Latitude;
	double Longitude;
	String PostedDate;
	int CategoryId;
	String AppointmentLength;
	String PresentDayInfo;
	int RegistrationId;
	String Description;
	String WebsiteLink;
	String BusinessStartTime;
	String BusinessEndTime;
	String LandlineNumber;
	String BookingPrivacy;
	String AddressPrivacy;
	/**
	 * TimeZone and IsBusinessDetail are not constructor parameters. They start as null and false
	 * and change only through their setters.
	 */
	String TimeZone;
	boolean IsBusinessDetail;

	public boolean isIsBusinessDetail() {
		return IsBusinessDetail;
	}

	public void setIsBusinessDetail(boolean isBusinessDetail) {
		IsBusinessDetail = isBusinessDetail;
	}

	public String getBookingPrivacy() {
		return BookingPrivacy;
	}

	public void setBookingPrivacy(String bookingPrivacy) {
		BookingPrivacy = bookingPrivacy;
	}

	public String getAddressPrivacy() {
		return AddressPrivacy;
	}

	public void setAddressPrivacy(String addressPrivacy) {
		AddressPrivacy = addressPrivacy;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}

	/**
	 * This is the only constructor, so no instance can be created without arguments. Its 21
	 * arguments bind by position and most are Strings, so two swapped string arguments still
	 * compile and land in the wrong fields.
	 */
	public Vendor(int vendorId, String vendorBusinessName, String vendorLogo,
				  String address, String mobileNumber, String countryCode,
				  String email, double latitude, double longitude,
				  String postedDate, int categoryId, String appointmentLength,
				  String presentDayInfo, int registrationId, String description,
				  String websiteLink, String businessStartTime, String businessEndTime,
				  String landlineNumber,String bookingPrivacy,String addressPrivacy) {
		super();
		VendorId = vendorId;
		VendorBusinessName = vendorBusinessName;
		VendorLogo = vendorLogo;
		Address = address;
		MobileNumber = mobileNumber;
		CountryCode = countryCode;
		Email = email;
		Latitude = latitude;
		Longitude = longitude;
		PostedDate = postedDate;
		CategoryId = categoryId;
		AppointmentLength = appointmentLength;
		PresentDayInfo = presentDayInfo;
		RegistrationId = registrationId;
		Description = description;
		WebsiteLink = websiteLink;
		BusinessStartTime = businessStartTime;
		BusinessEndTime = businessEndTime;
		LandlineNumber = landlineNumber;
		BookingPrivacy = bookingPrivacy;
		AddressPrivacy = addressPrivacy;
	}

	/**
	 * Reads the same BookingPrivacy field as getBookingPrivacy, so the two getters return the same
	 * value.
	 */
	public String getBookingprivcy() {
		return BookingPrivacy;
	}

	/**
	 * The parameter shadows the field, which is why this. is needed here; without it the
	 * assignment would change only the parameter.
	 */
	public void setBookingprivcy(String BookingPrivacy) {
		this.BookingPrivacy = BookingPrivacy;
	}



	/**
	 * Reads the same AddressPrivacy field as getAddressPrivacy; writes through either setter are
	 * seen by both getters.
	 */
	public String getAddressprivcy() {
		return AddressPrivacy;
	}

	public void setAddressprivcy(String addressprivcy) {
		AddressPrivacy = addressprivcy;
	}

	public String getLandlineNumber() {
		return LandlineNumber;
	}

	public void setLandlineNumber(String landlineNumber) {
		LandlineNumber = landlineNumber;
	}

	/**
	 * Business hours are kept as strings and are never parsed here, so any format passes through
	 * unchanged.
	 */
	public String getBusinessStartTime() {
		return BusinessStartTime;
	}
	public void setBusinessStartTime(String businessStartTime) {
		BusinessStartTime = businessStartTime;
	}
	public String getBusinessEndTime() {
		return BusinessEndTime;
	}
	public void setBusinessEndTime(String businessEndTime) {
		BusinessEndTime = businessEndTime;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getWebsiteLink() {
		return WebsiteLink;
	}
	public void setWebsiteLink(String websiteLink) {
		WebsiteLink = websiteLink;
	}
	public int getVendorId() {
		return VendorId;
	}
	public void setVendorId(int vendorId) {
		VendorId = vendorId;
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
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
	public String getPostedDate() {
		return PostedDate;
	}
	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}
	public int getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}
	public String getAppointmentLength() {
		return AppointmentLength;
	}
	public void setAppointmentLength(String appointmentLength) {
		AppointmentLength = appointmentLength;
	}
	public String getPresentDayInfo() {
		return PresentDayInfo;
	}
	public void setPresentDayInfo(String presentDayInfo) {
		PresentDayInfo = presentDayInfo;
	}
	public int getRegistrationId() {
		return RegistrationId;
	}
	public void setRegistrationId(int registrationId) {
		RegistrationId = registrationId;
	}
}
