/*
 * Pairs one appointment date string with the list of start times for that date, set through the
 * constructor or the setters.
 */
package com.quavevo.mykaliBusiness.model;

import java.util.List;

public class AppointmentTimeListOfVendor {
   String appointmentDate;
   /**
    * The constructor and setter keep the given list reference rather than a copy, so the caller's
    * later changes to that list show through the getter. A null list is stored as null.
    */
   List<AppointmentStartTime>appointmentStartTimes;

    public AppointmentTimeListOfVendor(String appointmentDate, List<AppointmentStartTime> appointmentStartTimes) {
        this.appointmentDate = appointmentDate;
        this.appointmentStartTimes = appointmentStartTimes;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public List<AppointmentStartTime> getAppointmentStartTimes() {
        return appointmentStartTimes;
    }

    public void setAppointmentStartTimes(List<AppointmentStartTime> appointmentStartTimes) {
        this.appointmentStartTimes = appointmentStartTimes;
    }
}
