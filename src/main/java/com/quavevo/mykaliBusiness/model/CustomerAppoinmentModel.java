/*
 * Holds one customer calendar entry as a mutable set of fields with getters and setters, and has
 * no logic of its own. Each of the three constructors fills a different subset of fields: one
 * takes calendar-event fields, one takes event, vendor, location and attendance-count fields, and
 * one takes appointment fields. Any field a constructor skips keeps Java's default (0, 0.0, false
 * or null) until a setter runs, so a getter's result depends on which constructor built the
 * object. The fields are package-private, so code in the same package can read or write them
 * directly without going through the accessors.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

/**
 * No equals, hashCode or toString is defined, so two instances with identical field values are
 * unequal under equals and print in the default Object form.
 */
public class CustomerAppoinmentModel {

    /**
     * CalendarEventId is filled only by the first constructor or its setter. AddBy is filled only
     * by setAddBy, so it reads 0 otherwise.
     */
    int CalendarEventId, AddBy;
    /**
     * RegistrationId is one of the few fields that all three constructors set.
     */
    int RegistrationId;
    String InviteImage;
    String EventDate;
    String StartTime;
    String EndTime;
    String EventName, Description;
    String PostedDate;
    /**
     * AppointmentDate is set by the first and third constructors, and EventDate by the first and
     * second. The date therefore sits in a different field depending on which constructor was
     * used: the second leaves AppointmentDate null, and the third leaves EventDate null.
     */
    String CalSelection, AppointmentDate;

    /**
     * Type, RegistrationId, StartTime, EndTime and PostedDate are the only fields that every
     * constructor assigns.
     */
    String Type;
    public String getAttendMessage() {
        return AttendMessage;
    }

    public void setAttendMessage(String attendMessage) {
        AttendMessage = attendMessage;
    }

    /**
     * Java does not care where a field is declared relative to its accessors. Only the second and
     * third constructors set AttendMessage, so it is null after the first.
     */
    String AttendMessage;

    public String getEventIdentifier() {
        return EventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        EventIdentifier = eventIdentifier;
    }

    /**
     * EventIdentifier is set only by the second constructor or the setter.
     */
    String EventIdentifier;

    public String getAppointmentIdentifier() {
        return AppointmentIdentifier;
    }

    public void setAppointmentIdentifier(String appointmentIdentifier) {
        AppointmentIdentifier = appointmentIdentifier;
    }

    /**
     * AppointmentIdentifier is set only by the third constructor or the setter.
     */
    String AppointmentIdentifier ;

    public String getAppointmentType() {
        return AppointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        AppointmentType = appointmentType;
    }

    /**
     * AppointmentType is filled only by the third constructor or the setter.
     */
    String AppointmentType;

    /**
     * Only the second constructor sets VendorId and EventId. After the first or third they read 0,
     * and that 0 looks the same as a real id of 0.
     */
    int VendorId, EventId;
    String VendorBusinessName, VendorLogo, Address,
            MobileNumber, CountryCode, Email, FirstName, LastName,
            Title, Dropbox_FileName, Attachment_Link,
            Status,InviteName,CompanyName;
    /**
     * These two ints are stored exactly as passed, alongside the StartTime string. Nothing here
     * derives one from the other, so a caller must pass values that agree. The first constructor
     * leaves both at 0.
     */
    int Start_TimeIn24Hour, Start_TimeInMinutes;
    /**
     * CustomerAttendAppointment is set by the second constructor, while Attend is set by the
     * third. They are separate fields, and each reads 0 when the other constructor was used.
     */
    int CustomerAttendAppointment, spinerpos, InviteId, InviteAcceptCount, InviteTotalCount, InviteRejectCount;
    /**
     * flag is a boxed Boolean, so it stays null after the first constructor. Unboxing getFlag() in
     * a boolean context would then throw NullPointerException.
     */
    Boolean flag;
    int AppointmentId, Attend;
    /**
     * Like is a primitive, so it is false unless the second constructor or setLike set it.
     */
    boolean Like;

    public String getInviteImage() {
        return InviteImage;
    }

    public void setInviteImage(String inviteImage) {
        InviteImage = inviteImage;
    }

    /**
     * InviteAcceptCount, InviteRejectCount and InviteTotalCount are set only through their
     * setters. They are separate from the CountAttendUser trio, and nothing here keeps the total
     * equal to accepts plus rejects.
     */
    public int getInviteRejectCount() {
        return InviteRejectCount;
    }

    public void setInviteRejectCount(int inviteRejectCount) {
        InviteRejectCount = inviteRejectCount;
    }

    public int getInviteTotalCount() {
        return InviteTotalCount;
    }

    public void setInviteTotalCount(int inviteTotalCount) {
        InviteTotalCount = inviteTotalCount;
    }

    /**
     * Only the second constructor or the setters fill these three counts. The class never checks
     * them against each other or against groupUserDetails.
     */
    int CountAttendUser,CountRejectUser, CountTotalUser;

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

    public List<GroupUserDetail> getGroupUserDetails() {
        return groupUserDetails;
    }

    /**
     * The caller's list reference is stored as is, so later changes made through either reference
     * show up in both. A null list is accepted.
     */
    public void setGroupUserDetails(List<GroupUserDetail> groupUserDetails) {
        this.groupUserDetails = groupUserDetails;
    }

    List<GroupUserDetail> groupUserDetails;
    /**
     * Only the second constructor or the setters set Latitude and Longitude. After the other
     * constructors both read 0.0, which looks the same as a real 0.0 coordinate.
     */
    double Latitude, Longitude;

    /**
     * The reminder fields are set by the second and third constructors. MessageByVendor,
     * MessageByCustomer and CreatedBy are set only by the third. BusinessStartTime,
     * BusinessEndTime, WebsiteLink, LandlineNumber, VendorFirstName and VendorLastName are set
     * only through setters.
     */
    String ReminderType, ReminderStartDate, ReminderEndDate, ReminderTime, ReminderDay, ReminderMessage, BusinessStartTime, BusinessEndTime, WebsiteLink,
            LandlineNumber, MessageByVendor,
            MessageByCustomer, CreatedBy,
            VendorFirstName, VendorLastName;


    /**
     * Fills only the calendar-event subset. For example, building with calendarEventId 5 and
     * registrationId 12 gives getCalendarEventId() 5, getRegistrationId() 12, getEventId() 0,
     * getFlag() null and getGroupUserDetails() null.
     */
    public CustomerAppoinmentModel(int calendarEventId, int registrationId, String eventDate, String startTime,
                                   String endTime, String eventName, String description, String postedDate, String calSelection, String type, String appointmentDate) {
        CalendarEventId = calendarEventId;
        RegistrationId = registrationId;
        EventDate = eventDate;
        StartTime = startTime;
        EndTime = endTime;
        EventName = eventName;
        Description = description;
        PostedDate = postedDate;
        CalSelection = calSelection;
        AppointmentDate = appointmentDate;
        Type = type;
    }

    /**
     * All arguments are positional and many are Strings in a row, so swapping two neighbouring
     * String arguments still compiles but stores the values in the wrong fields. This is the only
     * constructor that sets EventId, the vendor fields, the coordinates, the group list and the
     * three Count fields.
     */
    public CustomerAppoinmentModel(int eventId, String eventDate, int start_TimeIn24Hour, int start_TimeInMinutes,
                                   String startTime, String endTime, int vendorId, String vendorBusinessName,
                                   String vendorLogo, String address, String mobileNumber, String countryCode, String email, int registrationId, String firstName,
                                   String lastName, String title, String description, String dropbox_FileName, String attachment_Link, String postedDate,
                                   int customerAttendAppointment, String reminderType, String reminderStartDate, String reminderEndDate, String reminderTime,
                                   String reminderDay, String reminderMessage, String status, int spinerpos, Boolean flag,
                                   List<GroupUserDetail> groupUserDetails, double latitude, double longitude, boolean like, String type,int CountAttendUser,int CountRejectUser, int CountTotalUser , String EventIdentifier, String AttendMessage) {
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
        Status = status;
        // this. is needed because the parameter has the same name as the field; without it the
        // parameter would be assigned to itself and the field would stay 0.
        this.spinerpos = spinerpos;
        this.flag = flag;
        // The list reference is kept without copying, the same as in setGroupUserDetails.
        this.groupUserDetails = groupUserDetails;
        Latitude = latitude;
        Longitude = longitude;
        Like = like;
        Type = type;
        // These parameters are spelled exactly like the fields and shadow them, so this. is
        // required. Without it each line would assign a parameter to itself, leaving the counts at
        // 0 and the two strings null.
        this.CountAttendUser = CountAttendUser;
        this.CountRejectUser = CountRejectUser;
        this.CountTotalUser = CountTotalUser;
        this.EventIdentifier = EventIdentifier;
        this.AttendMessage = AttendMessage;
    }

    /**
     * Sets AppointmentId and Attend instead of EventId and CustomerAttendAppointment. It leaves
     * the vendor, coordinate, group-list and count fields at their defaults. For example, passing
     * appointmentId 9 gives getAppointmentId() 9, getEventId() 0, getLatitude() 0.0 and
     * getGroupUserDetails() null.
     */
    public CustomerAppoinmentModel(int appointmentId, String appointmentDate, int start_TimeIn24Hour, int start_TimeInMinutes,
                                   String startTime, String endTime, String firstName, String lastName, int attend, int registrationId, String countryCode, String mobileNumber,
                                   String appointmentType, String address, String dropbox_FileName, String attachment_Link, String postedDate, String messageByVendor,
                                   String messageByCustomer, String createdBy,
                                   String email, String status, int spinerpos, Boolean flag, String type,
                                   String reminderType,
                                   String reminderStartDate,
                                   String reminderEndDate,
                                   String reminderTime,
                                   String reminderDay,
                                   String reminderMessage, String AppointmentIdentifier, String AttendMessage) {
        AppointmentId = appointmentId;
        AppointmentDate = appointmentDate;
        Start_TimeIn24Hour = start_TimeIn24Hour;
        Start_TimeInMinutes = start_TimeInMinutes;
        StartTime = startTime;
        EndTime = endTime;
        FirstName = firstName;
        LastName = lastName;
        Attend = attend;
        RegistrationId = registrationId;
        CountryCode = countryCode;
        MobileNumber = mobileNumber;
        AppointmentType = appointmentType;
        Address = address;
        Dropbox_FileName = dropbox_FileName;
        Attachment_Link = attachment_Link;
        PostedDate = postedDate;
        MessageByVendor = messageByVendor;
        MessageByCustomer = messageByCustomer;
        CreatedBy = createdBy;
        Email = email;
        Status = status;
        // this. is required here for the same shadowing reason as spinerpos and flag in the second
        // constructor.
        this.spinerpos = spinerpos;
        this.flag = flag;
        Type = type;
        ReminderType = reminderType;
        ReminderStartDate = reminderStartDate;
        ReminderEndDate = reminderEndDate;
        ReminderTime = reminderTime;
        ReminderDay = reminderDay;
        ReminderMessage = reminderMessage;
        // These parameters shadow the capitalised fields of the same name, so dropping this. would
        // leave both fields null.
        this.AppointmentIdentifier = AppointmentIdentifier;
        this.AttendMessage = AttendMessage;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    /**
     * Returns 0 unless the third constructor or the setter assigned an id.
     */
    public int getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        AppointmentId = appointmentId;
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

    /**
     * Reads 0.0 for objects not built by the second constructor and never given a value through
     * the setter.
     */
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
     * Attend comes only from the third constructor. Objects built by the second constructor report
     * attendance through getCustomerAttendAppointment instead.
     */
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

    /**
     * Null unless setVendorFirstName ran, because no constructor takes this value.
     */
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

    /**
     * No constructor takes BusinessStartTime, so it stays null until the setter runs. The same
     * holds for BusinessEndTime, WebsiteLink and LandlineNumber.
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

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Uses the is- prefix because Like is a primitive boolean, unlike getFlag, which returns a
     * boxed Boolean.
     */
    public boolean isLike() {
        return Like;
    }

    public void setLike(boolean like) {
        Like = like;
    }

    public int getEventId() {
        return EventId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }

    /**
     * Null for objects built by the third constructor, which stores its date in AppointmentDate
     * instead.
     */
    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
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

    /**
     * Filled only by the second constructor or this setter.
     */
    public int getCustomerAttendAppointment() {
        return CustomerAttendAppointment;
    }

    public void setCustomerAttendAppointment(int customerAttendAppointment) {
        CustomerAttendAppointment = customerAttendAppointment;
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

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * spinerpos is stored as given; no range is checked here.
     */
    public int getSpinerpos() {
        return spinerpos;
    }

    public void setSpinerpos(int spinerpos) {
        this.spinerpos = spinerpos;
    }

    /**
     * Can return null, because flag is boxed and the first constructor never sets it.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public int getInviteId() {
        return InviteId;
    }

    public void setInviteId(int inviteId) {
        InviteId = inviteId;
    }

    public String getInviteName() {
        return InviteName;
    }

    public void setInviteName(String inviteName) {
        InviteName = inviteName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * InviteDate is set only through setInviteDate; no constructor takes it.
     */
    public String getInviteDate() {
        return InviteDate;
    }

    public void setInviteDate(String inviteDate) {
        InviteDate = inviteDate;
    }

    String InviteDate;

    /**
     * AddBy has no constructor parameter, so this returns 0 until setAddBy is called.
     */
    public int getAddBy() {
        return AddBy;
    }

    public void setAddBy(int addBy) {
        AddBy = addBy;
    }

    public int getInviteAcceptCount() {
        return InviteAcceptCount;
    }

    public void setInviteAcceptCount(int inviteAcceptCount) {
        InviteAcceptCount = inviteAcceptCount;
    }

    /**
     * Non-zero only when the first constructor or the setter provided the id.
     */
    public int getCalendarEventId() {
        return CalendarEventId;
    }

    public void setCalendarEventId(int calendarEventId) {
        CalendarEventId = calendarEventId;
    }


    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }


    public String getCalSelection() {
        return CalSelection;
    }

    public void setCalSelection(String calSelection) {
        CalSelection = calSelection;
    }

    /**
     * Type is set by every constructor, so unlike most getters here it reflects a value that was
     * passed in, whichever constructor was used.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
