/*
 * Stand-in for the calendar view library once copied into the app under com.collapsecalendarview
 * (not served by any repository): the state behind a CollapsibleCalendarView, i.e. the selected
 * day, the month or week shown, and the range of days that may be picked (joda-time LocalDate).
 * T is the type of the events the listener receives; this stand-in keeps no events, so the
 * listener always gets an empty list.
 */
package com.collapsecalendarview;

import com.collapsecalendarview.model.CollapsibleState;

import org.joda.time.LocalDate;

public class CalendarManager<T> {

    private final LocalDate minDate;
    private final LocalDate maxDate;
    private LocalDate selected;
    private CollapsibleState state;
    /** First day of the month or week on display. */
    private LocalDate shown;
    private final int firstDayOfWeek;

    /**
     * @param selected the day selected at first (today when null; moved into the range)
     * @param state    MONTH or WEEK (MONTH when null)
     * @param minDate  the first day that may be picked, or null for no limit
     * @param maxDate  the last day that may be picked, or null for no limit
     */
    public CalendarManager(LocalDate selected, CollapsibleState state, LocalDate minDate, LocalDate maxDate) {
        if (minDate != null && maxDate != null && minDate.isAfter(maxDate)) {
            throw new IllegalArgumentException("minDate " + minDate + " is after maxDate " + maxDate);
        }
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.state = state == null ? CollapsibleState.MONTH : state;
        this.firstDayOfWeek = localeFirstDayOfWeek();
        LocalDate start = selected == null ? new LocalDate() : selected;
        if (minDate != null && start.isBefore(minDate)) {
            start = minDate;
        }
        if (maxDate != null && start.isAfter(maxDate)) {
            start = maxDate;
        }
        this.selected = start;
        this.shown = firstShownFor(start);
    }

    LocalDate getSelectedDay() {
        return selected;
    }

    /** Selects a day in range and shows its month or week; false (and no change) otherwise. */
    boolean selectDay(LocalDate day) {
        if (!isSelectable(day)) {
            return false;
        }
        selected = day;
        shown = firstShownFor(day);
        return true;
    }

    boolean isSelectable(LocalDate day) {
        return day != null
                && (minDate == null || !day.isBefore(minDate))
                && (maxDate == null || !day.isAfter(maxDate));
    }

    CollapsibleState getState() {
        return state;
    }

    /** Switches between MONTH and WEEK, keeping the selected day (or the shown days) in view. */
    void toggleState() {
        if (state == CollapsibleState.MONTH) {
            state = CollapsibleState.WEEK;
            LocalDate lastOfMonth = shown.dayOfMonth().withMaximumValue();
            boolean selectedShown = !selected.isBefore(shown) && !selected.isAfter(lastOfMonth);
            shown = weekStart(selectedShown ? selected : shown);
        } else {
            state = CollapsibleState.MONTH;
            LocalDate lastOfWeek = shown.plusDays(6);
            boolean selectedShown = !selected.isBefore(shown) && !selected.isAfter(lastOfWeek);
            shown = (selectedShown ? selected : shown).withDayOfMonth(1);
        }
    }

    /** First day of the month (MONTH) or week (WEEK) on display. */
    LocalDate getShown() {
        return shown;
    }

    /** The last day of the month or week on display. */
    LocalDate getShownEnd() {
        return state == CollapsibleState.MONTH ? shown.dayOfMonth().withMaximumValue() : shown.plusDays(6);
    }

    /** The first cell of the grid: the start of the week holding the first shown day. */
    LocalDate getGridStart() {
        return weekStart(shown);
    }

    /** Number of week rows in the grid. */
    int getGridWeeks() {
        if (state == CollapsibleState.WEEK) {
            return 1;
        }
        LocalDate end = getShownEnd();
        int days = org.joda.time.Days.daysBetween(getGridStart(), end).getDays() + 1;
        return (days + 6) / 7;
    }

    boolean hasPrev() {
        return minDate == null || shown.minusDays(1).compareTo(minDate) >= 0;
    }

    boolean hasNext() {
        return maxDate == null || getShownEnd().plusDays(1).compareTo(maxDate) <= 0;
    }

    boolean prev() {
        if (!hasPrev()) {
            return false;
        }
        shown = state == CollapsibleState.MONTH ? shown.minusMonths(1) : shown.minusWeeks(1);
        return true;
    }

    boolean next() {
        if (!hasNext()) {
            return false;
        }
        shown = state == CollapsibleState.MONTH ? shown.plusMonths(1) : shown.plusWeeks(1);
        return true;
    }

    int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    private LocalDate firstShownFor(LocalDate day) {
        return state == CollapsibleState.MONTH ? day.withDayOfMonth(1) : weekStart(day);
    }

    private LocalDate weekStart(LocalDate day) {
        int back = (day.getDayOfWeek() - firstDayOfWeek + 7) % 7;
        return day.minusDays(back);
    }

    /** The locale's first day of the week in joda numbering (1 = Monday ... 7 = Sunday). */
    private static int localeFirstDayOfWeek() {
        int first = java.util.Calendar.getInstance().getFirstDayOfWeek(); // 1 = Sunday ... 7 = Saturday
        return first == java.util.Calendar.SUNDAY ? 7 : first - 1;
    }
}
