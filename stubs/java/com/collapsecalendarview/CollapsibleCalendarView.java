/*
 * Stand-in for the calendar view library once copied into the app under com.collapsecalendarview
 * (not served by any repository): a vertical LinearLayout showing a header (public field mHeader:
 * "<" previous, the month or week title, ">" next), a row of weekday names and a grid of days
 * for one month, or for one week when collapsed (a tap on the title collapses or expands it).
 * Its state lives in a CalendarManager given to init(). Tapping a day (performClick on its view)
 * selects it and calls the Listener's onDateSelected(date) and onDateSelected(date, events);
 * days outside the manager's min..max range are greyed out, not clickable and cannot be chosen.
 * Each day view carries its LocalDate as tag and "yyyy-MM-dd" as content description.
 * It can be inflated from layout XML.
 */
package com.collapsecalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.collapsecalendarview.model.CollapsibleState;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CollapsibleCalendarView extends LinearLayout {

    /** What the app hears from the calendar. T is the event type of the manager. */
    public interface Listener<T> {
        void onDateSelected(LocalDate date, List<T> events);

        void onDateSelected(LocalDate date);

        void onMonthChanged(LocalDate firstDayOfMonth);

        void onHeaderClick();
    }

    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int TEXT_COLOR = 0xFF212121;
    private static final int OTHER_MONTH_COLOR = 0xFF9E9E9E;
    private static final int DISABLED_COLOR = 0xFFD0D0D0;

    /** The header row (previous, title, next). Visible by default. */
    public LinearLayout mHeader;

    private TextView mPrev;
    private TextView mTitle;
    private TextView mNext;
    private LinearLayout mWeekDays;
    private LinearLayout mGrid;

    private CalendarManager<?> mManager;
    private Listener<?> mListener;

    public CollapsibleCalendarView(Context context) {
        super(context);
        setUp();
    }

    public CollapsibleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public CollapsibleCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    /** Shows the given manager's month or week (it replaces any earlier one). */
    public void init(CalendarManager<?> manager) {
        if (manager == null) {
            throw new IllegalArgumentException("manager must not be null");
        }
        mManager = manager;
        populate();
    }

    public void setListener(Listener<?> listener) {
        mListener = listener;
    }

    /** The selected day. */
    public LocalDate getSelectedDate() {
        return mManager.getSelectedDay();
    }

    /**
     * Selects the day and shows its month or week, without calling the listener. A day outside
     * the manager's range is refused: false is returned and nothing changes.
     */
    public boolean selectDate(LocalDate date) {
        boolean changed = mManager.selectDay(date);
        if (changed) {
            populate();
        }
        return changed;
    }

    private void setUp() {
        setOrientation(VERTICAL);
        Context c = getContext();

        mHeader = new LinearLayout(c);
        mHeader.setOrientation(HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER_VERTICAL);
        mPrev = headerText("\u2039");
        mTitle = headerText("");
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mNext = headerText("\u203A");
        mHeader.addView(mPrev, new LayoutParams(dp(48), dp(48)));
        mHeader.addView(mTitle, new LayoutParams(0, dp(48), 1f));
        mHeader.addView(mNext, new LayoutParams(dp(48), dp(48)));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWeekDays = new LinearLayout(c);
        mWeekDays.setOrientation(HORIZONTAL);
        addView(mWeekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mGrid = new LinearLayout(c);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(false);
            }
        });
        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(true);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mManager.toggleState();
                populate();
                if (mListener != null) {
                    mListener.onHeaderClick();
                }
            }
        });

        mManager = new CalendarManager<Object>(new LocalDate(), CollapsibleState.MONTH, null, null);
        populate();
    }

    private void move(boolean forward) {
        int monthBefore = monthKey(mManager.getShown());
        boolean moved = forward ? mManager.next() : mManager.prev();
        if (!moved) {
            return;
        }
        populate();
        LocalDate shown = mManager.getShown();
        if (mListener != null && monthKey(shown) != monthBefore) {
            mListener.onMonthChanged(shown.withDayOfMonth(1));
        }
    }

    private static int monthKey(LocalDate d) {
        return d.getYear() * 12 + d.getMonthOfYear();
    }

    private void populate() {
        CalendarManager<?> m = mManager;
        LocalDate shown = m.getShown();
        LocalDate shownEnd = m.getShownEnd();
        if (m.getState() == CollapsibleState.MONTH) {
            mTitle.setText(shown.toString("MMMM yyyy", Locale.getDefault()));
        } else {
            mTitle.setText(shown.toString("d MMM", Locale.getDefault()) + " \u2013 "
                    + shownEnd.toString("d MMM yyyy", Locale.getDefault()));
        }
        mPrev.setEnabled(m.hasPrev());
        mPrev.setTextColor(m.hasPrev() ? TEXT_COLOR : DISABLED_COLOR);
        mNext.setEnabled(m.hasNext());
        mNext.setTextColor(m.hasNext() ? TEXT_COLOR : DISABLED_COLOR);

        LocalDate gridStart = m.getGridStart();
        mWeekDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView name = cell(gridStart.plusDays(i).toString("EEE", Locale.getDefault()));
            name.setTextColor(OTHER_MONTH_COLOR);
            mWeekDays.addView(name, new LayoutParams(0, dp(32), 1f));
        }

        mGrid.removeAllViews();
        LocalDate today = new LocalDate();
        LocalDate selected = m.getSelectedDay();
        int weeks = m.getGridWeeks();
        for (int w = 0; w < weeks; w++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                final LocalDate day = gridStart.plusDays(w * 7 + d);
                TextView v = cell(String.valueOf(day.getDayOfMonth()));
                v.setTag(day);
                v.setContentDescription(day.toString("yyyy-MM-dd"));
                boolean inShown = !day.isBefore(shown) && !day.isAfter(shownEnd);
                if (m.isSelectable(day)) {
                    v.setTextColor(inShown ? TEXT_COLOR : OTHER_MONTH_COLOR);
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onDayTapped(day);
                        }
                    });
                } else {
                    v.setTextColor(DISABLED_COLOR);
                    v.setEnabled(false);
                    v.setClickable(false);
                }
                if (day.equals(selected)) {
                    v.setBackgroundColor(SELECTED_COLOR);
                    v.setTextColor(Color.WHITE);
                }
                if (day.equals(today)) {
                    v.setTypeface(Typeface.DEFAULT_BOLD);
                }
                row.addView(v, new LayoutParams(0, dp(40), 1f));
            }
            mGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onDayTapped(LocalDate day) {
        int monthBefore = monthKey(mManager.getShown());
        if (!mManager.selectDay(day)) {
            return;
        }
        populate();
        if (mListener != null) {
            notifySelected(mListener, day);
            LocalDate shown = mManager.getShown();
            if (monthKey(shown) != monthBefore) {
                mListener.onMonthChanged(shown.withDayOfMonth(1));
            }
        }
    }

    private static <T> void notifySelected(Listener<T> listener, LocalDate day) {
        listener.onDateSelected(day);
        List<T> events = Collections.emptyList();
        listener.onDateSelected(day, events);
    }

    private TextView headerText(String text) {
        TextView t = cell(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        t.setClickable(true);
        return t;
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        t.setTextColor(TEXT_COLOR);
        return t;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
