/*
 * Stand-in for the calendar view library once copied into the app under com.collapsecalendarview
 * (not served by any repository): whether CollapsibleCalendarView shows a whole month or is
 * collapsed to one week.
 */
package com.collapsecalendarview.model;

public enum CollapsibleState {
    MONTH,
    WEEK
}
