/*
 * Carries a customer's contact details and one reminder definition as a plain mutable record. The
 * constructor assigns all ten fields, and each setter overwrites one, with no validation or
 * parsing. Unlike CustomerAppointmentDetail and GroupEvent, this class holds RegistrationId as a
 * String, so moving a value between them needs explicit conversion.
 */
package com.quavevo.mykaliBusiness.model;

public class EventModel {

    /**
     * All ten parameters are Strings, so the compiler cannot catch two swapped arguments such as
     * reminderStartDate and reminderEndDate. Pass them in exactly this order. Null values are
     * stored as given.
     */
    public EventModel(String email, String registrationId, String countryCode, String mobileNumber, String reminderType, String reminderStartDate, String reminderEndDate, String reminderTime, String reminderDay, String reminderMessage) {
        Email = email;
        RegistrationId = registrationId;
        CountryCode = countryCode;
        MobileNumber = mobileNumber;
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
     * Reminder dates, time and day are raw strings. Nothing here checks their format or that the
     * end date comes after the start date.
     */
    String ReminderType;
    String ReminderStartDate;
    String ReminderEndDate;
    String ReminderTime;
    String ReminderDay;
    String ReminderMessage;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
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

    String Email;
    /**
     * Held as a String here, not as the int used by the other models.
     */
    String RegistrationId;
    String CountryCode;
    String MobileNumber;
}
