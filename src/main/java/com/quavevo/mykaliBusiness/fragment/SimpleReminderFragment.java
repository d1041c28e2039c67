/*
 * Builds a reminder for one appointment and hands it back to the booking screen that opened it.
 * setView reads the appointment time from one of two hosts and writes a default message naming the
 * signed-in user. It then wires three controls: a spinner choosing how many days before to remind,
 * a time field that opens a child time picker, and a button that validates the form. The spinner
 * and picker fill selectedStartTimeCal or calendarDay, and the button formats whichever applies
 * and passes it to fg through closeCustomDialog. For the single-appointment host, the button first
 * checks the time against the customer's clock, built from the static fields CustomerCurrent and
 * CustomertimeZone.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Fields here are shared by setView's anonymous listeners and by the nested
 * StartTimePickerFragment, which reaches them through getParentFragment.
 */
public class SimpleReminderFragment extends Fragment {
    public SimpleReminderFragment() {
    }

    /**
     * Takes the booking fragment that receives the result; when the system re-creates this
     * fragment through the no-argument constructor, onAttach recovers it instead.
     */
    public SimpleReminderFragment(Fragment fg) {
        this.fg = fg;
    }

    /**
     * Customer's current clock in epoch milliseconds, read as UTC fields; zero makes the reminder
     * button show the timezone warning for the single-appointment host.
     */
    public static long CustomerCurrent;
    /**
     * Millisecond offset added to the appointment's millis to get the appointment's wall-clock
     * fields in the customer's zone.
     */
    public static long CustomertimeZone;
    View view;
    TextView txtCustomerTime;
    Spinner sprDays;
    /**
     * Only the position matters: 0 is a placeholder that validation rejects, 1 is relabelled in
     * setView and means a chosen time on the appointment day, and position n of 2 or more means n
     * minus 1 days before.
     */
    String[] lstDays = {"Please Select", "Today", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    Button btnReminder;
    EditText edtMessage;
    EditText edtAppointmentLength;
    private Tracker mTracker;
    ImageView imgAddToReminder;
    TimeZone timeZone = TimeZone.getTimeZone("UTC");
    String customerName = "";
    LinearLayout LayoutAppointmentTime;
    /**
     * Reminder time for the same-day option; set in the spinner listener and overwritten by the
     * time picker.
     */
    Calendar selectedStartTimeCal;
    /**
     * Reminder time for the days-before options; replaced from stored JSON and shifted back on
     * each spinner selection.
     */
    Calendar calendarDay;
    boolean isreminderSet;
    String alarmText;
    int daybefore;
    Fragment fg;
    /**
     * current holds the customer's clock as a UTC DateTime; appointmentTime holds the appointment,
     * and the spinner, picker and button handlers all read it.
     */
    DateTime current, appointmentTime;
    /**
     * The same pattern formats getTimeInUTC's output, so that output can be parsed back with this
     * formatter; no zone is set, so parsing uses the device's default zone.
     */
    DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");

    /**
     * onAttach runs before onCreateView, so fg is known by the time setView tests its type.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-created by the system: the booking form is the parent of the reminder dialog.
        if (fg == null) fg = getParentFragment().getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView needs the inflated view stored in the field first, since it looks every control
        // up through it.
        view = inflater.inflate(R.layout.one_day_reminder, container, false);
        Log.v("TTT", "one day reminder");
        setView();

        return view;
    }

    boolean startTimePickerIsOpen;
    boolean layoutAppointmentTimeIsVisible;
    String strAMPM1;

    @SuppressLint("NewApi")
    public void setView() {
        txtCustomerTime = (TextView) view.findViewById(R.id.txtCustomerTime);
        imgAddToReminder = (ImageView) view.findViewById(R.id.imgAddToReminder);
        // SRC_IN keeps the icon's shape, from its alpha, and replaces its colour with light blue.
        imgAddToReminder.getDrawable().setColorFilter(getActivity().getResources().getColor(R.color.light_blue), PorterDuff.Mode.SRC_IN);
        selectedStartTimeCal = Calendar.getInstance();
        calendarDay = Calendar.getInstance();
        Calendar.getInstance();

        // fg must be one of these two host types, because the code below reads appointmentTime
        // without a null check.
        if (fg instanceof VendorSelectAppointmentForBookFragment) {
            txtCustomerTime.setVisibility(View.VISIBLE);
            // A CustomerCurrent of 0 would show as Jan 01,1970,12:00 AM, because the fields are
            // taken in UTC.
            current = new DateTime(CustomerCurrent, DateTimeZone.UTC);
            Log.i("current", current.toString());
            txtCustomerTime.setText(current.toString("MMM dd,YYYY,hh:mm a"));
            appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
        } else if (fg instanceof BookGroupAppointmentFragment) {
            // The group host supplies its own start calendar, so only its millis are copied.
            appointmentTime = new DateTime(((BookGroupAppointmentFragment) fg).selectedStartTimeCal.getTimeInMillis());
        }

        Calendar calLocal = Calendar.getInstance();
        calLocal.set(Calendar.YEAR, appointmentTime.getYear());
        calLocal.set(Calendar.MONTH, appointmentTime.getMonthOfYear());
        calLocal.set(Calendar.DATE, appointmentTime.getDayOfMonth());
        calLocal.set(Calendar.HOUR, appointmentTime.getHourOfDay());
        calLocal.set(Calendar.MINUTE, appointmentTime.getMinuteOfHour());
        calLocal.set(Calendar.AM_PM, appointmentTime.getSecondOfMinute());
        // The stored login JSON is parsed into LoginUserData only to take the username for the
        // default message.
        String userLoginData = SharedpreferenceValue.getUserLoginData(getActivity().getApplicationContext());
        Gson gson1 = new Gson();
        Type type = new TypeToken<LoginUserData>() {
        }.getType();
        LoginUserData msg = gson1.fromJson(userLoginData, type);
        String firstName = String.valueOf(msg.getNewRegistrations().getUsername());
        // Only the single-appointment host has a customer name; for the group host customerName
        // stays empty.
        if (fg instanceof VendorSelectAppointmentForBookFragment) {
            customerName = HomeActivity.CustomerName;
        }
        // The month is printed as its number 1 to 12, so an appointment at 14:30 on a Monday reads
        // "...is Monday,<day> <month> <year> at 02:30 PM".
        alarmText = "Hi " + customerName + "  Your appointment with " + firstName + " is " +
                appointmentTime.toString("EEEE") +
                "," + appointmentTime.getDayOfMonth() + " " + appointmentTime.getMonthOfYear() + " " +
                appointmentTime.getYear() + " at " + appointmentTime.toString("hh:mm a");

        Gson gson = new Gson();
        // Expects a stored reminder calendar here, since calStart is read below without a null
        // check; it is used only to label spinner position 1.
        String json = SharedpreferenceValue.getCalReminder(getActivity().getApplicationContext());
        Calendar calStart = gson.fromJson(json, Calendar.class);
        LayoutAppointmentTime = (LinearLayout) view.findViewById(R.id.LayoutAppointmentTime);
        btnReminder = (Button) view.findViewById(R.id.btnReminder);
        edtMessage = (EditText) view.findViewById(R.id.edtMessage);
        edtMessage.setText(alarmText);
        edtAppointmentLength = (EditText) view.findViewById(R.id.edtAppointmentLength);
        // The picker is shown in the child fragment manager so that its getParentFragment is this
        // fragment, which its casts depend on.
        edtAppointmentLength.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogFragment timeFragment = new StartTimePickerFragment();
                FragmentManager fragmentManager = getChildFragmentManager();
                timeFragment.show(fragmentManager, "timePicker");
            }
        });

        DateTime dtae = new DateTime(calStart.getTimeInMillis());
        // The label is changed in the array before the adapter is built, so the spinner shows the
        // stored calendar's date at position 1.
        lstDays[1] = "Date of Appointment( " + dtae.toString("YYYY-MM-dd") + " )";
        sprDays = (Spinner) view.findViewById(R.id.sprDays);
        ArrayAdapter<String> typeadapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.row_item_country_spinner, lstDays);
        sprDays.setAdapter(typeadapter);
        // The time row starts hidden and appears only for position 1;
        // layoutAppointmentTimeIsVisible must track it, because the button and validation read
        // that flag.
        LayoutAppointmentTime.setVisibility(View.GONE);
        layoutAppointmentTimeIsVisible = false;

        sprDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // daybefore keeps the last position; the branches below key on the same position.
                daybefore = sprDays.getSelectedItemPosition();
                Log.v("RRR", "Selected item positiosprDays.getSelectedItemPosition()  " + sprDays.getSelectedItem());


                if (daybefore == 0) {
                    LayoutAppointmentTime.setVisibility(View.GONE);
                    layoutAppointmentTimeIsVisible = false;

                } else if (daybefore == 1) {
                    // Same-day option: show the time row and prefill it with the current time.
                    LayoutAppointmentTime.setVisibility(View.VISIBLE);
                    layoutAppointmentTimeIsVisible = true;


                    Calendar c = Calendar.getInstance();
                    // Calendar.HOUR is 0 to 11, so with padding 13:05 shows as "01:05 PM".
                    int currentHour = c.get(Calendar.HOUR);
                    int currentMinute = c.get(Calendar.MINUTE);
                    // "00" pads to two digits, so 7 becomes "07".
                    DecimalFormat formatter = new DecimalFormat("00");
                    String currentHour1 = formatter.format(currentHour);
                    String currentMinute1 = formatter.format(currentMinute);
                    if (c.get(Calendar.AM_PM) == Calendar.AM) {
                        strAMPM1 = "AM";
                    } else {
                        strAMPM1 = "PM";
                    }
                    edtAppointmentLength.setText(currentHour1 + ":" + currentMinute1 + " " + strAMPM1);
                    // The reminder goes out on the appointment's day at the time shown, as the
                    // time picker sets it.
                    selectedStartTimeCal.setTimeInMillis(appointmentTime.getMillis());
                    // HOUR_OF_DAY takes the full 24-hour value, so AM or PM carries over; seconds
                    // and milliseconds stay those of the appointment.
                    selectedStartTimeCal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    selectedStartTimeCal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));


                } else {
                    // Days-before option: the time row hides and the reminder is the stored
                    // calendar moved back by the chosen count.
                    LayoutAppointmentTime.setVisibility(View.GONE);
                    layoutAppointmentTimeIsVisible = false;
                    Gson gson = new Gson();
                    String json = SharedpreferenceValue.getCalReminder(getActivity().getApplicationContext());
                    Log.i("date", json);


                    // Re-reading the stored calendar on each selection means a new choice starts
                    // from the original date, so changes don't add up.
                    calendarDay = gson.fromJson(SharedpreferenceValue.getCalReminder(getActivity().getApplicationContext()), Calendar.class);

                    // Position 2 gives -1 and position 11 gives -10; in this branch the position
                    // is at least 2, so the value is always below 1 and the shift always runs.
                    int subtractDays = 1 - sprDays.getSelectedItemPosition();
                    Log.v("TTT", "subtractDays = " + subtractDays + " " + sprDays.getSelectedItemPosition());
                    if (subtractDays < 1) {
                        Log.i("befor", "" + calendarDay.getTime());
                        // Calendar.add rolls into earlier months and years as needed.
                        calendarDay.add(Calendar.DATE, subtractDays);

                        if (fg instanceof VendorSelectAppointmentForBookFragment) {

                        }
                        Log.v("YYY", "YYY YYY final" + calendarDay.get(Calendar.DATE) + " " + calendarDay.get(Calendar.MONTH) + " " +
                                calendarDay.get(Calendar.YEAR) + " " + calendarDay.get(Calendar.HOUR)
                                + " " + calendarDay.get(Calendar.MINUTE) + " " + calendarDay.get(Calendar.AM_PM));
                        Calendar curCal = Calendar.getInstance();
                        Log.i("Curr",""+curCal.getTime());
                        Log.i("mydate",""+calendarDay.getTime());
                        // A shifted date not after now sends the spinner back to the placeholder,
                        // which valid_check_reminder rejects.
                        boolean isValidReminderTimeSet = checkValidDateForReminder(calendarDay);
                        if (!isValidReminderTimeSet) {
                            sprDays.setSelection(0);
                            Toast.makeText(getActivity().getApplicationContext(), "Please select valid days.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // On tap: log analytics, validate, pick the reminder calendar, then report it to the host.
        btnReminder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // The event is sent before validation, so every tap is counted, including invalid
                // ones.
                UILApplication application = (UILApplication) getActivity().getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Add Reminder").setAction("Reminder Button").build());


                if (valid_check_reminder()) {
                    // This static flag is set as soon as the form validates, before the host-type
                    // and timezone checks below.
                    VendorSelectAppointmentForBookFragment.isCustomerReminderSet = true;

                    // Defaults to now; it is replaced by selectedStartTimeCal or calendarDay
                    // depending on which option the spinner chose.
                    Calendar calendar = Calendar.getInstance();
                    if (layoutAppointmentTimeIsVisible) {

                        // setView always creates selectedStartTimeCal, so this fallback to now
                        // runs only if it was cleared.
                        if (selectedStartTimeCal == null) {

                            Calendar c = Calendar.getInstance();
                            c.get(Calendar.HOUR_OF_DAY);
                            c.get(Calendar.MINUTE);
                            selectedStartTimeCal = Calendar.getInstance();
                            calendar = selectedStartTimeCal;
                        } else if (selectedStartTimeCal != null) {

                            calendar = selectedStartTimeCal;
                        }
                        Log.v("YYY", "set1 = " + selectedStartTimeCal.get(Calendar.HOUR) + " " + selectedStartTimeCal.get(Calendar.MINUTE) + " " +
                                selectedStartTimeCal.get(Calendar.AM_PM) + " " + selectedStartTimeCal.get(Calendar.DATE) + " " + selectedStartTimeCal.get(Calendar.MONTH) + " ");
                    } else {

                        // calendarDay starts as now in setView and is replaced by the shifted
                        // stored date once a days-before position is chosen.
                        if (calendarDay != null)
                            calendar = calendarDay;
                        Log.v("YYY", "set = " + calendarDay.get(Calendar.HOUR) + " " + calendarDay.get(Calendar.MINUTE) + " " +
                                calendarDay.get(Calendar.AM_PM) + " " + calendarDay.get(Calendar.DATE) + " " + calendarDay.get(Calendar.MONTH) + " ");
                    }
                    Log.v("YYY", "set = " + calendar.get(Calendar.HOUR) + " " + calendar.get(Calendar.MINUTE) + " " +
                            calendar.get(Calendar.AM_PM) + " " + calendar.get(Calendar.DATE) + " " + calendar.get(Calendar.MONTH) + " ");
                    // Only the single-appointment host checks the chosen time against the
                    // customer's clock and appointment; the group host gets the time directly.
                    if (fg instanceof VendorSelectAppointmentForBookFragment) {
                        // With no customer clock set, the reminder is refused with the timezone
                        // warning.
                        if (CustomerCurrent != 0L) {
                            DateTime cal = new DateTime(calendar.getTimeInMillis());	//Selected time by vendor
                            // The offset is added and the result read in UTC, matching how current
                            // is built, so both give the customer's wall-clock fields; cal keeps
                            // the device's default zone.
                            DateTime appoinmetsInCustomer = new DateTime(appointmentTime.getMillis() + CustomertimeZone, DateTimeZone.UTC).toDateTime();
                            Log.i("cistonmrzone", String.valueOf(CustomertimeZone));
                            Log.i("appoinmetsMilis", String.valueOf(cal.getMillis()));
                            Log.i("selectedTime",cal.toString());
                            Log.i("currentTime",String.valueOf(CustomerCurrent));
                            Log.i("appoinmetsInCustomer",appoinmetsInCustomer.toString());
                            Log.i("Current",current.toString());
                            // The chosen year must lie between the customer's current year and the
                            // appointment's year, inclusive.
                            if (cal.getYear() >= current.getYear() && cal.getYear() <= appoinmetsInCustomer.getYear()) {
                                Log.i("selcYear", String.valueOf(cal.getYear()));
                                Log.i("currentYear", String.valueOf(current.getYear()));
                                Log.i("appoinmetsInCustomerYear", String.valueOf(appoinmetsInCustomer.getYear()));
                                Log.i("selcMonth", String.valueOf(cal.getMonthOfYear()));
                                Log.i("currentMonth", String.valueOf(current.getMonthOfYear()));
                                Log.i("appoinmetsInCustomerMonth", String.valueOf(appoinmetsInCustomer.getMonthOfYear()));
                                // A later year skips the lower month bound and an earlier year
                                // skips the upper one; for example, with the customer in December
                                // and the appointment in January, a January choice passes on its
                                // year.
                                if ((cal.getYear() > current.getYear() || cal.getMonthOfYear() >= current.getMonthOfYear())
                                        && (cal.getYear() < appoinmetsInCustomer.getYear() || cal.getMonthOfYear() <= appoinmetsInCustomer.getMonthOfYear())) {
                                    Log.i("selcMonth", String.valueOf(cal.getMonthOfYear()));
                                    Log.i("currentMonth", String.valueOf(current.getMonthOfYear()));
                                    Log.i("appoinmetsInCustomerMonth", String.valueOf(appoinmetsInCustomer.getMonthOfYear()));
                                    // A month or year before the appointment's is accepted with no
                                    // day check; the host gets "1", the formatted time three
                                    // times, an empty string and the message.
                                    if (cal.getYear() < appoinmetsInCustomer.getYear() || cal.getMonthOfYear() < appoinmetsInCustomer.getMonthOfYear()) {
                                        ((VendorSelectAppointmentForBookFragment) fg).closeCustomDialog("1", getTimeInUTC(calendar), getTimeInUTC(calendar),
                                                getTimeInUTC(calendar), "", edtMessage.getText().toString());
                                    } else if (cal.getDayOfMonth() >= current.getDayOfMonth() && cal.getDayOfMonth() <= appoinmetsInCustomer.getDayOfMonth()) {

                                        // From here the choice is in the appointment's month and
                                        // year, with a day between the customer's day and the
                                        // appointment's day.
                                        Log.i("selcDay", String.valueOf(cal.getDayOfMonth()));
                                        Log.i("currenDay", String.valueOf(current.getDayOfMonth()));
                                        Log.i("appoinmetsInCustomerDay", String.valueOf(appoinmetsInCustomer.getDayOfMonth()));
                                        Log.i("selcHoure", String.valueOf(cal.getHourOfDay()));
                                        Log.i("currenHoure", String.valueOf(current.getHourOfDay()));
                                        Log.i("appoinmetsInCustomerhoure", String.valueOf(appoinmetsInCustomer.getHourOfDay()));
                                        // Time of day in milliseconds, so 14:30 gives
                                        // (14*60+30)*60*1000 = 52,200,000; the largest, 23:59, is
                                        // 86,340,000, well within int.
                                        int selectTimeMilis = (cal.getHourOfDay() * 60 + cal.getMinuteOfHour()) * 60 * 1000;
                                        int currentMilis = (current.getHourOfDay() * 60 + current.getMinuteOfHour()) * 60 * 1000;
                                        int appoinmtCustomer = (appoinmetsInCustomer.getHourOfDay() * 60 + appoinmetsInCustomer.getMinuteOfHour()) * 60 * 1000;
                                        Log.i("selectTimeMilis", String.valueOf(selectTimeMilis));
                                        Log.i("currentMilis", String.valueOf(currentMilis));
                                        Log.i("appoinmtCustomer", String.valueOf(appoinmtCustomer));

                                        // A day before the appointment's is accepted; on the
                                        // appointment's day the two branches below accept only a
                                        // time of day not after the appointment's, so 09:00
                                        // against 10:30 passes.
                                        if (cal.getDayOfMonth() < appoinmetsInCustomer.getDayOfMonth()) {
                                            ((VendorSelectAppointmentForBookFragment) fg).closeCustomDialog("1", getTimeInUTC(calendar), getTimeInUTC(calendar),
                                                    getTimeInUTC(calendar), "", edtMessage.getText().toString());
                                        } else if (cal.getDayOfMonth() >= current.getDayOfMonth() && selectTimeMilis <= appoinmtCustomer) {
                                            ((VendorSelectAppointmentForBookFragment) fg).closeCustomDialog("1", getTimeInUTC(calendar), getTimeInUTC(calendar),
                                                    getTimeInUTC(calendar), "", edtMessage.getText().toString());
                                        } else if (selectTimeMilis <= appoinmtCustomer) {
                                            ((VendorSelectAppointmentForBookFragment) fg).closeCustomDialog("1", getTimeInUTC(calendar), getTimeInUTC(calendar),
                                                    getTimeInUTC(calendar), "", edtMessage.getText().toString());
                                        } else {
                                            Utility.Alert("Your selected appointment time mismatched with customer's timezone. Please select other date or time", getActivity(), "Warning");
                                        }
                                    } else {
                                        // The day is outside the range from the customer's day to
                                        // the appointment's day.
                                        Log.i("in day", "true");
                                        Log.i("select", String.valueOf(cal.getDayOfMonth()));
                                        Log.i("current", String.valueOf(current.getDayOfMonth()));
                                        // For example, with the customer on the 30th and the
                                        // appointment on the 2nd of the next month, a choice on
                                        // the 1st fails the day range but passes here on its later
                                        // month.
                                        if (cal.getYear() > current.getYear() || cal.getMonthOfYear() > current.getMonthOfYear()) {
                                            Log.i("in Done", "true");
                                            ((VendorSelectAppointmentForBookFragment) fg).closeCustomDialog("1", getTimeInUTC(calendar), getTimeInUTC(calendar),
                                                    getTimeInUTC(calendar), "", edtMessage.getText().toString());
                                        } else {
                                            Log.i("in Done", "false");
                                            Utility.Alert("Your selected appointment time mismatched with customer's timezone. Please select other date or time", getActivity(), "Warning");
                                        }
                                    }
                                } else {
                                    // The month was outside the allowed range.
                                    Utility.Alert("Your selected appointment time mismatched with customer's timezone. Please select other date or time", getActivity(), "Warning");
                                }
                            } else {
                                // The year was outside the allowed range.
                                Utility.Alert("Your selected appointment time mismatched with customer's timezone. Please select other date or time", getActivity(), "Warning");
                            }
                        } else {
                            // No customer clock was set.
                            Utility.Alert("Your selected appointment time mismatched with customer's timezone. Please select other date or time", getActivity(), "Warning");
                        }
                    } else if (fg instanceof BookGroupAppointmentFragment) {
                        ((BookGroupAppointmentFragment) fg).closeCustomDialog("1", getTimeInUTC(calendar), getTimeInUTC(calendar),
                                getTimeInUTC(calendar), "", edtMessage.getText().toString());
                    }
                }
            }

        });
    }

    /**
     * Formats in the device's default zone with formatter1's pattern, so a reminder at 09:05 local
     * ends in "T09:05:00" and the month has no leading zero.
     */
    public String getTimeInUTC(Calendar cal) {
        return new DateTime(cal.getTimeInMillis()).toString("yyyy-M-dd'T'HH:mm:ss");
    }

    /**
     * Shown in this fragment's child manager; it writes its parent's selectedStartTimeCal and
     * edtAppointmentLength.
     */
    @SuppressLint("NewApi")
    public static class StartTimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The cast holds because the dialog is shown from this fragment's child manager.
            SimpleReminderFragment reminder = (SimpleReminderFragment) getParentFragment();
            // Do something with the time chosen by the user
            Log.v("TTT", "hourOfDay = " + hourOfDay + " minute = " + minute);
            // Starting from the appointment keeps its date, so only the hour and minute come from
            // the picker. A past pick goes back to the time shown, kept here.
            long shownTime = reminder.selectedStartTimeCal.getTimeInMillis();
            reminder.selectedStartTimeCal.setTimeInMillis(reminder.appointmentTime.getMillis());
            reminder.selectedStartTimeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            reminder.selectedStartTimeCal.set(Calendar.MINUTE, minute);
            Calendar.getInstance();
            String strHour;
            String strMinute;
            String strAMPM;
            // The four branches pad the 12-hour hour and the minute to two digits each, so 14:05
            // gives "02:05 PM" and 22:45 gives "10:45 PM".
            if (reminder.selectedStartTimeCal.get(Calendar.HOUR) < 10 && reminder.selectedStartTimeCal.get(Calendar.MINUTE) < 10) {
                strHour = "0" + reminder.selectedStartTimeCal.get(Calendar.HOUR);
                strMinute = "0" + reminder.selectedStartTimeCal.get(Calendar.MINUTE);
                if (reminder.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }

            } else if (reminder.selectedStartTimeCal.get(Calendar.HOUR) < 10) {

                strHour = "0" + reminder.selectedStartTimeCal.get(Calendar.HOUR);
                strMinute = "" + reminder.selectedStartTimeCal.get(Calendar.MINUTE);

                if (reminder.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            } else if (reminder.selectedStartTimeCal.get(Calendar.MINUTE) < 10) {
                strHour = "" + reminder.selectedStartTimeCal.get(Calendar.HOUR);
                strMinute = "0" + reminder.selectedStartTimeCal.get(Calendar.MINUTE);

                if (reminder.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            } else {
                strHour = "" + reminder.selectedStartTimeCal.get(Calendar.HOUR);
                strMinute = "" + reminder.selectedStartTimeCal.get(Calendar.MINUTE);

                if (reminder.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            }

            // Only a future time is taken; a past one leaves the text and the calendar as they were.
            if(reminder.checkValidDateForReminder(reminder.selectedStartTimeCal)) {
                reminder.edtAppointmentLength.setText(strHour + ":" + strMinute + " " + strAMPM);
            } else {
                reminder.selectedStartTimeCal.setTimeInMillis(shownTime);
            }
            Log.v("TTT", "hourOfDay = " + hourOfDay + " minute = " + minute + " edtAppointmentLength = " + reminder.edtAppointmentLength.getText());
            Log.v("TTT", "Start Calender Time = " + reminder.selectedStartTimeCal.get(Calendar.HOUR) + ":" + reminder.selectedStartTimeCal.get(Calendar.MINUTE) + " " + reminder.selectedStartTimeCal.get(Calendar.AM_PM));
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens at selectedStartTimeCal's hour and minute, which setView always
            // creates, in 12-hour mode, since the last argument is false.
            SimpleReminderFragment reminder = (SimpleReminderFragment) getParentFragment();
            reminder.startTimePickerIsOpen = false;
            int hour, minute;
            // The current time is used only when the parent calendar was never set.
            if (reminder.selectedStartTimeCal == null) {
                // Use the current time as the default values for the picker
                final Calendar c = Calendar.getInstance();
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                // Create a new instance of TimePickerDialog and return it

                return new TimePickerDialog(getActivity(), this, hour, minute, false);
            } else {
                hour = reminder.selectedStartTimeCal.get(Calendar.HOUR_OF_DAY);
                minute = reminder.selectedStartTimeCal.get(Calendar.MINUTE);
                return new TimePickerDialog(getActivity(), this, hour, minute, false);
            }
        }
    }

    /**
     * Every field is checked without returning early, so each invalid field's container turns red
     * and each valid one black in a single pass; the result is true only if all pass.
     */
    public boolean valid_check_reminder() {
        boolean f = true;

        Log.v("TTT", "position " + sprDays.getSelectedItem() + sprDays.getSelectedItemPosition());

        // The placeholder at position 0 is refused.
        if (sprDays.getSelectedItemPosition() == 0) {
            sprDays.requestFocus();
            ((View) sprDays.getParent()).setBackgroundResource(R.drawable.red_border);
            f = false;
        } else if (sprDays.getSelectedItem().toString() == lstDays[0]) {
            sprDays.requestFocus();
            ((View) sprDays.getParent()).setBackgroundResource(R.drawable.red_border);
            f = false;
        } else {
            ((View) sprDays.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }
        // An empty message is refused; the default text from setView passes unless the user clears
        // it.
        if (edtMessage.getText().length() <= 0) {
            ((View) edtMessage.getParent()).setBackgroundResource(R.drawable.red_border);
            f = false;
        } else {
            ((View) edtMessage.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }
        // The time text is checked only when the time row is shown: it must be 1 to 8 characters,
        // and "09:05 PM" is exactly 8.
        if (layoutAppointmentTimeIsVisible) {
            if (edtAppointmentLength.getText().toString().length() <= 0) {
                ((View) edtAppointmentLength.getParent()).setBackgroundResource(R.drawable.red_border);
                f = false;
            } else if (edtAppointmentLength.getText().toString().length() > 8) {
                ((View) edtAppointmentLength.getParent()).setBackgroundResource(R.drawable.red_border);
                f = false;
            } else {
                ((View) edtAppointmentLength.getParent()).setBackgroundResource(R.drawable.balck_boder);
            }
        }

        Log.v("555", "ff=  " + f);
        return f;
    }

    /**
     * Compares raw milliseconds, so the reminder must be strictly later than now; a time equal to
     * now is rejected.
     */
    private boolean checkValidDateForReminder(Calendar start) {
        Calendar curCal = Calendar.getInstance();
        Log.v("YYY", curCal.get(Calendar.HOUR) + " " + curCal.get(Calendar.MINUTE) + " " +
                curCal.get(Calendar.AM_PM) + " " + curCal.get(Calendar.DATE) + " " + curCal.get(Calendar.MONTH) + " " + curCal.get(Calendar.YEAR));
        Log.v("YYY", start.get(Calendar.HOUR) + " " + start.get(Calendar.MINUTE) + " " +
                start.get(Calendar.AM_PM) + " " + start.get(Calendar.DATE) + " " + start.get(Calendar.MONTH) + " " +
                start.get(Calendar.YEAR));
        Log.v("YYY", "Cuurent " + curCal.getTimeInMillis() + "-----------my " + start.getTimeInMillis());
        return start.getTimeInMillis() > curCal.getTimeInMillis();
    }

    /**
     * Runs the single-appointment setup from setView again, re-reading CustomerCurrent and
     * HomeActivity.appointmentTime so the label and the button's checks use their current values;
     * the message text is not rebuilt.
     */
    public void updateText() {
        if (fg instanceof VendorSelectAppointmentForBookFragment) {
            txtCustomerTime.setVisibility(View.VISIBLE);
            current = new DateTime(CustomerCurrent, DateTimeZone.UTC);
            Log.i("current", current.toString());
            txtCustomerTime.setText(current.toString("MMM dd,YYYY,hh:mm a"));
            appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
        }
    }

}
