/*
 * Mutable record of one group appointment event. It holds the event's date and times, the vendor's
 * business and contact data, the registrant's name, a title and description, an attachment name
 * and link, a posted date, an attendance value, the list of group members and a reminder setup.
 * The all-argument constructor is the only one, so every instance needs all 29 values at once;
 * after that, each field can be replaced through its setter. No value is derived or validated, and
 * each getter returns what was stored.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class BookGroupAppointmentList {
    int EventId;
    String EventDate;
    /**
     * Start_TimeIn24Hour and Start_TimeInMinutes are ints stored apart from the StartTime and
     * EndTime strings. Nothing here keeps the numeric and text forms in step, so setting one
     * leaves the others unchanged.
     */
    int Start_TimeIn24Hour;
    int Start_TimeInMinutes;
    String StartTime;
    String EndTime;
    /**
     * VendorId and RegistrationId are ints here, while AddCustomerAtvendorModel holds its vendor
     * id as a String, so moving an id between the two needs an explicit conversion.
     */
    int VendorId;
    String VendorBusinessName;
    String VendorLogo;
    String Address;
    String MobileNumber;
    String CountryCode;
    String Email;
    int RegistrationId;
    String FirstName;
    String LastName;
    String Title;
    String Description;
    String Dropbox_FileName;
    String Attachment_Link;

    /**
     * Parameter order does not follow field declaration order. After the 20 event, vendor and
     * registrant values come postedDate and customerAttendAppointment, then the member list, then
     * the six reminder strings. Of the 29 parameters, six are ints, one is the list and 22 are
     * Strings, so two adjacent Strings swapped by mistake still compile.
     */
    public BookGroupAppointmentList(int eventId, String eventDate, int start_TimeIn24Hour, int start_TimeInMinutes, String startTime, String endTime, int vendorId, String vendorBusinessName, String vendorLogo, String address, String mobileNumber, String countryCode, String email, int registrationId, String firstName, String lastName, String title, String description, String dropbox_FileName, String attachment_Link, String postedDate, int customerAttendAppointment, List<GroupUserDetail> groupUserDetails, String reminderType, String reminderStartDate, String reminderEndDate, String reminderTime, String reminderDay, String reminderMessage) {
        EventId = eventId;
        EventDate = eventDate;
        Start_TimeIn24Hour = start_TimeIn24Hour;
        Start_TimeInMinutes = start_TimeInMinutes;
        StartTime = startTime;
        EndTime = endTime;
        VendorId = vendorId;
        VendorBusinessName = vendorBusinessName;
        VendorLogo = vendorLogo;
        Address = address;
        MobileNumber = mobileNumber;
        CountryCode = countryCode;
        Email = email;
        RegistrationId = registrationId;
        FirstName = firstName;
        LastName = lastName;
        Title = title;
        Description = description;
        Dropbox_FileName = dropbox_FileName;
        Attachment_Link = attachment_Link;
        // These two fields are declared further down the class, but where a field is declared has
        // no effect on when the constructor assigns it.
        PostedDate = postedDate;
        CustomerAttendAppointment = customerAttendAppointment;
        // The list reference is kept as given, not copied, so the caller and this object share it.
        // A null list stays null, and getGroupUserDetails then returns null.
        this.groupUserDetails = groupUserDetails;

        // All six reminder values are free-form Strings, including the dates, time and day, so no
        // format is enforced here.
        ReminderType = reminderType;
        ReminderStartDate = reminderStartDate;
        ReminderEndDate = reminderEndDate;
        ReminderTime = reminderTime;
        ReminderDay = reminderDay;
        ReminderMessage = reminderMessage;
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
     * Like the other fields, the reminder fields are package-private, so code in this package can
     * change them without the setters.
     */
    String ReminderType;
    String ReminderStartDate;
    String ReminderEndDate;
    String ReminderTime;
    String ReminderDay;
    String ReminderMessage;

    /**
     * CustomerAttendAppointment is an int, not a boolean, and any value, including a negative one,
     * is stored unchanged.
     */
    public int getCustomerAttendAppointment() {
        return CustomerAttendAppointment;
    }

    public void setCustomerAttendAppointment(int customerAttendAppointment) {
        CustomerAttendAppointment = customerAttendAppointment;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    String PostedDate;
    int CustomerAttendAppointment;
    public int getEventId() {
        return EventId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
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

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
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

    public int getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(int registrationId) {
        RegistrationId = registrationId;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's member list.
     */
    public List<GroupUserDetail> getGroupUserDetails() {
        return groupUserDetails;
    }

    public void setGroupUserDetails(List<GroupUserDetail> groupUserDetails) {
        this.groupUserDetails = groupUserDetails;
    }

    List<GroupUserDetail> groupUserDetails;
}
