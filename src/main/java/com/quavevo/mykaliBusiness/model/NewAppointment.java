/*
 * Gathers every detail of one appointment into a single mutable object: identifiers, date and time
 * text, the people involved, location, attachment names, reminder settings, staff and service. It
 * has no constructor of its own, so the default one gives an object whose reference fields are
 * null and whose NumberOfPerson is 0; values then arrive one setter at a time. Getters return the
 * stored value unchanged, and no setter validates, formats or cross-checks anything, so callers
 * are responsible for keeping related fields consistent.
 */
package com.quavevo.mykaliBusiness.model;

/**
 * For example, after new NewAppointment() and setAppointmentId(5), getAppointmentId returns 5,
 * getVendorId returns null and getNumberOfPerson returns 0.
 */
public class NewAppointment {
    /**
     * The ids and Attend use Integer rather than int, so each can hold null as well as any number,
     * unlike NumberOfPerson.
     */
    private Integer AppointmentId;
    /**
     * The date, StartTime and EndTime are free text; nothing here parses them or checks that the
     * end comes after the start.
     */
    private String AppointmentDate;
    private String StartTime;
    private String EndTime;
    /**
     * The unprefixed FirstName and LastName are separate from the vendor and staff name pairs
     * below, and setting one pair never changes another.
     */
    private String FirstName;
    private String LastName;
    /**
     * Attend and AttendMessage are independent fields; setting one leaves the other as it was.
     */
    private Integer Attend;
    private String AttendMessage;
    private Integer RegistrationId;
    private String CountryCode;
    private String MobileNumber;
    private String AddressPrivacy;
    private String Email;
    private Integer VendorId;
    private String VendorFirstName;
    private String VendorLastName;
    private String AppointmentType;
    /**
     * Address, Country, City and State are stored as separate strings and are never combined or
     * checked against each other here.
     */
    private String Address;
    private String Country;
    private String City;
    private String Description;
    private String State;
    /**
     * This is the only primitive number field, so it can never be null and starts at 0 on a fresh
     * object.
     */
    private int NumberOfPerson;
    /**
     * Only the file names and link text are kept; nothing here reads or fetches what they name.
     */
    private String Dropbox_FileName;
    private String Attachment_Link;
    private String PostedDate;
    private String MessageByVendor;
    private String MessageByCustomer;
    private String CreatedBy;
    private String HardDrive_FileName;
    private String Profile_Pic;
    private String AppointmentIdentifier;
    /**
     * Both zone names are kept as given text; no time in this object is converted between zones.
     */
    private String VendorTimeZone;
    /**
     * The six reminder fields are independent strings; no check ties the start date to the end
     * date or the day to the time.
     */
    private String ReminderType;
    private String ReminderStartDate;
    private String ReminderEndDate;
    private String ReminderTime;
    private String ReminderDay;
    private String ReminderMessage;
    private String Status;
    private String Type;
    private String CustomerZoneName;
    /**
     * Latitude and longitude are separate Double values, so one may be null while the other is
     * set, and neither is kept in step with AppointmentLocation.
     */
    private Double AppointmentLatitude;
    private Double AppointmentLongitude;
    private String AppointmentLocation;
    /**
     * Its accessors share the same name, getAttendIdentifire and setAttendIdentifire, so renaming
     * the field means renaming both of them too.
     */
    private String AttendIdentifire;
    private String VendorAddress;

    /**
     * The staff and service fields are wrapper and string types, so on a fresh object StaffId,
     * ServiceId and both staff names are null.
     */
    private Integer StaffId;
    private String StaffFirstName;
    private String StaffLastName;
    private Integer ServiceId;
    private String ServiceName;

    /**
     * Returns null when no id has been set; callers that unbox the result into int must check
     * first or get a NullPointerException.
     */
    public Integer getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(Integer appointmentId) {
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
     * Follows the same null rule as the ids: unboxing an unset Attend throws NullPointerException.
     */
    public Integer getAttend() {
        return Attend;
    }

    public void setAttend(Integer attend) {
        Attend = attend;
    }

    public String getAttendMessage() {
        return AttendMessage;
    }

    public void setAttendMessage(String attendMessage) {
        AttendMessage = attendMessage;
    }

    public Integer getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(Integer registrationId) {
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

    public String getAddressPrivacy() {
        return AddressPrivacy;
    }

    public void setAddressPrivacy(String addressPrivacy) {
        AddressPrivacy = addressPrivacy;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Integer getVendorId() {
        return VendorId;
    }

    public void setVendorId(Integer vendorId) {
        VendorId = vendorId;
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

    public String getHardDrive_FileName() {
        return HardDrive_FileName;
    }

    public void setHardDrive_FileName(String hardDrive_FileName) {
        HardDrive_FileName = hardDrive_FileName;
    }

    public String getProfile_Pic() {
        return Profile_Pic;
    }

    /**
     * Stores the string only; nothing here loads or checks what it names.
     */
    public void setProfile_Pic(String profile_Pic) {
        Profile_Pic = profile_Pic;
    }

    public String getAppointmentIdentifier() {
        return AppointmentIdentifier;
    }

    public void setAppointmentIdentifier(String appointmentIdentifier) {
        AppointmentIdentifier = appointmentIdentifier;
    }

    public String getVendorTimeZone() {
        return VendorTimeZone;
    }

    public void setVendorTimeZone(String vendorTimeZone) {
        VendorTimeZone = vendorTimeZone;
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

    public String getStatus() {
        return Status;
    }

    /**
     * Status and Type are free strings, and no fixed set of values is enforced here.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCustomerZoneName() {
        return CustomerZoneName;
    }

    public void setCustomerZoneName(String customerZoneName) {
        CustomerZoneName = customerZoneName;
    }

    /**
     * Returns 0, never null, when nothing was set, so a stored 0 cannot be told apart from an
     * unset count.
     */
    public int getNumberOfPerson() {
        return NumberOfPerson;
    }

    /**
     * Accepts any int, including zero and negatives; no bound is enforced.
     */
    public void setNumberOfPerson(int numberOfPerson) {
        NumberOfPerson = numberOfPerson;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAppointmentLocation() {
        return AppointmentLocation;
    }

    public void setAppointmentLocation(String appointmentLocation) {
        AppointmentLocation = appointmentLocation;
    }

    /**
     * Null until set; unboxing it into a double without a check throws NullPointerException.
     */
    public Double getAppointmentLatitude() {
        return AppointmentLatitude;
    }

    /**
     * Stores the value as given; no range check keeps it within latitude limits.
     */
    public void setAppointmentLatitude(Double appointmentLatitude) {
        AppointmentLatitude = appointmentLatitude;
    }

    public Double getAppointmentLongitude() {
        return AppointmentLongitude;
    }

    /**
     * Likewise stores any Double, with no range check and no check that a latitude has also been
     * set.
     */
    public void setAppointmentLongitude(Double appointmentLongitude) {
        AppointmentLongitude = appointmentLongitude;
    }

    public String getAttendIdentifire() {
        return AttendIdentifire;
    }

    public void setAttendIdentifire(String attendIdentifire) {
        AttendIdentifire = attendIdentifire;
    }

    public String getVendorAddress() {
        return VendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        VendorAddress = vendorAddress;
    }

    /**
     * Null on a fresh object, like ServiceId, so check it before unboxing.
     */
    public Integer getStaffId() {
        return StaffId;
    }

    public void setStaffId(Integer staffId) {
        StaffId = staffId;
    }

    public String getStaffFirstName() {
        return StaffFirstName;
    }

    public void setStaffFirstName(String staffFirstName) {
        StaffFirstName = staffFirstName;
    }

    public String getStaffLastName() {
        return StaffLastName;
    }

    public void setStaffLastName(String staffLastName) {
        StaffLastName = staffLastName;
    }

    public Integer getServiceId() {
        return ServiceId;
    }

    public void setServiceId(Integer serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }
}
