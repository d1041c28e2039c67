/*
 * Wraps one response: an error code, status and message strings, and optional payloads for a user,
 * a vendor, an appointment id and a list of appointment counts. Each constructor leaves some
 * fields at their defaults, and each accessor returns or replaces the stored reference directly.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class LoginUserData {
    int error_code;
    String status;
    String msg;

    User newRegistrations;
    String AppointmentId;


    /**
     * The field is public and also has a getter and setter, so code can change it either way. It
     * starts null rather than empty, so callers must check it before iterating.
     */
    public List<AppointmentCount> AppointmentCount = null;
    Vendor newVendors;

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public java.util.List<com.quavevo.mykaliBusiness.model.AppointmentCount> getAppointmentCount() {
        return AppointmentCount;
    }

    public void setAppointmentCount(java.util.List<com.quavevo.mykaliBusiness.model.AppointmentCount> appointmentCount) {
        AppointmentCount = appointmentCount;
    }

    public Vendor getNewVendors() {
        return newVendors;
    }

    public void setNewVendors(Vendor newVendors) {
        this.newVendors = newVendors;
    }

    /**
     * Leaves error_code at 0 and every reference, including the list, null until setters run.
     */
    public LoginUserData() {
    }

    /**
     * Sets only these four fields; AppointmentId, AppointmentCount and newVendors stay null.
     */
    public LoginUserData(int error_code, String status, String msg, User newRegistrations) {
        this.error_code = error_code;
        this.status = status;
        this.msg = msg;
        this.newRegistrations = newRegistrations;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public User getNewRegistrations() {
        return newRegistrations;
    }

    public void setNewRegistrations(User newRegistrations) {
        this.newRegistrations = newRegistrations;
    }
}
