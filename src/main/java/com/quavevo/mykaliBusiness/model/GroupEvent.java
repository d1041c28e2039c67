/*
 * Holds one vendor group event as a plain mutable record: its schedule, vendor and contact
 * details, attachment, reminder settings and the list of group users. The constructor fills the
 * core event, reminder, location and like fields. The attend, reject and total counts, type,
 * status, attend message, event identifier, flag and spinerpos are not constructor parameters.
 * They keep their defaults (0 or null) until their setters run. No method here computes anything,
 * so the counts are not derived from groupUserDetails and must be set by whoever builds the
 * object.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class GroupEvent {
    /**
     * EventId and the String EventIdentifier are separate fields, and nothing links them; either
     * can change without the other.
     */
    int EventId;
    String EventDate;
    /**
     * Start_TimeIn24Hour, Start_TimeInMinutes and StartTime are stored independently, and nothing
     * keeps them consistent.
     */
    int Start_TimeIn24Hour;
    int Start_TimeInMinutes;
    String StartTime;
    String EndTime;
    int VendorId;
    String VendorBusinessName;
    String VendorLogo;
    String Address;
    String MobileNumber;
    String CountryCode;
    String Email;
    /**
     * RegistrationId is an int here, unlike the String in EventModel.
     */
    int RegistrationId;
    String FirstName;
    String LastName;
    String Title;
    String Description;
    String Dropbox_FileName;
    String Attachment_Link;

    /**
     * flag is a Boolean object, not a primitive, and the constructor never sets it, so it starts
     * as null. Assigning getFlag() to a boolean before setFlag has been called throws
     * NullPointerException on unboxing.
     */
    Boolean flag ;

    /**
     * Starts at 0 because the constructor does not set it.
     */
    int spinerpos;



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

    public boolean isLike() {
        return Like;
    }

    public void setLike(boolean like) {
        Like = like;
    }

    String ReminderType;
    String ReminderStartDate;
    String ReminderEndDate;
    String ReminderTime;
    String ReminderDay;
    String ReminderMessage;
    /**
     * Primitive, so isLike always returns true or false. The constructor sets it from its last
     * argument.
     */
    boolean Like;


    public String getAttendMessage() {
        return AttendMessage;
    }

    public void setAttendMessage(String attendMessage) {
        AttendMessage = attendMessage;
    }

    /**
     * Left null by the constructor until setAttendMessage is called.
     */
    String AttendMessage;

    public String getEventIdentifier() {
        return EventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        EventIdentifier = eventIdentifier;
    }

    String EventIdentifier;

    public int getCountAttendUser() {
        return CountAttendUser;
    }

    public void setCountAttendUser(int countAttendUser) {
        CountAttendUser = countAttendUser;
    }

    public int getCountRejectUser() {
        return CountRejectUser;
    }

    public void setCountRejectUser(int countRejectUser) {
        CountRejectUser = countRejectUser;
    }

    public int getCountTotalUser() {
        return CountTotalUser;
    }

    public void setCountTotalUser(int countTotalUser) {
        CountTotalUser = countTotalUser;
    }

    /**
     * The counts are plain ints that default to 0. Nothing requires CountTotalUser to equal
     * CountAttendUser plus CountRejectUser, or to match the size of groupUserDetails; for example,
     * 3 attend, 1 reject and total 10 is accepted.
     */
    int CountAttendUser;
    int CountRejectUser;
    int CountTotalUser;
    /**
     * Type and Status default to null because the constructor takes no values for them.
     */
    String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String Status;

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


    /**
     * Copies its 32 arguments straight into fields without checks. latitude, longitude and like
     * come after the user list rather than next to address. Many neighbouring parameters are
     * Strings or ints, so a swapped pair still compiles; follow this order exactly.
     * customerAttendAppointment is an int whose values are not restricted here.
     */
    public GroupEvent(int eventId, String eventDate, int start_TimeIn24Hour, int start_TimeInMinutes, String startTime, String endTime, int vendorId, String vendorBusinessName, String vendorLogo, String address, String mobileNumber, String countryCode, String email, int registrationId, String firstName, String lastName, String title, String description, String dropbox_FileName, String attachment_Link, String postedDate, int customerAttendAppointment, String reminderType, String reminderStartDate, String reminderEndDate, String reminderTime, String reminderDay, String reminderMessage, List<GroupUserDetail> groupUserDetails, double latitude, double longitude, boolean like) {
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
        PostedDate = postedDate;
        CustomerAttendAppointment = customerAttendAppointment;
        ReminderType = reminderType;
        ReminderStartDate = reminderStartDate;
        ReminderEndDate = reminderEndDate;
        ReminderTime = reminderTime;
        ReminderDay = reminderDay;
        ReminderMessage = reminderMessage;
        // The list is stored by reference, not copied, so later changes the caller makes to that
        // list show up in this event. The this. prefix is needed because the parameter shadows the
        // field; without it the field would stay null.
        this.groupUserDetails = groupUserDetails;
        Latitude = latitude;
        Longitude = longitude;
        Like = like;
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

    /**
     * No range check is made. The constructor always assigns both values.
     */
    double Latitude;
    double Longitude;
    public int getCustomerAttendAppointment() {
        return CustomerAttendAppointment;
    }

    public void setCustomerAttendAppointment(int customerAttendAppointment) {
        CustomerAttendAppointment = customerAttendAppointment;
    }

    int CustomerAttendAppointment;

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    String PostedDate;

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
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * event's list directly. It is null if null was passed in.
     */
    public List<GroupUserDetail> getGroupUserDetails() {
        return groupUserDetails;
    }

    /**
     * Replaces the reference without copying, so this event then shares the given list with the
     * caller.
     */
    public void setGroupUserDetails(List<GroupUserDetail> groupUserDetails) {
        this.groupUserDetails = groupUserDetails;
    }

    List<GroupUserDetail> groupUserDetails;


}
