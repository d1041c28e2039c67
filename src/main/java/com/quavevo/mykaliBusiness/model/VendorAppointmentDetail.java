/*
 * Represents one appointment as seen by a vendor: its ids, date, start and end times, customer
 * name and contact details, location, attachment fields, messages from both sides, status, type,
 * reminder settings and a few view-state values. Everything is stored as given; no method derives,
 * parses or validates a value. The constructor fills the core appointment fields. The identifier
 * string, the reminder group and AttendMessage are set only through setters, so a freshly built
 * instance has them null. VendorAppointmentList groups these records per date.
 */
package com.quavevo.mykaliBusiness.model;

public class VendorAppointmentDetail {

	/**
	 * AppointmentIdentifier is not a constructor parameter and stays null until
	 * setAppointmentIdentifier is called. It is separate from the numeric AppointmentId.
	 */
	String AppointmentIdentifier;
	int AppointmentId;
	String AppointmentDate;
	/**
	 * The start time is held three ways: these two ints and the StartTime string. Nothing here
	 * keeps them in agreement, so code that changes one must update the others itself.
	 */
	int Start_TimeIn24Hour;
	int Start_TimeInMinutes;
	String StartTime;
	String EndTime;
	String FirstName;
	String LastName;
	int Attend;
	int RegistrationId;
	String CountryCode;
	String MobileNumber;
	String AppointmentType;
	String Address;
	String Country;
	String City;
	String State;
	/**
	 * Dropbox_FileName and Attachment_Link are stored as independent strings; nothing links one to
	 * the other.
	 */
	String Dropbox_FileName;
	String Attachment_Link;
	String PostedDate;
	/**
	 * Vendor and customer messages are separate fields, so writing one never overwrites the other.
	 */
	String MessageByVendor;
	String MessageByCustomer;
	String CreatedBy;
	String Email;
	String Status;
	/**
	 * spinerpos and flag are stored with the appointment data and assigned like any other field.
	 * spinerpos is 0 and flag is null unless the constructor or a setter supplies them.
	 */
	int spinerpos;
	/**
	 * flag is a Boolean object, so it can be null. Unboxing it, as in if (getFlag()), throws
	 * NullPointerException when it is null.
	 */
	Boolean flag;




	/**
	 * The constructor never sets the reminder fields or AttendMessage. The dates, time and day are
	 * free strings with no parsing.
	 */
	String	ReminderType;
		String	ReminderStartDate;
		String	ReminderEndDate;
		String	ReminderTime;
		String	ReminderDay;
		String	ReminderMessage;
	String	AttendMessage;

	public String getAttendMessage() {
		return AttendMessage;
	}

	public void setAttendMessage(String attendMessage) {
		AttendMessage = attendMessage;
	}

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
	 * Declared in the middle of the class, which Java permits; the constructor's last argument
	 * fills it.
	 */
	String Type;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getSpinerpos() {
		return spinerpos;
	}


	public void setSpinerpos(int spinerpos) {
		this.spinerpos = spinerpos;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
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

	public int getStart_TimeIn24Hour() {
		return Start_TimeIn24Hour;
	}

	public void setStart_TimeIn24Hour(int start_TimeIn24Hour) {
		Start_TimeIn24Hour = start_TimeIn24Hour;
	}

	public int getStart_TimeInMinutes() {
		return Start_TimeInMinutes;
	}

	public void setStart_TimeInMinutes(int start_TimeInMinutes) {
		Start_TimeInMinutes = start_TimeInMinutes;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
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

	public String getAppointmentType() {
		return AppointmentType;
	}

	public void setAppointmentType(String appointmentType) {
		AppointmentType = appointmentType;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getAppointmentIdentifier() {
		return AppointmentIdentifier;
	}

	/**
	 * The parameter uses a different spelling, but it writes the AppointmentIdentifier field;
	 * this. marks the field explicitly.
	 */
	public void setAppointmentIdentifier(String appoitmentIdentifier) {
		this.AppointmentIdentifier = appoitmentIdentifier;
	}

	/**
	 * This is the only constructor, with 28 positional arguments, many of them consecutive
	 * Strings. A misordered pair still compiles and stores values in the wrong fields, so callers
	 * must follow this exact order.
	 */
	public VendorAppointmentDetail(int appointmentId, String appointmentDate,
								   int start_TimeIn24Hour, int start_TimeInMinutes, String startTime,
								   String endTime, String firstName, String lastName, int attend,
								   int registrationId, String countryCode, String mobileNumber,
								   String appointmentType, String address, String country, String city,
								   String state, String dropbox_FileName, String attachment_Link,
								   String postedDate, String messageByVendor,
								   String messageByCustomer, String createdBy, String email,
								   String Status, int spinerpos, Boolean flag, String Type) {
		super();
		this.AppointmentId = appointmentId;
		this.AppointmentDate = appointmentDate;
		this.Start_TimeIn24Hour = start_TimeIn24Hour;
		this.Start_TimeInMinutes = start_TimeInMinutes;
		this.StartTime = startTime;
		this.EndTime = endTime;
		this.FirstName = firstName;
		this.LastName = lastName;
		this.Attend = attend;
		this.RegistrationId = registrationId;
		this.CountryCode = countryCode;
		this.MobileNumber = mobileNumber;
		this.AppointmentType = appointmentType;
		this.Address = address;
		this.Country = country;
		this.City = city;
		this.State = state;
		this.Dropbox_FileName = dropbox_FileName;
		this.Attachment_Link = attachment_Link;
		this.PostedDate = postedDate;
		this.MessageByVendor = messageByVendor;
		this.MessageByCustomer = messageByCustomer;
		this.CreatedBy = createdBy;
		this.Email = email;
		// The parameters Status and Type have exactly the same names as the fields, so this. is
		// what makes these two lines assign the fields rather than the parameters.
		this.Status = Status;
		this.spinerpos = spinerpos;
		this.flag = flag;
		this.Type = Type;
	}


}
