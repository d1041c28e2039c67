/*
 * Holds one customer appointment as a plain mutable record, together with the vendor's contact,
 * location, attachment and reminder details. The constructor assigns every declared field except
 * the six reminder fields, which stay null until their setters are called, so code that reads
 * reminders must allow for null or set them first. None of the methods here validates, parses or
 * cross-checks a value. Dates and times are kept as the strings supplied, and each setter
 * overwrites one field on its own. Fields have no access modifier, so code in the same package can
 * read and write them directly and bypass the accessors.
 */
package com.quavevo.mykaliBusiness.model;

public class CustomerAppointmentDetail {
    /**
     * Fields start with a capital letter while the accessors use ordinary bean names such as
     * getAppointmentId. Code that reads fields by reflection therefore sees different names from
     * code that goes through the getters.
     */
    int AppointmentId;
    String AppointmentDate;
    /**
     * Start_TimeIn24Hour and Start_TimeInMinutes are stored apart from the StartTime string, and
     * nothing here keeps the three consistent. Updating one through its setter leaves the other
     * two unchanged.
     */
    int Start_TimeIn24Hour;
    int Start_TimeInMinutes;
    String StartTime;
    String VendorBusinessName;
    String Address;
    /**
     * Latitude and Longitude are plain doubles with no range check. The constructor always assigns
     * both, so they hold 0.0 only if 0.0 is passed.
     */
    double Latitude;
    double Longitude;
    /**
     * Attend is an int, not a boolean, and its values are not restricted here. getAttend returns
     * whatever number was passed.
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

    /**
     * These accessors are the only way the reminder fields get values here, because the
     * constructor takes no reminder parameters. Right after construction, getReminderType and its
     * siblings return null.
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
     * Each of these defaults to null because no constructor parameter covers it.
     */
    String ReminderType;
    String ReminderStartDate;
    String ReminderEndDate;
    String ReminderTime;
    String ReminderDay;
    String ReminderMessage;

    String MessageByVendor;

    /**
     * Assigns each of its 32 parameters to the matching field with no checks, so null strings are
     * stored as null. Many adjacent parameters share a type; for example startTime,
     * vendorBusinessName and address are all String. Passing two of them in the wrong order
     * compiles and silently swaps the values. Because an explicit constructor is declared, Java
     * supplies no no-argument one, and callers must provide all 32 values.
     */
    public CustomerAppointmentDetail(int appointmentId, String appointmentDate, int start_TimeIn24Hour, int start_TimeInMinutes, String startTime, String vendorBusinessName, String address, double latitude, double longitude, int attend, int registrationId, int vendorId, String countryCode, String mobileNumber, String vendorFirstName, String vendorLastName, String vendorLogo, String dropbox_FileName, String attachment_Link, String postedDate, String messageByVendor, String messageByCustomer, String createdBy, String businessStartTime, String businessEndTime, String websiteLink, String landlineNumber, String email, String type, String status, String endTime, boolean like) {
        AppointmentId = appointmentId;
        AppointmentDate = appointmentDate;
        Start_TimeIn24Hour = start_TimeIn24Hour;
        Start_TimeInMinutes = start_TimeInMinutes;
        StartTime = startTime;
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
        BusinessStartTime = businessStartTime;
        BusinessEndTime = businessEndTime;
        WebsiteLink = websiteLink;
        LandlineNumber = landlineNumber;
        Email = email;
        Type = type;
        Status = status;
        // endTime is passed near the end of the list, after status, although its field sits with
        // the business fields. Callers must follow the parameter order, not the field order.
        EndTime = endTime;
        // Like is a primitive boolean, so isLike always returns true or false and never null.
        Like = like;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Business hours are kept as raw strings. Nothing compares BusinessStartTime with
     * BusinessEndTime or with the appointment's own start and end times.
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

    public String getWebsiteLink() {
        return WebsiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        WebsiteLink = websiteLink;
    }

    public String getLandlineNumber() {
        return LandlineNumber;
    }

    public void setLandlineNumber(String landlineNumber) {
        LandlineNumber = landlineNumber;
    }

    String EndTime;
    String CreatedBy;
    String BusinessStartTime;
    String BusinessEndTime;
    String WebsiteLink;
    String LandlineNumber;
    String Email;
    String Type;
    String Status;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Uses the is prefix, as bean conventions expect for a primitive boolean.
     */
    public boolean isLike() {
        return Like;
    }

    public void setLike(boolean like) {
        Like = like;
    }

    boolean Like;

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

    String MessageByCustomer;

    /**
     * Dropbox_FileName and Attachment_Link are independent strings. Setting one neither updates
     * nor clears the other.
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

    /**
     * Returns the stored int as it was set; it is not computed from StartTime.
     */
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

    /**
     * VendorId and RegistrationId are separate ints, and neither is checked against the other or
     * against the vendor name fields.
     */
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


}
