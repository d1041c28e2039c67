/*
 * Holds one appointment-related notification record as a plain mutable data carrier. It covers
 * appointment timing and place, the vendor's identity and contact, attached-file references,
 * messages from both sides, and reminder scheduling. Every value is stored exactly as given: dates
 * and times stay strings, and nothing is parsed, checked or derived. Instances come either from
 * the full constructor, which fills every field except FirstName and LastName, or from the empty
 * constructor followed by setters. Fields are package-private, so other classes in this package
 * can also read and write them directly, bypassing the accessors.
 */
package com.quavevo.mykaliBusiness.model;

public class NewNotification {
	

	/**
	 * Fields start with a capital letter, so each setter assigns through the bare name
	 * (AppointmentId = appointmentId) without needing this; the lower-case parameter never shadows
	 * the field.
	 */
	int AppointmentId;
	String AppointmentDate;
	String StartTime;
	String EndTime;
	String VendorBusinessName;
	String Address;
	/**
	 * Latitude and Longitude are primitives, so an object built with the empty constructor reports
	 * 0.0 for both, which reads the same as a real zero coordinate.
	 */
	double Latitude;
	double Longitude;
	/**
	 * Attend, RegistrationId and VendorId are ints and hold 0 until the full constructor or a
	 * setter gives them a value.
	 */
	int Attend;
	int RegistrationId;
	int VendorId;
	String CountryCode;
	String MobileNumber;
	String VendorFirstName;
	String VendorLastName;
	String VendorLogo;
	String Dropbox_FileName;
	String Attachment_Link;
	String PostedDate;
	String MessageByVendor;
	String MessageByCustomer;
	String CreatedBy;
	String AppointmentType;
	String HardDrive_FileName;
	String ReminderType;
	String ReminderStartDate;
	String ReminderEndDate;
	String ReminderTime;
	String ReminderDay;
	String ReminderMessage;
	
	
	/**
	 * FirstName and LastName are not in the full constructor's parameter list, so after that
	 * constructor they stay null until setFirstName or setLastName is called.
	 */
	String FirstName;
	String LastName;
	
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
	
	/**
	 * Takes thirty arguments in field order. Many neighbouring parameters are all String
	 * (startTime, endTime, vendorBusinessName, address, for example), so passing two of them
	 * swapped still compiles and stores each in the other's field. When adding or removing a
	 * parameter, keep every call site aligned with this exact order.
	 */
	public NewNotification(int appointmentId, String appointmentDate,
			String startTime, String endTime, String vendorBusinessName,
			String address, double latitude, double longitude, int attend,
			int registrationId, int vendorId, String countryCode,
			String mobileNumber, String vendorFirstName,
			String vendorLastName, String vendorLogo, String dropbox_FileName,
			String attachment_Link, String postedDate, String messageByVendor,
			String messageByCustomer, String createdBy, String appointmentType,
			String hardDrive_FileName, String reminderType,
			String reminderStartDate, String reminderEndDate,
			String reminderTime, String reminderDay, String reminderMessage) {
		super();
		AppointmentId = appointmentId;
		AppointmentDate = appointmentDate;
		StartTime = startTime;
		EndTime = endTime;
		VendorBusinessName = vendorBusinessName;
		Address = address;
		Latitude = latitude;
		Longitude = longitude;
		Attend = attend;
		RegistrationId = registrationId;
		VendorId = vendorId;
		CountryCode = countryCode;
		MobileNumber = mobileNumber;
		VendorFirstName = vendorFirstName;
		VendorLastName = vendorLastName;
		VendorLogo = vendorLogo;
		Dropbox_FileName = dropbox_FileName;
		Attachment_Link = attachment_Link;
		PostedDate = postedDate;
		MessageByVendor = messageByVendor;
		MessageByCustomer = messageByCustomer;
		CreatedBy = createdBy;
		AppointmentType = appointmentType;
		HardDrive_FileName = hardDrive_FileName;
		ReminderType = reminderType;
		ReminderStartDate = reminderStartDate;
		ReminderEndDate = reminderEndDate;
		ReminderTime = reminderTime;
		ReminderDay = reminderDay;
		ReminderMessage = reminderMessage;
	}
	/**
	 * The reminder accessors only store and return the strings passed in. Nothing ties
	 * ReminderStartDate to ReminderEndDate, and nothing reads ReminderType to decide which other
	 * reminder fields apply.
	 */
	public String getReminderType() {
		return ReminderType;
	}
	public void setReminderType(String reminderType) {
		ReminderType = reminderType;
	}
	public String getReminderStartDate() {
		return ReminderStartDate;
	}
	public void setReminderStartDate(String reminderStartDate) {
		ReminderStartDate = reminderStartDate;
	}
	public String getReminderEndDate() {
		return ReminderEndDate;
	}
	public void setReminderEndDate(String reminderEndDate) {
		ReminderEndDate = reminderEndDate;
	}
	public String getReminderTime() {
		return ReminderTime;
	}
	public void setReminderTime(String reminderTime) {
		ReminderTime = reminderTime;
	}
	public String getReminderDay() {
		return ReminderDay;
	}
	public void setReminderDay(String reminderDay) {
		ReminderDay = reminderDay;
	}
	public String getReminderMessage() {
		return ReminderMessage;
	}
	public void setReminderMessage(String reminderMessage) {
		ReminderMessage = reminderMessage;
	}
	/**
	 * Leaves every String field null and every numeric field at zero, ready to be filled through
	 * setters.
	 */
	public NewNotification() {
		super();
	}
	public int getAppointmentId() {
		return AppointmentId;
	}
	public void setAppointmentId(int appointmentId) {
		AppointmentId = appointmentId;
	}
	public String getAppointmentDate() {
		return AppointmentDate;
	}
	public void setAppointmentDate(String appointmentDate) {
		AppointmentDate = appointmentDate;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getVendorBusinessName() {
		return VendorBusinessName;
	}
	public void setVendorBusinessName(String vendorBusinessName) {
		VendorBusinessName = vendorBusinessName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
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
	public int getAttend() {
		return Attend;
	}
	public void setAttend(int attend) {
		Attend = attend;
	}
	public int getRegistrationId() {
		return RegistrationId;
	}
	public void setRegistrationId(int registrationId) {
		RegistrationId = registrationId;
	}
	public int getVendorId() {
		return VendorId;
	}
	public void setVendorId(int vendorId) {
		VendorId = vendorId;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getVendorFirstName() {
		return VendorFirstName;
	}
	public void setVendorFirstName(String vendorFirstName) {
		VendorFirstName = vendorFirstName;
	}
	public String getVendorLastName() {
		return VendorLastName;
	}
	public void setVendorLastName(String vendorLastName) {
		VendorLastName = vendorLastName;
	}
	public String getVendorLogo() {
		return VendorLogo;
	}
	public void setVendorLogo(String vendorLogo) {
		VendorLogo = vendorLogo;
	}
	/**
	 * Accessor names keep the underscore from the field name (Dropbox_FileName, Attachment_Link,
	 * HardDrive_FileName), so any code that locates properties by getter name must use these exact
	 * spellings.
	 */
	public String getDropbox_FileName() {
		return Dropbox_FileName;
	}
	public void setDropbox_FileName(String dropbox_FileName) {
		Dropbox_FileName = dropbox_FileName;
	}
	public String getAttachment_Link() {
		return Attachment_Link;
	}
	public void setAttachment_Link(String attachment_Link) {
		Attachment_Link = attachment_Link;
	}
	public String getPostedDate() {
		return PostedDate;
	}
	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}
	public String getMessageByVendor() {
		return MessageByVendor;
	}
	public void setMessageByVendor(String messageByVendor) {
		MessageByVendor = messageByVendor;
	}
	public String getMessageByCustomer() {
		return MessageByCustomer;
	}
	public void setMessageByCustomer(String messageByCustomer) {
		MessageByCustomer = messageByCustomer;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getAppointmentType() {
		return AppointmentType;
	}
	public void setAppointmentType(String appointmentType) {
		AppointmentType = appointmentType;
	}
	public String getHardDrive_FileName() {
		return HardDrive_FileName;
	}
	public void setHardDrive_FileName(String hardDrive_FileName) {
		HardDrive_FileName = hardDrive_FileName;
	}

}
