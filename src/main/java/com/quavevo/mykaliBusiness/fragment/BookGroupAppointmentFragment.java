/*
 * Books a group appointment from a form: the event text, a date with start and end times picked in
 * dialogs, existing customers added as chips from an autocomplete over professionData, and new
 * customers typed as email or mobile rows. The pickers and dialogs reach this fragment through
 * getParentFragment and write its fields directly, so a date must come before a start time, and a
 * start time before an end time. CustomerReminderDialog returns customer reminder settings through
 * closeCustomDialog, while customDialog records a device alarm that is scheduled only at booking.
 * Booking validates, tries a device calendar event or opens YahooCalenderSync, builds one
 * EventModel per recipient and starts MultipleBookAppointmentAsync.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.GroupMembersList;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SplashScreenActivity;
import com.quavevo.mykaliBusiness.YahooCalenderSync;
import com.quavevo.mykaliBusiness.adapter.CountryAdapter;
import com.quavevo.mykaliBusiness.adapter.CustomerAdapter;
import com.quavevo.mykaliBusiness.adapter.ReminderTabAdapter;
import com.quavevo.mykaliBusiness.async.ListUplodeFileAysnc;
import com.quavevo.mykaliBusiness.async.LoadJobProfessionAtVenderAsync;
import com.quavevo.mykaliBusiness.async.MultipleBookAppointmentAsync;
import com.quavevo.mykaliBusiness.model.CountryList;
import com.quavevo.mykaliBusiness.model.Event;
import com.quavevo.mykaliBusiness.model.EventModel;
import com.quavevo.mykaliBusiness.model.GroupDataList;
import com.quavevo.mykaliBusiness.model.JobProfessionAtVenderModel;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.BusinessCustomAutoCompleteView;
import com.quavevo.mykaliBusiness.util.FlowLayout;
import com.quavevo.mykaliBusiness.util.SetReminderForAppointment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.WrapContentHeightViewPager;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BookGroupAppointmentFragment extends Fragment {

    /**
     * Tab titles handed to ReminderTabAdapter when CustomerReminderDialog builds its pager; in
     * onPageSelected, page 0 refreshes the one-day reminder fragment and page 1 the repeat
     * reminder fragment.
     */
    public static final String[] CONTENT = new String[]{"One day", "Repeat"};
    public static final int[] ICONS = new int[]{
            R.drawable.ic_launcher,
            R.drawable.ic_launcher};
    /**
     * Picked date as two-digit month, two-digit day and year joined by slashes; onDateSet builds
     * it and copies it into appointmentDate.
     */
    StringBuilder bdate;
    int bday;
    int bmonth;
    int byear;
    Calendar calStart;
    /**
     * Reminder moment for the day-count spinner positions: the appointment start read back from
     * shared preferences and moved back by the chosen number of days. It stays null until such a
     * position is picked, and booking then falls back to the current time.
     */
    Calendar calendarDay;
    StringBuilder cdate;
    public StringBuilder customers;
    int days;
    public CustomerReminderDialog dialog;
    EditText edtAppointmentLength;
    EditText edtAttachment;
    int hour;
    int minute;
    /**
     * Day picked in DatePickerFragment, carrying the time of day at which it was picked. The start
     * and end pickers and both reminder buttons need it to be non-null; resetValue leaves it as it
     * is.
     */
    public Calendar selectedAppointDate;
    /**
     * selectedEndTimeCal and selectedStartTimeCal below hold the appointment's end and start, both
     * placed on the picked day (sYear, sMonth, sDay) by the time pickers. Picking a new date sets
     * both to null, an accepted start clears any end, and an end is accepted only when it is later
     * than the current start.
     */
    public Calendar selectedEndTimeCal;
    public Calendar selectedStartTimeCal;
    /**
     * Reminder moment for spinner position 1: the appointment day with a time of day taken from
     * the reminder time picker or, until one is picked, from the moment position 1 was selected.
     */
    Calendar selectedReminderTimeCal;
    Calendar selectedTimeCal;
    Spinner sprDays;
    String strAMPM1;
    String targetDate;
    String type;
    int PurchaseId = 0;
    TimeZone timeZone = TimeZone.getTimeZone("UTC");
    List<CountryList> countryListMobile = new ArrayList<>();
    List<JobProfessionAtVenderModel> professionData = new ArrayList<>();
    boolean datePickerIsOpen = false;
    boolean startTimePickerIsOpen = false;
    boolean endTimePickerIsOpen = false;
    /**
     * Today's date, filled by DatePickerFragment only while no appointment date exists and used as
     * the picker's opening value; resetValue sets all three back to 0.
     */
    int cyear = 0, cmonth = 0, cday = 0;
    Activity mContext;
    private Tracker mTracker;
    View fragmentView;
    ImageView layoutBack;
    RelativeLayout layoutGoBack;
    EditText edtEventTitle, edtEventDes;
    TextView edtEventDate, edtStartTime, edtEndTime;
    FlowLayout layoutAddCustomer;
    LinearLayout layoutAddNewCustomer;
    RelativeLayout layoutAddMore;
    LinearLayout LayoutAppointmentTime;
    BusinessCustomAutoCompleteView edtCustomerName;
    Button btnBookAppointment, btnAttachment, btnReminder;
    CustomerAdapter adapter;
    CountryAdapter mobileAdapter;
    String appointmentDate = "";
    /**
     * Day-count spinner items. Position 0 is the placeholder that valid_check_reminder refuses,
     * position 1 is relabelled with the appointment date in customDialog and means a same-day
     * reminder, and positions 2 to 11 mean that many days before, because the listener shifts by 1
     * minus the position: position 2, labelled 1, shifts by -1 day, and position 11, labelled 10,
     * shifts by -10.
     */
    String[] lstDays = {"Please Select", "Today", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    boolean isFirst = true;
    boolean isTimeset = false;
    boolean reminderTimePickerIsOpen = false;
    String alarmText = "";
    /**
     * True while the reminder dialog shows its time row, which happens only for spinner position
     * 1; booking uses it to send selectedReminderTimeCal rather than calendarDay as the reminder
     * moment.
     */
    boolean layoutAppointmentTimeIsVisible = false;
    /**
     * Set true only by the reminder dialog's button once valid_check_reminder passes, and set
     * false every time customDialog opens, so reopening the dialog and leaving it without that
     * button cancels an earlier choice.
     */
    boolean isreminderSet = false;
    /**
     * Outcome of addReminder for the current booking: true when the alarm moment fell strictly
     * between now and the appointment start and the alarm was registered, false when it was
     * refused or failed. It is sent with every booking and keeps its last value when no reminder
     * was requested.
     */
    boolean isreminder = false;
    /**
     * Stays -1 until the reminder dialog's spinner reports a selection. The booking schedules a
     * device alarm only when that dialog was confirmed (isreminderSet).
     */
    int daybefore = -1;
    /**
     * Message box of the reminder dialog, prefilled with alarmText. It exists only after
     * customDialog has run, and booking reads it only when isreminderSet is true, which that
     * dialog alone can set.
     */
    EditText edtMessage;
    /**
     * Customer reminder settings stored by closeCustomDialog and copied into every EventModel.
     * valid_check refuses a booking while ReminderStartDate is null or empty, and booking parses
     * ReminderTime with the pattern yyyy-M-dd'T'HH:mm:ss, so a value in another shape makes
     * parseDateTime throw. ReminderMessage is overwritten at booking with the recipient text.
     */
    public String ReminderType, ReminderStartDate, ReminderEndDate, ReminderTime, ReminderDay, ReminderMessage;
    /**
     * Row views for the two kinds of recipient: allCustomer holds chips of existing customers
     * shown in layoutAddCustomer, allNewCustomer holds email or mobile rows shown in
     * layoutAddNewCustomer. Each add and remove in this class touches a list and its container
     * together, and resetValue replaces both, so a list matches its container's children.
     */
    public List<View> allCustomer, allNewCustomer;
    LinearLayout layoutReminder, layoutReminderCust, seeMember;
    /**
     * Picked date with a zero-based month, set by onDateSet; the start and end pickers build their
     * times on sYear, sMonth and sDay, and the date picker reopens on them.
     */
    int sYear, sMonth, sDay, sYear1, sMonth1, sDay1;

    /**
     * Static, so it is shared by every instance of this fragment; each booking sets it before the
     * request is built and sends it as text.
     */
    public static int Eventid = 0;

    /**
     * Request code of the last alarm PendingIntent made by addReminder, drawn at random; static,
     * and sent with the booking only when a reminder was confirmed.
     */
    public static int id;
    /**
     * Group being booked; static and not assigned in this class. setView and setname show its
     * name, seeMember passes it as JSON, and booking sends its group id, so booking needs it to be
     * set.
     */
    public static GroupDataList data;
    TextView groupName;

    /**
     * attachmentFileName and attachmentLink are static and not assigned in this class; onResume
     * copies the name into the attachment field and booking sends both.
     */
    public static String attachmentFileName = "";
    public static String attachmentLink = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for dialogs, inflaters, system services and shared preferences; the nested dialog
        // fragments use it as host.mContext.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the start time is restored; setView below rebuilds both recipient lists empty and
        // the other form values start fresh.
        if (savedInstanceState != null)
            selectedStartTimeCal = (Calendar) savedInstanceState.getSerializable("selectedStartTimeCal");
        // btnAttachment is looked up before setView because setView attaches its click listener
        // straight away.
        fragmentView = inflater.inflate(R.layout.book_group_appointment, container, false);
        btnAttachment = (Button) fragmentView.findViewById(R.id.btnAttachment);
        edtAttachment = (EditText) fragmentView.findViewById(R.id.edtAttachment);
        Log.v("TTT", "book_group_appointment");
        setView(fragmentView);
        return fragmentView;
    }

    /**
     * A customer reminder dialog re-created with this form reads the event's start from it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedStartTimeCal", selectedStartTimeCal);
    }

    /**
     * Returns the form to an empty state: drops start and end times and today's date fields,
     * clears six text fields, replaces both recipient lists and empties their containers, resets
     * those fields' borders and requests the customers again. selectedAppointDate, sYear, sMonth,
     * sDay and the reminder values stay as they were. Any exception, such as views not yet
     * created, ends the reset silently at that point.
     */
    public void resetValue() {
        try {
            if (this instanceof BookGroupAppointmentFragment) {
                Log.v("SSS", "fg=====================" + this);
            } else {
                Log.v("SSS", "fg=====================not" + this);
            }
            selectedStartTimeCal = null;
            selectedEndTimeCal = null;
            selectedStartTimeCal = null;
            cyear = 0;
            cmonth = 0;
            cday = 0;
            edtEventTitle.setText("");
            edtEventDes.setText("");
            edtEventDate.setText("");
            edtStartTime.setText("");
            edtEndTime.setText("");
            edtCustomerName.setText("");
            // New lists together with emptied containers keep each list in step with its
            // container's children.
            allCustomer = new ArrayList<View>();
            allNewCustomer = new ArrayList<View>();
            layoutAddNewCustomer.removeAllViews();
            layoutAddCustomer.removeAllViews();
            ((View) edtEventTitle.getParent()).setBackgroundResource(R.drawable.balck_boder);
            ((View) edtEventDes.getParent()).setBackgroundResource(R.drawable.balck_boder);
            ((View) edtEventDate.getParent()).setBackgroundResource(R.drawable.balck_boder);
            ((View) edtStartTime.getParent()).setBackgroundResource(R.drawable.balck_boder);
            ((View) edtEndTime.getParent()).setBackgroundResource(R.drawable.balck_boder);
            ((View) edtCustomerName.getParent()).setBackgroundResource(R.drawable.balck_boder);

            // The customer list is requested again with this fragment handed to
            // LoadJobProfessionAtVenderAsync, so the autocomplete works on fresh data.
            new LoadJobProfessionAtVenderAsync(getActivity(), BookGroupAppointmentFragment.this).execute();
        } catch (Exception e) {
        }

    }

    /**
     * Looks up the form's views and attaches every listener. Several listeners use
     * layoutAddCustomer, layoutAddNewCustomer or the customer fields, which are looked up further
     * down; this works because listeners run only on user events, after this method has returned.
     */
    private void setView(View view) {

        groupName = (TextView) view.findViewById(R.id.groupName);

        // data may still be null here; setname can fill the label later.
        if (data != null) {
            groupName.setText("Selected Group:  " + data.getGroupName());
        }
        // attachment button click
        btnAttachment.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                UILApplication application = (UILApplication) getActivity().getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Book GroupAppointment Screen").setAction("Attech Button").build());

                // Lists the Dropbox root through ListUplodeFileAysnc when the shared session
                // reports a successful authentication, otherwise starts the OAuth2 sign-in. Any
                // failure is sent to analytics as a non-fatal exception and the tap does nothing
                // more.
                try {
                    if (SplashScreenActivity.dropbox.getSession().authenticationSuccessful()) {
                        new ListUplodeFileAysnc(SplashScreenActivity.dropbox, "/", mContext).execute();
                    } else {
                        SplashScreenActivity.dropbox.getSession().startOAuth2Authentication(mContext);
                    }
                } catch (Exception e) {
                    UILApplication application1 = (UILApplication) mContext.getApplication();
                    Tracker t = application1.getDefaultTracker();

                    // Build and send an Exception.
                    t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null)
                            .getDescription(Thread.currentThread().getName(), e)).setFatal(false).build());
                    e.printStackTrace();
                }
            }
        });
        layoutBack = (ImageView) view.findViewById(R.id.layoutBack);
        // Leaves the screen through the activity's own back handling, with no check for unsaved
        // input.
        layoutBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Customer reminder button click
        layoutReminderCust = (LinearLayout) view.findViewById(R.id.layoutReminderCust);
        // Works only once a date and a start time exist; otherwise the tap is ignored with no
        // message. The start is stored as JSON in shared preferences before CustomerReminderDialog
        // opens.
        layoutReminderCust.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (selectedAppointDate != null && selectedStartTimeCal != null) {
                    try {
                        Log.v("YYY", "YYY1 YYY" + selectedStartTimeCal.get(Calendar.DAY_OF_MONTH) + " " + selectedStartTimeCal.get(Calendar.MONTH) + " " + selectedStartTimeCal.get(Calendar.YEAR) + " " + selectedStartTimeCal.get(Calendar.HOUR) + " " + selectedStartTimeCal.get(Calendar.MINUTE) + " " + selectedStartTimeCal.get(Calendar.AM_PM));

                        Gson gson = new Gson();
                        // Gson writes a Calendar as its year, month, day of month, hour of day,
                        // minute and second, so the stored copy loses the milliseconds and reads
                        // back as a calendar in the device's default time zone.
                        String startCalender = gson.toJson(selectedStartTimeCal);     // Reminder Calendar
                        SharedpreferenceValue.putCalReminder(startCalender, mContext.getApplicationContext());
                        customDialogForCustomer();
                    } catch (Exception e) {
                        UILApplication application = (UILApplication) getActivity().getApplication();
                        Tracker t = application.getDefaultTracker();
                        t.send(new HitBuilders.ExceptionBuilder()
                                .setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                                .setFatal(false)
                                .build());

                    }
                }
            }
        });

        // reminder button click
        layoutReminder = (LinearLayout) view.findViewById(R.id.layoutReminder);
        // Needs a date and a start time like the customer reminder button. The list test passes
        // after setView, since neither list is set to null anywhere in this class. The start is
        // stored the same way before customDialog builds the device reminder dialog.
        layoutReminder.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (selectedAppointDate != null && selectedStartTimeCal != null && (allCustomer != null || allNewCustomer != null)) {
                    try {
                        Log.v("YYY", "YYY1 YYY" + selectedStartTimeCal.get(Calendar.DAY_OF_MONTH) + " " + selectedStartTimeCal.get(Calendar.MONTH) + " " + selectedStartTimeCal.get(Calendar.YEAR) + " " + selectedStartTimeCal.get(Calendar.HOUR) + " " + selectedStartTimeCal.get(Calendar.MINUTE) + " " + selectedStartTimeCal.get(Calendar.AM_PM));

                        Gson gson = new Gson();
                        String startCalender = gson.toJson(selectedStartTimeCal);         // Reminder Calendar
                        SharedpreferenceValue.putCalReminder(startCalender, mContext.getApplicationContext());
                        customDialog();
                    } catch (Exception e) {

                        UILApplication application = (UILApplication) getActivity().getApplication();
                        Tracker t = application.getDefaultTracker();
                        t.send(new HitBuilders.ExceptionBuilder()
                                .setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                                .setFatal(false)
                                .build());

                    }
                }
            }
        });
        // Fresh lists on every setView match the freshly inflated containers, which start with no
        // rows.
        allNewCustomer = new ArrayList<View>();
        allCustomer = new ArrayList<View>();

        edtEventTitle = (EditText) view.findViewById(R.id.edtEventTitle);
        edtEventDes = (EditText) view.findViewById(R.id.edtEventDes);
        edtEventDate = (TextView) view.findViewById(R.id.edtEventDate);
        edtStartTime = (TextView) view.findViewById(R.id.edtStartTime);
        edtEndTime = (TextView) view.findViewById(R.id.edtEndTime);


        // group members click listener

        seeMember = (LinearLayout) view.findViewById(R.id.seeMember);
        // Opens GroupMembersList with flag BookGroup and the group as JSON; with no group set,
        // Gson writes the JSON null literal.
        seeMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();

                Intent i = new Intent(getActivity(), GroupMembersList.class);
                i.putExtra("flag", "BookGroup");
                i.putExtra("Data", gson.toJson(data));
                startActivity(i);
            }
        });

        // Call for customer name

        new LoadJobProfessionAtVenderAsync(getActivity(), BookGroupAppointmentFragment.this).execute();
        // Customers for the autocomplete are requested just before this, with this fragment handed
        // to LoadJobProfessionAtVenderAsync. The focus listener swaps the field's border, and the
        // text watcher rebuilds the suggestions after every edit.
        edtCustomerName = (BusinessCustomAutoCompleteView) view.findViewById(R.id.edtCustomerName);
        edtCustomerName.setOnFocusChangeListener(focusChangeListener);
        edtCustomerName.addTextChangedListener(new CustomAutoCompleteTextChangedListener(mContext));

        // The suggestion row's first child holds the shown text, and the part before the first '('
        // is taken as the name. The first professionData entry whose first and last name, joined
        // by one space, equal that part gets a chip carrying its registration id; with no match no
        // chip is added. A name followed by a space before '(' keeps that space and matches no
        // entry.
        edtCustomerName.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                LinearLayout ll = (LinearLayout) arg1;
                TextView tv = (TextView) ll.getChildAt(0);
                String[] s = tv.getText().toString().split("\\(");

                for (int i = 0; i < professionData.size(); i++) {
                    if (s[0].equals(professionData.get(i).getFirstName() + " " + professionData.get(i).getLastName())) {
                        Log.v("TTT", "s[0] = " + s[0]);
                        Log.v("TTT", "professionData.get(i).getRegistrationId() = " + professionData.get(i).getRegistrationId());
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View rowView = inflater.inflate(R.layout.add_customer_multiple_book, null, false);

                        TextView txtCustomer = (TextView) rowView.findViewById(R.id.txtCustomer);
                        txtCustomer.setText(s[0]);
                        TextView txtCustomerid = (TextView) rowView.findViewById(R.id.txtCustomerid);
                        txtCustomerid.setText(professionData.get(i).getRegistrationId() + "");
                        ImageView layoutClose = (ImageView) rowView.findViewById(R.id.imgClose);
                        // Closing a chip removes it from allCustomer and from the layout together,
                        // keeping the two aligned.
                        layoutClose.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                allCustomer.remove(rowView);
                                layoutAddCustomer.removeView(rowView);
                            }
                        });
                        allCustomer.add(rowView);
                        layoutAddCustomer.addView(rowView);
                        break;
                    }
                }
                // Only the tag survives: the text is set to the name and then cleared, and the
                // cleared text makes the text watcher offer every customer with a first name
                // again.
                edtCustomerName.setText(s[0].toString());
                edtCustomerName.setTag(tv.getTag());
                edtCustomerName.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtCustomerName.getWindowToken(), 0);
            }
        });

        layoutAddCustomer = (FlowLayout) view.findViewById(R.id.layoutAddCustomer);

        layoutAddMore = (RelativeLayout) view.findViewById(R.id.layoutAddMore);
        // Inflates a new recipient row with the phone part hidden. The row is added only when the
        // check below passes, so an unfinished earlier row blocks the add and is marked instead.
        layoutAddMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View rowView = inflater.inflate(R.layout.add_new_customer_multiple_book, null, false);

                final LinearLayout layoutPhone = (LinearLayout) rowView.findViewById(R.id.layoutPhone);
                final RelativeLayout layoutEmail = (RelativeLayout) rowView.findViewById(R.id.layoutEmail);

                EditText contrycode = (EditText) rowView.findViewById(R.id.contrycode);
                // The prefix comes from the SIM's country; when GetCountryZipCode finds no match
                // the box holds only '+'. Booking sends this box's text as the country code of a
                // number row.
                contrycode.setText("+" + GetCountryZipCode());
                layoutPhone.setVisibility(View.GONE);
                final RadioButton rdEmail = (RadioButton) rowView.findViewById(R.id.rdEmail);
                final RadioButton rdNumber = (RadioButton) rowView.findViewById(R.id.rdNumber);
                // Shared by both radio buttons: both are unchecked, the one that fired is set to
                // its new state, and the email box shows while rdEmail ends up checked, the phone
                // box otherwise.
                OnCheckedChangeListener changeListener = new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.v("TTT", "isChecked..." + isChecked);
                        rdEmail.setChecked(false);
                        rdNumber.setChecked(false);

                        buttonView.setChecked(isChecked);

                        if (rdEmail.isChecked()) {
                            layoutEmail.setVisibility(View.VISIBLE);
                            layoutPhone.setVisibility(View.GONE);
                        } else {
                            layoutEmail.setVisibility(View.GONE);
                            layoutPhone.setVisibility(View.VISIBLE);
                        }
                    }
                };
                rdNumber.setOnCheckedChangeListener(changeListener);
                rdEmail.setOnCheckedChangeListener(changeListener);
                rowView.findViewById(R.id.separator);

                RelativeLayout layoutClose = (RelativeLayout) rowView.findViewById(R.id.layoutClose);
                // Removing a row reruns the separator pass so that the new last row hides its
                // separator.
                layoutClose.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        allNewCustomer.remove(rowView);
                        layoutAddNewCustomer.removeView(rowView);
                        for (int i = 0; i < allNewCustomer.size(); i++) {
                            View separatorget = allNewCustomer.get(i).findViewById(R.id.separator);
                            separatorget.setVisibility(View.VISIBLE);
                            if (i == allNewCustomer.size() - 1) {
                                separatorget.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // A new row is added only when every existing row has its chosen email or number
                // filled. The loop stops at the first row that has not, and marks it red.
                boolean isAddNew = true;

                // check the rows already added before adding a new one
                for (int k = 0; k < layoutAddNewCustomer.getChildCount(); k++) {
                    RadioButton rdEmail1 = (RadioButton) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.rdEmail);
                    RadioButton rdNumber1 = (RadioButton) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.rdNumber);
                    if (rdEmail1.isChecked()) {
                        Log.v("TTT", "layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail) = " + ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getText().toString());
                        if (((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getText().toString().length() > 0) {
                            ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getParent()).setBackgroundResource(R.drawable.balck_boder);
                        } else {
                            isAddNew = false;
                            ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getParent()).setBackgroundResource(R.drawable.red_border);
                            break;
                        }
                    } else {
                        if (((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getText().toString().length() > 0) {
                            ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getParent()).setBackgroundResource(R.drawable.balck_boder);
                        } else {
                            isAddNew = false;
                            ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getParent()).setBackgroundResource(R.drawable.red_border);

                            // The country code is looked at only when the number is empty, and its
                            // own box, not its parent, takes the border.
                            EditText sp = (EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.contrycode);
                            if (((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.contrycode)).getText().toString().length() > 0) {
                                sp.setBackgroundResource(R.drawable.balck_boder);
                            } else {
                                isAddNew = false;
                                sp.setBackgroundResource(R.drawable.red_border);
                            }
                        }
                        if (!isAddNew) {
                            break;
                        }
                    }
                }

                // With no rows yet the loop does not run and isAddNew stays true, so the first tap
                // always adds a row.
                if (isAddNew) {
                    allNewCustomer.add(rowView);
                    layoutAddNewCustomer.addView(rowView);
                }
                // Every row shows its separator except the last: with three rows, rows 0 and 1
                // show it and row 2 hides it. This runs even when no row was added.
                for (int i = 0; i < allNewCustomer.size(); i++) {
                    View separatorget = allNewCustomer.get(i).findViewById(R.id.separator);
                    separatorget.setVisibility(View.VISIBLE);
                    if (i == allNewCustomer.size() - 1) {
                        separatorget.setVisibility(View.GONE);
                    }
                }

            }
        });
        layoutAddNewCustomer = (LinearLayout) view.findViewById(R.id.layoutAddNewCustomer);


        btnBookAppointment = (Button) view.findViewById(R.id.btnBookAppointment);
        // Logs the tap and does nothing more unless valid_check passes. On success the steps run
        // in order: calendar entry, device alarm, recipient models, recipient text, purchase
        // choice, then the request. Each step reads fields the pickers and dialogs filled, so a
        // customer reminder must already have been chosen in CustomerReminderDialog.
        btnBookAppointment.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {

                UILApplication application = (UILApplication) getActivity().getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Book Group Appointment ").setAction("Book Group Appointment Button").build());
                if (valid_check()) {

                    // Any sync calendar name other than exactly yahoo goes to the device calendar.
                    // The start is also appended as an Event to the JSON list stored through
                    // putCalSyncDate; when the stored text is empty a new list is started.
                    if (!SplashScreenActivity.syncCalendarName.equals("yahoo")) {

                        // setStartTime gives a four-digit year, two-digit month and day, a T and a
                        // 24-hour time; the single M in this pattern still parses a two-digit
                        // month such as 03. setStartTime also rewrites the date field as a side
                        // effect.
                        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
                        DateTime StartTime = formatter1.parseDateTime(setStartTime());

                        String userLoginData = SharedpreferenceValue.getUserLoginData(mContext);

                        Gson gson = new Gson();

                        Type type1 = new TypeToken<LoginUserData>() {
                        }.getType();
                        LoginUserData msg = gson.fromJson(userLoginData, type1);

                        String registration_Id = msg.getNewRegistrations().getRegistrationId() + "";

                        String Data = SharedpreferenceValue.getCalSyncDate(mContext);

                        Type type = new TypeToken<List<Event>>() {
                        }.getType();
                        List<Event> event = new ArrayList<Event>();

                        if (!Data.equals("")) {
                            event = gson.fromJson(Data, type);
                            // Each booking adds one Event holding the user's registration id, an
                            // empty middle value and the start in epoch milliseconds; the whole
                            // list is written back, so it grows by one per booking on this path.
                            Event evendate = new Event(registration_Id, "", StartTime.getMillis());
                            event.add(evendate);
                        } else {
                            Event evendate = new Event(registration_Id, "", StartTime.getMillis());
                            event.add(evendate);
                        }
                        Log.i("daty", gson.toJson(event));

                        SharedpreferenceValue.putCalSyncDate(gson.toJson(event), mContext);

                        // Eventid holds the inserted calendar event id, or 0 when no calendar
                        // matched. The yahoo branch sets it to 0: that booking has no device event.
                        Eventid = requestCalendarSync(SplashScreenActivity.syncCalendarName);
                    }
                    else {

                        // The Yahoo path hands the title and start to YahooCalenderSync through
                        // its static fields and opens that activity; booking continues here
                        // without waiting for it.
                        Eventid = 0;
                        YahooCalenderSync.title="Appointment of "+edtEventTitle.getText().toString();
                        YahooCalenderSync.calStart=selectedStartTimeCal;
                        Intent intent=new Intent(mContext, YahooCalenderSync.class);
                        getActivity().overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
                        getActivity().startActivity(intent);
                    }

                    // A device alarm is set only when the reminder dialog was confirmed.
                    // isreminderSet also decides which values go with the booking.
                    if (isreminderSet) {

                        // Position 1 uses the time picked for the appointment day, any other
                        // position uses calendarDay. A calendarDay never set falls back to now,
                        // which addReminder then refuses: it builds its alarm from that earlier
                        // moment and reads its own now later, so the alarm is never strictly after
                        // now.
                        if (daybefore == 1) {
                            addReminder(selectedReminderTimeCal, edtMessage.getText().toString(), edtEventTitle.getText().toString());
                        } else {

                            if(calendarDay==null){
                                calendarDay = Calendar.getInstance();
                            }
                            addReminder(calendarDay, edtMessage.getText().toString(), edtEventTitle.getText().toString());
                        }
                    }

                    // One EventModel per recipient, each with the same six reminder values: an
                    // email row sends the address with id 0, a number row sends its country code
                    // and number with id 0, and a chip sends its registration id with empty
                    // contact fields. New rows come first, then chips.
                    List<EventModel> eventmodel = new ArrayList<EventModel>();
                    for (int i = 0; i < allNewCustomer.size(); i++) {
                        RadioButton rdEmail = (RadioButton) allNewCustomer.get(i).findViewById(R.id.rdEmail);
                        RadioButton rdNumber = (RadioButton) allNewCustomer.get(i).findViewById(R.id.rdNumber);
                        if (rdEmail.isChecked()) {
                            EditText username = (EditText) allNewCustomer.get(i).findViewById(R.id.edtEmail);
                            Log.v("TTT", username.getText().toString());
                            eventmodel.add(new EventModel(username.getText().toString(), "0", "", "",
                                    ReminderType, ReminderStartDate, ReminderEndDate, ReminderTime, ReminderDay, ReminderMessage));

                        } else {
                            EditText number = (EditText) allNewCustomer.get(i).findViewById(R.id.edtMobileNumber);
                            EditText spr = (EditText) allNewCustomer.get(i).findViewById(R.id.contrycode);

                            eventmodel.add(new EventModel("", "0", spr.getText().toString(), number.getText().toString(),
                                    ReminderType, ReminderStartDate, ReminderEndDate, ReminderTime, ReminderDay, ReminderMessage));
                        }
                    }

                    // Chips send only the registration id held in their id text view, written when
                    // the chip was created from professionData.
                    for (int i = 0; i < allCustomer.size(); i++) {
                        TextView customerId = (TextView) allCustomer.get(i).findViewById(R.id.txtCustomerid);
                        Log.v("TTT", customerId.getText().toString());
                        eventmodel.add(new EventModel("", customerId.getText().toString(), "", "",
                                ReminderType, ReminderStartDate, ReminderEndDate, ReminderTime, ReminderDay, ReminderMessage));
                    }
                    Gson gson = new Gson();
                    gson.toJson(eventmodel);


                    // Formatting and parsing back through a pattern with seconds but no
                    // milliseconds gives passCal the start with its milliseconds dropped: a start
                    // at 14:30:12.345 becomes 14:30:12.000.
                    SimpleDateFormat sdfAmerica = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");
                    String sDateInAmerica = sdfAmerica.format(selectedStartTimeCal.getTime());
                    ParsePosition pos = new ParsePosition(0);
                    Date stringDate = sdfAmerica.parse(sDateInAmerica, pos);
                    Log.v("TTT", sDateInAmerica + " stringDate ================== " + stringDate);
                    Calendar passCal = Calendar.getInstance();
                    passCal.setTime(stringDate);
                    // Recipient text: chip names joined by commas, then the email box text of each
                    // new row, number rows included. It replaces ReminderMessage, so the
                    // ReminderMessage argument of the request is this text, while the EventModels
                    // built above keep the message closeCustomDialog stored.
                    customers = new StringBuilder();
                    for (int i = 0; i < allCustomer.size(); i++) {
                        TextView username = (TextView) allCustomer.get(i).findViewById(R.id.txtCustomer);
                        customers.append(username.getText().toString());
                        if (i < allCustomer.size() - 1) {
                            customers.append(", ");
                        }
                    }

                    for (int i = 0; i < allNewCustomer.size(); i++) {
                        TextView username = (TextView) allNewCustomer.get(i).findViewById(R.id.edtEmail);
                        if (customers.length() > 1) {
                            customers.append(", ");
                        }
                        customers.append(username.getText().toString());
                        if (i < allNewCustomer.size() - 1) {
                            customers.append(", ");
                        }
                    }


                    ReminderMessage = customers.toString();
                    String userLoginData = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());

                    Gson gson1 = new Gson();

                    Type type = new TypeToken<LoginUserData>() {
                    }.getType();
                    LoginUserData msg = gson1.fromJson(userLoginData, type);

                    // Vendor id from the stored login JSON; the login is parsed again below for
                    // the appointment packages.
                    String Vid = msg.getNewVendors().getVendorId() + "";

                    DateTimeFormatter formatter1
                            = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
                    // ReminderTime from the customer reminder dialog must match this pattern, or
                    // parseDateTime throws IllegalArgumentException out of this click handler; it
                    // is sent reformatted with the same pattern.
                    DateTime ReminderTimeNew = formatter1.parseDateTime(ReminderTime);


                    try {

                        String userLoginData1 = SharedpreferenceValue.getUserLoginData(getActivity());

                        Gson gson11 = new Gson();

                        Type type1 = new TypeToken<LoginUserData>() {
                        }.getType();
                        LoginUserData msg1 = gson11.fromJson(userLoginData1, type1);

                        // A valid Free package always takes over PurchaseId, while a valid
                        // Purchased one is taken only while PurchaseId is still 0: valid Purchased
                        // 7 then valid Free 3 gives 3, and Free 3 then Purchased 7 also gives 3.
                        // PurchaseId is a field not reset here, so a value from an earlier booking
                        // on this fragment keeps Purchased entries from being taken.
                        for (int i = 0; i < msg1.getAppointmentCount().size(); i++) {

                            if (msg1.getAppointmentCount().get(i).getPackageFlag().equals("Free") && msg1.getAppointmentCount().get(i).isIsValid()) {

                                PurchaseId = msg1.getAppointmentCount().get(i).getPurchaseId();

                            } else if (msg1.getAppointmentCount().get(i).getPackageFlag().equals("Purchased") && msg1.getAppointmentCount().get(i).isIsValid() && PurchaseId == 0) {
                                PurchaseId = msg1.getAppointmentCount().get(i).getPurchaseId();
                                Log.i("PurchaseId", PurchaseId + "");
                            }

                        }

                    } catch (Exception e) {
                        UILApplication application1 = (UILApplication) getActivity().getApplication();
                        Tracker t = application1.getDefaultTracker();

                        // Build and send an Exception.
                        t.send(new HitBuilders.ExceptionBuilder()
                                .setDescription(new StandardExceptionParser(getActivity(), null)
                                        .getDescription(Thread.currentThread().getName(), e))
                                .setFatal(false)
                                .build());

                    }
                    Calendar cal1 = Calendar.getInstance();
                    // isreminderSet is true only after the reminder dialog was confirmed. In that
                    // case the alarm message and the request code in id go with the booking;
                    // otherwise both are sent empty.
                    if (isreminderSet) {
                        // cal1 is the reminder time: the chosen time on the appointment day for a
                        // same-day reminder (position 1) and the shifted calendarDay otherwise.
                        // When no reminder was set, it stays at the current time.
                        if (layoutAppointmentTimeIsVisible) {
                            cal1.setTimeInMillis(selectedReminderTimeCal.getTimeInMillis());
                        } else {
                            cal1.setTimeInMillis(calendarDay.getTimeInMillis());
                        }
                        // Arguments run left to right, so setDate, setStartTime and setEndTime
                        // each rewrite the date field, and the end's day is left showing. data
                        // must be set, since its group id is read here.
                        new MultipleBookAppointmentAsync(getActivity(), setDate(), setStartTime(), setEndTime(),
                                edtEventTitle.getText().toString(), edtEventDes.getText().toString(), Vid,
                                eventmodel, passCal,
                                customers.toString(), ReminderType,
                                ReminderStartDate, ReminderEndDate, ReminderTimeNew.toString("yyyy-M-dd'T'HH:mm:ss"),
                                ReminderDay, ReminderMessage, attachmentLink, attachmentFileName, Eventid + "", PurchaseId + "", edtMessage.getText().toString(),
                                id + "", cal1, isreminder, data.getGroupId() + "").execute();

                    } else {
                        new MultipleBookAppointmentAsync(getActivity(), setDate(), setStartTime(), setEndTime(),
                                edtEventTitle.getText().toString(), edtEventDes.getText().toString(), Vid,
                                eventmodel, passCal,
                                customers.toString(), ReminderType,
                                ReminderStartDate, ReminderEndDate, ReminderTimeNew.toString("yyyy-M-dd'T'HH:mm:ss"),
                                ReminderDay, ReminderMessage, attachmentLink, attachmentFileName, Eventid + "", PurchaseId + "", "",
                                "", cal1, isreminder, data.getGroupId() + "").execute();
                    }
                }
            }
        });

        new LoadJobProfessionAtVenderAsync(getActivity(), BookGroupAppointmentFragment.this).execute();
        // Shown through this fragment's child manager, which is what lets the picker find this
        // fragment through getParentFragment and write the chosen date into it.
        edtEventDate.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                DialogFragment picker = new DatePickerFragment();
                FragmentManager fragmentManager = getChildFragmentManager();
                picker.show(fragmentManager, "datePicker");
                datePickerIsOpen = true;
            }
        });

        edtStartTime.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (!startTimePickerIsOpen) {
                    DialogFragment timeFragment = new StartTimePickerFragment();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    timeFragment.show(fragmentManager, "timePicker");
                    startTimePickerIsOpen = true;
                }
            }
        });

        edtEndTime.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (!endTimePickerIsOpen) {
                    DialogFragment timeFragment = new EndTimePickerFragment();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    timeFragment.show(fragmentManager, "timePicker");

                    endTimePickerIsOpen = true;
                }
            }
        });
    }

    /******
     * @see: Custom reminder Dialog_customer
     * @see:        Called when Customer reminder click
     */
    public void customDialogForCustomer() {


        try {
            // Kept in the field so closeCustomDialog can dismiss it; shown through the child
            // manager because CustomerReminderDialog finds this fragment through
            // getParentFragment.
            dialog = new CustomerReminderDialog();
            dialog.show(getChildFragmentManager(), "CustomerReminderDialog");
        } catch (Exception e) {
            UILApplication application = (UILApplication) getActivity().getApplication();
            Tracker t = application.getDefaultTracker();


            t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());
            e.printStackTrace();
        }
    }

    /**
     * Takes the customer reminder settings, with the message typed there, and closes
     * CustomerReminderDialog.
     */
    public void closeCustomDialog(String ReminderType, String ReminderStartDate, String ReminderEndDate, String ReminderTime, String ReminderDay, String ReminderMessage) {
        // dialog must be the CustomerReminderDialog opened by customDialogForCustomer; called
        // before that has run, the field is null and this line throws.
        dialog.dismiss();
        this.ReminderType = ReminderType;
        this.ReminderStartDate = ReminderStartDate;
        this.ReminderEndDate = ReminderEndDate;
        this.ReminderTime = ReminderTime;
        this.ReminderDay = ReminderDay;
        this.ReminderMessage = ReminderMessage;

    }

    /*********************************************************************
     * @see Method for validate as per required field
     * @return boolean true when all validation correct others false
     *********************************************************************/
    private boolean valid_check() {
        // Every check runs even after one fails, so all faulty fields are marked red in a single
        // pass, and result is true only when every check passed. Fields that pass return to the
        // black border.
        boolean result = true;
        // CustomerReminderDialog sets ReminderStartDate to "" when it opens, so a dialog closed
        // without a choice leaves it empty.
        if (ReminderStartDate == null || ReminderStartDate.length() == 0) {
            result = false;
            Toast.makeText(getActivity(), "Looks like you haven’t set your customers reminder for your group event/s", Toast.LENGTH_LONG).show();
        }

        if (edtEventTitle.getText().toString().length() <= 0) {
            ((View) edtEventTitle.getParent()).setBackgroundResource(R.drawable.red_border);
            Log.v("TTT", "9 - ");
            result = false;
        } else {
            ((View) edtEventTitle.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }
        if (edtEventDes.getText().toString().length() <= 0) {
            Log.v("TTT", "length " + edtEventDes.getText().toString().length());
            ((View) edtEventDes.getParent()).setBackgroundResource(R.drawable.red_border);
            Log.v("TTT", "4 - ");
            result = false;
        } else {
            ((View) edtEventDes.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }

        if (edtEventDate.getText().toString().length() <= 0) {
            ((View) edtEventDate.getParent()).setBackgroundResource(R.drawable.red_border);
            Log.v("TTT", "7 - ");
            result = false;
        } else {
            ((View) edtEventDate.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }

        if (edtEndTime.getText().toString().length() <= 0) {
            ((View) edtEndTime.getParent()).setBackgroundResource(R.drawable.red_border);
            Log.v("TTT", "11 - ");
            result = false;
        } else {
            ((View) edtEndTime.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }

        if (edtStartTime.getText().toString().length() <= 0) {
            ((View) edtStartTime.getParent()).setBackgroundResource(R.drawable.red_border);
            Log.v("TTT", "13 - ");
            result = false;
        } else {
            ((View) edtStartTime.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }

        // For each added customer chip, the first professionData entry whose first and last name
        // equal the chip text is taken. Any new row holding that entry's email, or its mobile number with
        // the same country code, is marked red and fails the check.
        if (allNewCustomer.size() > 0) {
            Log.v("TTT", allCustomer.size() + "allNewCustomer.size() = " + allNewCustomer.size());
            for (int i = 0; i < allNewCustomer.size(); i++) {
                RadioButton rdEmail = (RadioButton) allNewCustomer.get(i).findViewById(R.id.rdEmail);
                RadioButton rdNumber = (RadioButton) allNewCustomer.get(i).findViewById(R.id.rdNumber);
                if (rdEmail.isChecked()) {
                    EditText username = (EditText) allNewCustomer.get(i).findViewById(R.id.edtEmail);
                    Log.v("TTT", "username = " + username.getText().toString());
                    for (int j = 0; j < allCustomer.size(); j++) {
                        TextView usernameExist = (TextView) allCustomer.get(j).findViewById(R.id.txtCustomer);
                        Log.v("TTT", "usernameExist = " + usernameExist.getText().toString());
                        for (int ii = 0; ii < professionData.size(); ii++) {
                            Log.v("TTT", professionData.get(ii).getFirstName() + "    username.getText().toString() = " + usernameExist.getText().toString());
                            if ((professionData.get(ii).getFirstName() + " " + professionData.get(ii).getLastName()).equals(usernameExist.getText().toString())) {

                                for (int k = 0; k < layoutAddNewCustomer.getChildCount(); k++) {
                                    Log.v("TTT", "layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail) = " + ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getText().toString());
                                    if (professionData.get(ii).getEmail().toString().equals(((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getText().toString())) {
                                        result = false;
                                        Log.v("TTT", professionData.get(ii).getEmail() + "username.getText().toString() = " + username.getText().toString());
                                        ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getParent()).setBackgroundResource(R.drawable.red_border);
                                        break;
                                    } else {
                                        ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getParent()).setBackgroundResource(R.drawable.balck_boder);
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    Spinner spinner = (Spinner) allNewCustomer.get(i).findViewById(R.id.sprmobilecode);
                    EditText mobileNumber = (EditText) allNewCustomer.get(i).findViewById(R.id.edtMobileNumber);
                    Log.v("TTT", "mobile Number = " + mobileNumber.getText().toString());
                    for (int j = 0; j < allCustomer.size(); j++) {
                        TextView usernameExist = (TextView) allCustomer.get(j).findViewById(R.id.txtCustomer);
                        Log.v("TTT", "usernameExist = " + usernameExist.getText().toString());
                        for (int ii = 0; ii < professionData.size(); ii++) {
                            Log.v("TTT", professionData.get(ii).getFirstName() + "    username.getText().toString() = " + usernameExist.getText().toString());
                            if ((professionData.get(ii).getFirstName() + " " + professionData.get(ii).getLastName()).equals(usernameExist.getText().toString())) {

                                for (int k = 0; k < layoutAddNewCustomer.getChildCount(); k++) {
                                    EditText sp = (EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.contrycode);

                                    Log.v("TTT", sp.getText().toString() + professionData.get(ii).getMobileNumber().toString() + "layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail) = " + ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getText().toString());
                                    // A number counts as taken only when the number and the
                                    // country code text both equal the customer's, ignoring case.
                                    if (professionData.get(ii).getMobileNumber().toString().equalsIgnoreCase(((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getText().toString()) && (professionData.get(ii).getCountryCode().toString().equalsIgnoreCase(sp.getText().toString()))) {
                                        result = false;
                                        Log.v("TTT", professionData.get(ii).getMobileNumber() + "username.getText().toString() = " + mobileNumber.getText().toString());
                                        ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getParent()).setBackgroundResource(R.drawable.red_border);
                                        ((View) sp.getParent()).setBackgroundResource(R.drawable.red_border);


                                        break;
                                    } else {
                                        Log.v("TTT", "else ");
                                        ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getParent()).setBackgroundResource(R.drawable.balck_boder);
                                        ((View) sp.getParent()).setBackgroundResource(R.drawable.balck_boder);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Every row must have its chosen email or number filled. A filled row loses its red border
        // only while nothing has failed, so a duplicate marked above stays red.
        for (int k = 0; k < layoutAddNewCustomer.getChildCount(); k++) {
            RadioButton rdEmail = (RadioButton) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.rdEmail);
            RadioButton rdNumber = (RadioButton) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.rdNumber);
            if (rdEmail.isChecked()) {
                Log.v("TTT", "layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail) = " + ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getText().toString());
                if (((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getText().toString().length() > 0) {
                    if (result) {
                        ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getParent()).setBackgroundResource(R.drawable.balck_boder);
                    }
                } else {
                    result = false;
                    ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtEmail)).getParent()).setBackgroundResource(R.drawable.red_border);
                }
            } else {
                Log.v("TTT", "else new");
                if (((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getText().toString().length() > 0) {
                    Log.v("TTT", "if num ");
                    if (result) {
                        ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getParent()).setBackgroundResource(R.drawable.balck_boder);
                    }
                } else {
                    Log.v("TTT", "else num ");
                    result = false;
                    ((View) ((EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.edtMobileNumber)).getParent()).setBackgroundResource(R.drawable.red_border);
                    EditText sp = (EditText) layoutAddNewCustomer.getChildAt(k).findViewById(R.id.contrycode);

                    Log.v("TTT", " sp.getText().toString() = " + sp.getText().toString());
                    if (sp.getText().toString().length() > 0) {
                        Log.v("TTT", "if con ");
                        ((View) sp.getParent()).setBackgroundResource(R.drawable.balck_boder);
                    } else {
                        Log.v("TTT", "else con ");
                        result = false;
                        ((View) sp.getParent()).setBackgroundResource(R.drawable.red_border);
                    }
                }
            }
        }
        return result;
    }


    /******
     * @see:        Shows the end date in the date field and returns it for the booking request
     */
    public String setDateEnd() {
        // Uses selectedEndTimeCal, which the end picker places on the same picked day as the
        // start. Joda's YYYY is year of era, which equals yyyy for years of the common era, so the
        // result reads as four-digit year, month and day joined by dashes.
        DateTime SlectedDateEnd = new DateTime(selectedEndTimeCal.getTimeInMillis());
        edtEventDate.setText(SlectedDateEnd.toString("EEE,d-MMMM-yyyy"));
        return SlectedDateEnd.toString("YYYY-MM-dd");

    }

    /******
     * @see:        Shows the start date in the date field and returns it for the booking request
     */


    public String setDate() {
        // The date field shows the short weekday, the day, the full month name and the year, in
        // Joda's default locale.
        DateTime SlectedDate = new DateTime(selectedStartTimeCal.getTimeInMillis());
        Log.i("date", SlectedDate.toString("EEE,d-mmmmm-yyyy"));
        edtEventDate.setText(SlectedDate.toString("EEE,d-MMMM-yyyy"));
        return SlectedDate.toString("YYYY-MM-dd");

    }

    /******
     * @see:    Start date and time of the appointment
     * @return Start Time
     */
    public String setStartTime() {
        // The date from setDate, a T and a 24-hour time with seconds, such as ending in T14:30:00
        // for half past two in the afternoon; setDate rewrites the date field on each call.
        DateTime SlectedDate = new DateTime(selectedStartTimeCal.getTimeInMillis());
        return setDate() + "T" + SlectedDate.toString("HH:mm:ss");
    }

    /******
     * @see:   End date and time of the appointment
     * @return End Time
     */
    public String setEndTime() {
        // Same shape as setStartTime, built from the end calendar; setDateEnd leaves the date
        // field showing the end's day.
        DateTime SlectedDateEnd = new DateTime(selectedEndTimeCal.getTimeInMillis());
        return setDateEnd() + "T" + SlectedDateEnd.toString("HH:mm:ss");
    }


    /**
     * Keeps the given list itself, not a copy, and binds an adapter over the full list. The text
     * watcher filters and onItemClick matches against professionData, so both keep working from
     * this full list after the adapter is replaced.
     */
    public void setCustomerData(List<JobProfessionAtVenderModel> professionData2, Context con) {
        professionData = new ArrayList<JobProfessionAtVenderModel>();
        professionData = professionData2;
        adapter = new CustomerAdapter(con, R.layout.rowitem_customer, professionData);
        Log.v("TTT", "adapter = " + adapter.getCount());
        edtCustomerName.setAdapter(adapter);
    }

    /*********************************************************************
     * @see Show dialog to ADD REMINDER and give 2 options
     * SET-DIALOG LAYOUT AND BUTTON CLICK AND WRITE DATA TO TEXTVIEW
     *********************************************************************/
    @SuppressLint("NewApi")
    public void customDialog() {
        // Builds the device reminder dialog from scratch on each tap: prefills the message, fills
        // the day spinner and hides the time row, and clears isreminderSet. The choices stay in
        // fields after the dialog closes, until booking reads them. Any exception is reported to
        // analytics and no dialog appears.
        try {
            Log.i("dailog", "ture");

            // Hides the keyboard when a touch ends outside the focused EditText. The raw screen
            // point is moved into the view's parent coordinates: a view at screen x 100 with left
            // 20, touched at raw x 50, gives 50 + 20 - 100 = -30, left of 20, so the keyboard
            // hides. The touch is dispatched first so the view still receives it.
            Dialog dialog = new Dialog(mContext) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    View view = getCurrentFocus();
                    boolean ret = super.dispatchTouchEvent(event);
                    if (view instanceof EditText) {
                        View w = getCurrentFocus();
                        int scrcoords[] = new int[2];
                        w.getLocationOnScreen(scrcoords);
                        float x = event.getRawX() + w.getLeft() - scrcoords[0];
                        float y = event.getRawY() + w.getTop() - scrcoords[1];
                        if (event.getAction() == MotionEvent.ACTION_UP
                                && (x < w.getLeft() || x >= w.getRight()
                                || y < w.getTop() || y > w.getBottom())) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            Log.v("isActive", "..." + imm.isActive());

                            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                    return ret;
                }
            };

            // No title and a transparent full-window background, so only the layout's own shape
            // shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_reminder_book);
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // A copy of the start, so reading and formatting it cannot change
            // selectedStartTimeCal.
            Calendar calLocal = Calendar.getInstance();
            calLocal.setTimeInMillis(selectedStartTimeCal.getTimeInMillis());

            Log.v("YYY", "YYY1 YYY" + calLocal.get(Calendar.DAY_OF_MONTH) + " " + calLocal.get(Calendar.MONTH) + " " + calLocal.get(Calendar.YEAR) + " " + calLocal.get(Calendar.HOUR) + " " + calLocal.get(Calendar.MINUTE) + " " + calLocal.get(Calendar.AM_PM));
            Gson gson = new Gson();
            gson.toJson(calLocal);
            // The weekday is always in English, while the month name follows the device locale.
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
            String weekDay = dayFormat.format(calLocal.getTime());
            String month = calLocal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());


            // Hour from the 12-hour field and minute as plain unpadded numbers, then AM or PM.
            String startTime = "";
            if (calLocal.get(Calendar.AM_PM) == Calendar.AM) {
                startTime = calLocal.get(Calendar.HOUR) + ":" + calLocal.get(Calendar.MINUTE) + " AM";

            } else {
                startTime = calLocal.get(Calendar.HOUR) + ":" + calLocal.get(Calendar.MINUTE) + " PM";

            }
            // Built the same way as at booking; the greeting below does not use it, and booking
            // builds it again.
            customers = new StringBuilder();
            for (int i = 0; i < allCustomer.size(); i++) {
                TextView username = (TextView) allCustomer.get(i).findViewById(R.id.txtCustomer);
                customers.append(username.getText().toString());
                if (i < allCustomer.size() - 1) {
                    customers.append(", ");
                }
            }
            for (int i = 0; i < allNewCustomer.size(); i++) {
                TextView username = (TextView) allNewCustomer.get(i).findViewById(R.id.edtEmail);
                if (customers.length() > 1) {
                    customers.append(", ");
                }
                customers.append(username.getText().toString());
                if (i < allNewCustomer.size() - 1) {
                    customers.append(", ");
                }
            }
            String userLoginData = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());

            Gson gson1 = new Gson();

            Type type = new TypeToken<LoginUserData>() {
            }.getType();
            LoginUserData msg = gson1.fromJson(userLoginData, type);
            String firstName = msg.getNewRegistrations().getUsername() + "";
            // Greeting with the username from the stored login, HomeActivity.CustomerName, the
            // weekday, day, month, year and start time; it prefills the editable message box.
            alarmText = "Hi " + firstName + " , Your appointment with " + HomeActivity.CustomerName + " is " + weekDay + "," + calLocal.get(Calendar.DAY_OF_MONTH) + " " + month + " " + calLocal.get(Calendar.YEAR) + " at " + startTime;

            gson1 = new Gson();

            // Reads back the start stored just before this dialog opened; its date labels spinner
            // position 1.
            calStart = gson1.fromJson(SharedpreferenceValue.getCalReminder(mContext.getApplicationContext()), Calendar.class);

            // These dialog views are held in fields: booking reads edtMessage after the dialog has
            // closed, and ReminderTimePickerFragment writes into edtAppointmentLength.
            LayoutAppointmentTime = (LinearLayout) dialog.findViewById(R.id.LayoutAppointmentTime);
            btnReminder = (Button) dialog.findViewById(R.id.btnReminder);
            edtMessage = (EditText) dialog.findViewById(R.id.edtMessage);
            edtMessage.setText(alarmText);
            edtAppointmentLength = (EditText) dialog.findViewById(R.id.edtAppointmentLength);
            edtAppointmentLength.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {


                    // The reminder time picker writes into selectedReminderTimeCal, which
                    // addReminder uses for position 1.
                    DialogFragment timeFragment = new ReminderTimePickerFragment();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    timeFragment.show(fragmentManager, "timePicker");
                }
            });
            DateTime dtae = new DateTime(calStart.getTimeInMillis());
            // lstDays is a field, so position 1 is relabelled on every open and keeps that label
            // between opens.
            lstDays[1] = "Date of Appointment( " + dtae.toString("YYYY-MM-dd") + " )";
            sprDays = (Spinner) dialog.findViewById(R.id.sprDays);
            ArrayAdapter<String> typeadapter = new ArrayAdapter<String>(mContext.getApplicationContext(), R.layout.row_item_country_spinner, lstDays);
            sprDays.setAdapter(typeadapter);
            // The time row starts hidden, as position 0 needs, until the listener shows it for
            // position 1.
            LayoutAppointmentTime.setVisibility(View.GONE);
            layoutAppointmentTimeIsVisible = false;
            // Reset on every open; only the Reminder button sets it again.
            isreminderSet = false;
            // The Spinner reports its initial selection once it is laid out, so this listener runs
            // for position 0 as soon as the dialog appears. daybefore therefore becomes 0 even if
            // the user never picks a day; without the Reminder button no alarm is set.
            sprDays.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    daybefore = sprDays.getSelectedItemPosition();
                    Log.v("RRR", "Selected item positiosprDays.getSelectedItemPosition()  " + sprDays.getSelectedItem());
                    if (daybefore != 0) {
                        ((View) sprDays.getParent()).setBackgroundResource(R.drawable.balck_boder);
                        if (daybefore == 1) {
                            LayoutAppointmentTime.setVisibility(View.VISIBLE);
                            layoutAppointmentTimeIsVisible = true;
                            // prefill the reminder time with the current time
                            Calendar c = Calendar.getInstance();
                            // HOUR gives 0 to 11 and both parts are padded to two digits: 3:07 in
                            // the afternoon shows as 03:07 PM.
                            int currentHour = c.get(Calendar.HOUR);
                            int currentMinute = c.get(Calendar.MINUTE);
                            String currentHour1 = "";
                            String currentMinute1 = "";
                            DecimalFormat formatter = new DecimalFormat("00");
                            currentHour1 = formatter.format(currentHour);
                            currentMinute1 = formatter.format(currentMinute);
                            if (c.get(Calendar.AM_PM) == Calendar.AM) {
                                strAMPM1 = "AM";
                            } else {
                                strAMPM1 = "PM";
                            }
                            edtAppointmentLength.setText(currentHour1 + ":" + currentMinute1 + " " + strAMPM1);
                            // As with the picker, the shown time is placed on the appointment's date.
                            selectedReminderTimeCal = (Calendar) selectedStartTimeCal.clone();
                            selectedReminderTimeCal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                            selectedReminderTimeCal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                        } else {

                            LayoutAppointmentTime.setVisibility(View.GONE);
                            layoutAppointmentTimeIsVisible = false;

                            Gson gson2 = new Gson();
                            // Read again from shared preferences on each selection, so each shift
                            // starts from the stored start and shifts do not add up: picking 3
                            // days and then 5 leaves a 5-day shift, not 8.
                            calendarDay = gson2.fromJson(SharedpreferenceValue.getCalReminder(mContext.getApplicationContext()), Calendar.class);

                            // Only positions 2 to 11 reach this branch, so subtractDays runs from
                            // -1 to -10 and the test below always holds; position 4, labelled 3,
                            // moves the start back 3 days.
                            int subtractDays = 1 - sprDays.getSelectedItemPosition();
                            Log.v("TTT", "subtractDays = " + subtractDays + " " + sprDays.getSelectedItemPosition());

                            if (subtractDays < 1) {
                                calendarDay.add(Calendar.DATE, subtractDays);

                                Log.v("YYY", "YYY YYY final" + calendarDay.get(Calendar.DAY_OF_MONTH) + " " + calendarDay.get(Calendar.MONTH) + " " + calendarDay.get(Calendar.YEAR) + " " + calendarDay.get(Calendar.HOUR) + " " + calendarDay.get(Calendar.MINUTE) + " " + calendarDay.get(Calendar.AM_PM));

                                // A shifted moment already past is refused: the spinner returns to
                                // 0, which runs this listener again and hides the time row, while
                                // calendarDay keeps the refused value.
                                boolean isValidReminderTimeSet = checkValidDateForReminder(calendarDay);
                                if (!isValidReminderTimeSet) {
                                    sprDays.setSelection(0);
                                    Toast.makeText(mContext.getApplicationContext(), "Please select valid days.", Toast.LENGTH_SHORT).show();
                                }
                            }


                        }


                    } else {
                        LayoutAppointmentTime.setVisibility(View.GONE);
                        layoutAppointmentTimeIsVisible = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // Only validates and records the choice: isreminderSet becomes true and the dialog
            // closes, while the alarm itself is registered by addReminder when the appointment is
            // booked.
            btnReminder.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (valid_check_reminder()) {

                        UILApplication application = (UILApplication) getActivity().getApplication();
                        mTracker = application.getDefaultTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Add Reminder").setAction("Reminder Button").build());

                        isreminderSet = true;
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Tracker t = ((UILApplication) getActivity().getApplication()).getDefaultTracker();


            t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());
            e.printStackTrace();
        }
    }

    //Validates the reminder dialog fields
    public boolean valid_check_reminder() {
        // Marks each failing part red and still checks the rest: a day position other than 0, a
        // non-empty message and, for position 1, a time text of 1 to 8 characters. The pickers
        // write the hh:mm AM form, exactly 8 characters, so their text passes.
        boolean f = true;
        Log.v("TTT", "position " + sprDays.getSelectedItem() + sprDays.getSelectedItemPosition());
        // For reminder Date selection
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
        // For reminder message

        if (edtMessage.getText().length() <= 0) {

            ((View) edtMessage.getParent()).setBackgroundResource(R.drawable.red_border);
            f = false;
        } else {
            ((View) edtMessage.getParent()).setBackgroundResource(R.drawable.balck_boder);
        }
        // for reminder appointment time selection

        if (layoutAppointmentTimeIsVisible) {
            if (edtAppointmentLength.getText().toString().length() <= 0) {
                f = false;
                ((View) (edtAppointmentLength.getParent())).setBackgroundResource(R.drawable.red_border);
            } else if (edtAppointmentLength.getText().toString().length() > 8) {
                f = false;
                ((View) (edtAppointmentLength.getParent())).setBackgroundResource(R.drawable.red_border);

            } else {
                ((View) (edtAppointmentLength.getParent())).setBackgroundResource(R.drawable.balck_boder);
            }
        }
        return f;
    }

    //FOR add reminder using buildin Alarm call Pending intent(broadcast)
    @SuppressLint("NewApi")
    private void addReminder(Calendar start, String msg, String Eventname) {
        // Schedules a one-shot wake-up broadcast to SetReminderForAppointment carrying the
        // message, the event name and the user's registration id. It registers the alarm only when
        // its moment lies strictly after now and before the appointment start; otherwise
        // isreminder becomes false and a toast says so. An exception also leaves isreminder false.
        try {

            Log.i("YYY", "cal = " + start.getTime());

            // Copying date, 12-hour hour, minute and AM or PM onto a fresh calendar keeps the
            // seconds and milliseconds of the moment this runs, not those of start.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.MONTH, start.get(Calendar.MONTH));
            cal.set(Calendar.YEAR, start.get(Calendar.YEAR));
            cal.set(Calendar.HOUR, start.get(Calendar.HOUR));
            cal.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
            cal.set(Calendar.AM_PM, start.get(Calendar.AM_PM));

            Log.v("YYY", "cal = " + start.get(Calendar.DAY_OF_MONTH));
            Log.v("YYY", "cal = " + start.get(Calendar.MONTH));
            Log.v("YYY", "cal = " + start.get(Calendar.YEAR));
            Log.v("YYY", "cal = " + start.get(Calendar.HOUR));
            Log.v("YYY", "cal = " + start.get(Calendar.MINUTE));
            Log.v("YYY", "cal = " + start.get(Calendar.AM_PM));

            // curCal copies the current time's own fields onto a second fresh instance, so it
            // stands for the current moment.
            Calendar c = Calendar.getInstance();
            Calendar curCal = Calendar.getInstance();
            curCal.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
            curCal.set(Calendar.MONTH, c.get(Calendar.MONTH));
            curCal.set(Calendar.YEAR, c.get(Calendar.YEAR));
            curCal.set(Calendar.HOUR, c.get(Calendar.HOUR));
            curCal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            curCal.set(Calendar.AM_PM, c.get(Calendar.AM_PM));
            Log.v("TTT", "Cuurent pass " + start.get(Calendar.DAY_OF_MONTH) + " " + start.get(Calendar.MONTH) + " " + start.get(Calendar.YEAR) + " " + start.get(Calendar.HOUR) + " " + start.get(Calendar.MINUTE) + " " + start.get(Calendar.AM_PM));
            Log.v("TTT", "Cuurent  " + curCal.get(Calendar.DAY_OF_MONTH) + " " + curCal.get(Calendar.MONTH) + " " + curCal.get(Calendar.YEAR) + " " + curCal.get(Calendar.HOUR) + " " + curCal.get(Calendar.MINUTE) + " " + curCal.get(Calendar.AM_PM));
            // the reminder must lie between now and the appointment start
            if (cal.getTimeInMillis() > curCal.getTimeInMillis() && cal.getTimeInMillis() < selectedStartTimeCal.getTimeInMillis()) {
                isreminder = true;

                // Setting the default alarm ringtone changes a device-wide setting, not just this
                // app's alarm, so it is done only where the app may write system settings.
                Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.alertstrong);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getActivity())) {
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, uri);
                }

                AlarmManager alarms1 = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

                Log.v("Time", start.getTimeInMillis() + "");

                // The receiver gets its action marker, the message, the appointment name and the
                // registration id as extras.
                Intent intent1 = new Intent(getActivity(), SetReminderForAppointment.class);
                intent1.putExtra(SetReminderForAppointment.ACTION_ALARM, SetReminderForAppointment.ACTION_ALARM);
                intent1.putExtra("alarmText", msg);
                intent1.putExtra("appointment", Eventname);
                String userLoginData = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());

                Gson gson = new Gson();

                Type type = new TypeToken<LoginUserData>() {
                }.getType();
                LoginUserData loginUserData = gson.fromJson(userLoginData, type);
                String registrationId = loginUserData.getNewRegistrations().getRegistrationId() + "";
                intent1.putExtra("registerId", registrationId);

                // A random request code makes this PendingIntent distinct from earlier ones, so a
                // new booking adds an alarm rather than replacing the previous one; the code is
                // kept in the static id and sent with the booking.
                Random r = new Random();

                id = r.nextInt();

                PendingIntent pIntent1 = PendingIntent.getBroadcast(getActivity(), id, intent1, 0);
                // RTC_WAKEUP wakes the device at that wall-clock moment and delivers the
                // broadcast.
                alarms1.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent1);

                Toast.makeText(getActivity(), "Reminder is Set.", Toast.LENGTH_SHORT).show();
            } else {
                isreminder = false;

                Toast.makeText(mContext, "Sorry, You can't set Reminder.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            isreminder = false;
            UILApplication application = (UILApplication) getActivity().getApplication();
            Tracker t = application.getDefaultTracker();
            t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());
            e.printStackTrace();
        }
    }

    //FOR check valid reminder Date and time For appointment
    private boolean checkValidDateForReminder(Calendar start) {

        // True only when start is strictly later than now, to the millisecond; an equal moment is
        // refused.
        Calendar curCal = Calendar.getInstance();

        Log.v("YYY", curCal.get(Calendar.HOUR) + " " + curCal.get(Calendar.MINUTE) + " " + curCal.get(Calendar.AM_PM) + " " + curCal.get(Calendar.DAY_OF_MONTH) + " " + curCal.get(Calendar.MONTH) + " " + curCal.get(Calendar.YEAR));
        Log.v("YYY", start.get(Calendar.HOUR) + " " + start.get(Calendar.MINUTE) + " " + start.get(Calendar.AM_PM) + " " + start.get(Calendar.DAY_OF_MONTH) + " " + start.get(Calendar.MONTH) + " " + start.get(Calendar.YEAR));


        Log.v("YYY", "Cuurent " + curCal.getTimeInMillis() + "-----------my " + start.getTimeInMillis());

        if (start.getTimeInMillis() > curCal.getTimeInMillis()) {
            return true;
        }

        return false;
    }

    //For refresh attachment name if selected different one
    @Override
    public void onResume() {
        super.onResume();
        Log.v("TTT", "vendor book resume");
        try {
            // edtAttachment exists from onCreateView on, so the name is refreshed on every return
            // to this fragment; a failure is reported to analytics.
            edtAttachment.setText(attachmentFileName);
        } catch (Exception e) {
            UILApplication application = (UILApplication) getActivity().getApplication();
            Tracker t = application.getDefaultTracker();
            t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());

        }
    }

    //Inserts the appointment into the first synced calendar of the given account type and returns the event id
    @SuppressLint("NewApi")
    private int requestCalendarSync(String acoountType) {
        // Walks the device accounts. An account qualifies when it is syncable for the calendar
        // authority, its type does not contain yahoo and does contain acoountType as a substring.
        // For the first qualifying account with a calendar row whose account_type is part of the
        // account's type, the event is inserted and a forced sync requested.
        int EventId = 0;
        AccountManager aM = AccountManager.get(mContext);
        Account[] accounts = aM.getAccounts();
        Log.v("TTT", "111... " + acoountType + " requestCalendarSync..." + accounts.length);
        boolean isSync = false;
        // The first account that receives an event ends the walk, so at most one event is inserted
        // per booking.
        for (Account account : accounts) {
            if (ContentResolver.getIsSyncable(account, "com.android.calendar") > 0 && !account.type.contains("yahoo")) {
                Log.v("TTT", "222..." + account.name + "----------" + account.type);
                if (account.type.contains(acoountType)) {
                    Log.v("TTT", "333..." + account.name + "+++++" + acoountType + "++++++" + account.type);
                    ContentResolver cr = mContext.getContentResolver();
                    Uri uri1 = CalendarContract.Calendars.CONTENT_URI;
                    String[] EVENT_PROJECTION = {"_id", "account_name", "calendar_displayName", "ownerAccount",
                            "account_type"};
                    int PROJECTION_ID_INDEX = 0;
                    int PROJECTION_ACCOUNT_NAME_INDEX = 1;
                    int PROJECTION_DISPLAY_NAME_INDEX = 2;
                    int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
                    // Reads every calendar on the device with no selection; rows are filtered by
                    // account_type in the loop, and only _id and that column are used.
                    Cursor cur = cr.query(uri1, EVENT_PROJECTION, null, null, null);
                    while (cur.moveToNext()) {
                        long calID = cur.getLong(PROJECTION_ID_INDEX);
                        cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
                        cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
                        cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
                        String acType = cur.getString(4);
                        if (account.type.contains(acType) && account.type.contains(acoountType)) {
                            Log.v("TTT", "444..." + account.name + "===" + acType + "===" + account.type + "===" + calID);
                            DateTime startTimeDate = new DateTime(selectedStartTimeCal.getTimeInMillis());
                            DateTime EndtimeDate = new DateTime(selectedEndTimeCal.getTimeInMillis());
                            long startTime = startTimeDate.getMillis();
                            long endTime = EndtimeDate.getMillis();
                            Log.v("TTT", "555..." + startTime + "--------");
                            ContentValues values = new ContentValues();
                            values.put("dtstart", startTime);
                            values.put("dtend", endTime);
                            // The title gets the Group Appointment prefix, the time zone is the
                            // device default, and hasAlarm 0 means the event carries no calendar
                            // reminder.
                            values.put("title", "Group Appointment for " + edtEventTitle.getText().toString());
                            values.put("description", edtEventDes.getText().toString());
                            values.put("calendar_id", calID);
                            values.put("eventTimezone", TimeZone.getDefault().getID());
                            values.put("eventStatus", CalendarContract.Events.STATUS_CONFIRMED);
                            values.put("hasAlarm", 0);
                            // The insert returns the new event's URI, whose last path segment is
                            // the numeric event id parsed here to an int.
                            EventId = Integer.parseInt(mContext.getContentResolver()
                                    .insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment());
                            Bundle extras = new Bundle();
                            // The force extra asks for an immediate sync of that account's
                            // calendar rather than waiting for a scheduled one.
                            extras.putBoolean("force", true);
                            ContentResolver.requestSync(account, "com.android.calendar", extras);
                            isSync = true;
                            break;
                        }
                    }
                }
                if (isSync) {
                    Log.v("TTT", "in if issync");
                    break;
                }
            }
        }
        Log.v("MMM", accounts.length + "account ====================" + isSync);
        // When no calendar received the event, a dialog asks for an account of that type and 0 is
        // returned; with no accounts at all, 0 is returned with no dialog.
        if (!isSync && accounts.length > 0) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("Message");
                alertDialogBuilder.setMessage("Please Create " + acoountType + " Account.").setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alertDialogBuilder.create().show();
            } catch (Exception e) {
                Tracker t = ((UILApplication) getActivity().getApplication()).getDefaultTracker();
                t.send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
                e.printStackTrace();
            }
        }
        return EventId;
    }

    /**
     * Dialog with the two reminder tabs, whose pages ReminderTabAdapter builds with the host
     * fragment. It must be shown through the host's child fragment manager, because onCreateView
     * casts getParentFragment to BookGroupAppointmentFragment.
     */
    public static class CustomerReminderDialog extends android.support.v4.app.DialogFragment {
        PagerSlidingTabStrip tabsReminder;
        WrapContentHeightViewPager pagerReminder;
        private View view;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        @SuppressLint("NewApi")
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            // Reset on every open; valid_check refuses it until a reminder is chosen.
            host.ReminderStartDate = "";
            view = inflater.inflate(R.layout.add_reminder_customer_book, container);
            // Called here, before DialogFragment puts this view into the dialog, because a window
            // feature must be requested before content is set.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            pagerReminder = (WrapContentHeightViewPager) view.findViewById(R.id.pagerReminder);
            tabsReminder = (PagerSlidingTabStrip) view.findViewById(R.id.tabsReminder);
            ReminderTabAdapter adapter = new ReminderTabAdapter(getChildFragmentManager(), CONTENT, host);
            pagerReminder.setAdapter(adapter);
            tabsReminder.setViewPager(pagerReminder);
            tabsReminder.setBackground(getActivity().getResources().getDrawable(R.color.light_blue));
            tabsReminder.setIndicatorColor(getActivity().getResources().getColor(R.color.white));
            tabsReminder.setIndicatorHeight(7);
            tabsReminder.setTextColor(getActivity().getResources().getColor(R.color.white));

            // Switching tabs makes the page now shown refresh its view through setView.
            pagerReminder.setOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    Log.v("TTT", "arg0 = " + arg0);

                    switch (arg0) {
                        case 0:
                            adapter.oneDayReminderFragment.setView();
                            break;
                        case 1:
                            adapter.repeatReminderFragment.setView();
                            break;
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            return view;
        }

        @Override
        public void onActivityCreated(Bundle arg0) {
            super.onActivityCreated(arg0);
        }
    }


    /**
     * Date picker for the appointment day. It opens on today until a date is picked and on the
     * picked date afterwards, and writes the result straight into the host's fields.
     */
    @SuppressLint("NewApi")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            Log.v("TTT", "cyear = " + host.cyear + " cmonth = " + host.cmonth + " cday = " + host.cday);

            host.datePickerIsOpen = false;
            if (host.selectedAppointDate == null) {
                Calendar c = Calendar.getInstance();
                host.cyear = c.get(Calendar.YEAR);
                host.cmonth = c.get(Calendar.MONTH);
                host.cday = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(host.mContext, this, host.cyear, host.cmonth, host.cday);

                return dialog;
            } else {
                DatePickerDialog dialog = new DatePickerDialog(host.mContext, this, host.sYear, host.sMonth, host.sDay);

                return dialog;
            }

        }

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            host.datePickerIsOpen = false;
            // Now, with the picked day, month and year; its time of day does not matter because
            // only those three fields are compared.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
            selectedDate.set(Calendar.MONTH, selectedMonth);
            selectedDate.set(Calendar.YEAR, selectedYear);

            Log.v("TTT", "datePickerIsOpen = " + selectedDay + " " + selectedMonth + " " + selectedYear);

            Calendar c = Calendar.getInstance();
            boolean alsoEndTimeExist = false;
            boolean updateDate = false;
            // A date is accepted when it is today or later, compared by year, then month, then
            // day: with today the 10th, the 10th and later pass and the 9th is refused with a
            // toast.
            if (host.selectedStartTimeCal != null && !host.edtStartTime.getText().equals("")) {
                Log.v("TTT", host.edtStartTime.getText().toString() + selectedDate.get(Calendar.HOUR_OF_DAY) + "====" + host.selectedStartTimeCal.get(Calendar.HOUR_OF_DAY));
                Log.v("TTT", selectedDate.get(Calendar.MINUTE) + "====" + host.selectedStartTimeCal.get(Calendar.MINUTE));
                if (selectedDate.get(Calendar.YEAR) > c.get(Calendar.YEAR)) {
                    updateDate = true;
                } else if (selectedDate.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    if (selectedDate.get(Calendar.MONTH) > c.get(Calendar.MONTH)) {
                        updateDate = true;
                    } else if (selectedDate.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                        if (selectedDate.get(Calendar.DAY_OF_MONTH) >= c.get(Calendar.DAY_OF_MONTH)) {
                            updateDate = true;
                        }
                    }
                }
            } else {
                if (selectedDate.get(Calendar.YEAR) > c.get(Calendar.YEAR)) {
                    updateDate = true;
                } else if (selectedDate.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    if (selectedDate.get(Calendar.MONTH) > c.get(Calendar.MONTH)) {
                        updateDate = true;
                    } else if (selectedDate.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                        if (selectedDate.get(Calendar.DAY_OF_MONTH) >= c.get(Calendar.DAY_OF_MONTH)) {
                            updateDate = true;
                        }
                    }
                }
            }

            Log.v("TTT", selectedDate.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.DAY_OF_MONTH) + " datePickerIsOpen updateDate = " + updateDate + " " + c.get(Calendar.YEAR) + " " + c.get(Calendar.MONTH) + " " + c.get(Calendar.DAY_OF_MONTH));
            if (updateDate) {

                // The old times sat on the previous day, so both are dropped and must be picked
                // again.
                host.selectedStartTimeCal = null;
                host.selectedEndTimeCal = null;
                host.edtStartTime.setText("");
                host.edtEndTime.setText("");

                host.selectedAppointDate = Calendar.getInstance();
                host.selectedAppointDate.set(Calendar.DAY_OF_MONTH, selectedDay);
                host.selectedAppointDate.set(Calendar.MONTH, selectedMonth);
                host.selectedAppointDate.set(Calendar.YEAR, selectedYear);

                // The field shows weekday, day, month name and year joined by a comma and dashes,
                // always in English.
                StringBuilder dateTimeText = new StringBuilder();

                SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
                String weekDay = dayFormat.format(host.selectedAppointDate.getTime());
                Log.v("weekDay", "weekDay = " + weekDay);
                dateTimeText.append(weekDay + ", ");
                dateTimeText.append(selectedDay + "-");
                if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.JANUARY) {
                    dateTimeText.append("January");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.FEBRUARY) {
                    dateTimeText.append("February");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.MARCH) {
                    dateTimeText.append("March");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.APRIL) {
                    dateTimeText.append("April");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.MAY) {
                    dateTimeText.append("May");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.JUNE) {
                    dateTimeText.append("June");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.JULY) {
                    dateTimeText.append("July");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.AUGUST) {
                    dateTimeText.append("August");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.SEPTEMBER) {
                    dateTimeText.append("September");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.OCTOBER) {
                    dateTimeText.append("October");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.NOVEMBER) {
                    dateTimeText.append("November");
                } else if (host.selectedAppointDate.get(Calendar.MONTH) == Calendar.DECEMBER) {
                    dateTimeText.append("December");
                }
                dateTimeText.append("-" + selectedYear);
                host.edtEventDate.setText(dateTimeText);
                // The time pickers build start and end on these, and this picker reopens on them.
                host.sYear = selectedYear;
                host.sMonth = selectedMonth;
                host.sDay = selectedDay;

                host.byear = selectedYear;
                host.bmonth = selectedMonth;
                host.bday = selectedDay;
                Log.v("TTT", "selectedMonth= " + selectedMonth);
                // The month is stored zero-based and shown plus one, and every branch pads both
                // parts to two digits: day 5 of month index 2 gives 03/05, and day 12 of month
                // index 10 gives 11/12, each followed by the year.
                if (host.bday < 10 && host.bmonth < 9) {
                    String strbdate = "0" + host.bday;
                    String strbmonth = "0" + (host.bmonth + 1);
                    host.bdate = new StringBuilder();
                    host.bdate.append(strbmonth).append("/").append(strbdate).append("/").append(host.byear);

                    Log.v("bdate - month", host.bdate + "");
                } else {
                    String strbdate = "";
                    String strbmonth = "";
                    if (host.bmonth < 9) {
                        strbmonth = "0" + (host.bmonth + 1);
                        strbdate = host.bday + "";

                        host.bdate = new StringBuilder();
                        host.bdate.append(strbmonth).append("/").append(strbdate).append("/").append(host.byear);
                        Log.v("bdate11 - month", host.bdate + "");
                    } else if (host.bday < 10) {
                        strbdate = "0" + host.bday;
                        strbmonth = (host.bmonth + 1) + "";
                        host.bdate = new StringBuilder();
                        host.bdate.append(strbmonth).append("/").append(strbdate).append("/").append(host.byear);

                    } else {
                        strbdate = host.bday + "";
                        strbmonth = (host.bmonth + 1) + "";
                        host.bdate = new StringBuilder();
                        host.bdate.append(strbmonth).append("/").append(strbdate).append("/").append(host.byear);
                    }
                }

                // appointmentDate receives the same slash form.
                host.appointmentDate = host.bdate.toString();

                if (alsoEndTimeExist) {
                    host.selectedStartTimeCal = null;
                    host.selectedEndTimeCal = null;
                    host.edtStartTime.setText("");
                    host.edtEndTime.setText("");
                }
            } else {
                Toast.makeText(host.mContext, "Select Valid Event date.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Start time picker: it opens on the current time until a start exists and on that start
     * afterwards, and accepts a time only after a date is picked.
     */
    @SuppressLint("NewApi")
    public static class StartTimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            host.startTimePickerIsOpen = false;
            if (host.selectedStartTimeCal == null) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                TimePickerDialog dialog = new TimePickerDialog(host.mContext, this, hour, minute, false);

                return dialog;
            } else {
                // Reopening uses the existing start's 24-hour values; the false flag makes the
                // dialog show a 12-hour clock.
                int hour = host.selectedStartTimeCal.get(Calendar.HOUR_OF_DAY);
                int minute = host.selectedStartTimeCal.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(host.mContext, this, hour, minute, false);

                return dialog;
            }
        }

        @Override
        @SuppressLint("NewApi")
        public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            host.startTimePickerIsOpen = false;
            // Needs the picked date and its text; otherwise only a toast appears.
            if (host.selectedAppointDate != null && !host.edtEventDate.getText().toString().equals("")) {


                // The picked time on the picked day, compared below against the end or against
                // now.
                final Calendar c2 = Calendar.getInstance();
                c2.set(Calendar.DAY_OF_MONTH, host.selectedAppointDate.get(Calendar.DAY_OF_MONTH));
                c2.set(Calendar.MONTH, host.selectedAppointDate.get(Calendar.MONTH));
                c2.set(Calendar.YEAR, host.selectedAppointDate.get(Calendar.YEAR));
                c2.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c2.set(Calendar.MINUTE, minute);

                final Calendar c = Calendar.getInstance();

                boolean updateStartTime = false;
                boolean alsoEndTimeExist = false;
                // With an end set, the start must be earlier by hour and minute and the past is
                // not checked: with an end at 15:00, 14:30 is taken and 15:30 refused. Taking it
                // also clears the end, which must then be picked again.
                if (host.selectedEndTimeCal != null) {
                    Log.v("TTT", c2.get(Calendar.HOUR_OF_DAY) + "====" + host.selectedEndTimeCal.get(Calendar.HOUR_OF_DAY));
                    Log.v("TTT", c2.get(Calendar.MINUTE) + "====" + host.selectedEndTimeCal.get(Calendar.MINUTE));
                    if (c2.get(Calendar.HOUR_OF_DAY) < host.selectedEndTimeCal.get(Calendar.HOUR_OF_DAY)) {
                        updateStartTime = true;
                        alsoEndTimeExist = true;
                    } else if (c2.get(Calendar.HOUR_OF_DAY) == host.selectedEndTimeCal.get(Calendar.HOUR_OF_DAY)) {

                        if (c2.get(Calendar.MINUTE) < host.selectedEndTimeCal.get(Calendar.MINUTE)) {
                            updateStartTime = true;
                            alsoEndTimeExist = true;
                        }
                    }
                } else if (c2.get(Calendar.YEAR) > c.get(Calendar.YEAR)) {
                    updateStartTime = true;
                } else if (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    if (c2.get(Calendar.MONTH) > c.get(Calendar.MONTH)) {
                        updateStartTime = true;
                    } else if (c2.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                        if (c2.get(Calendar.DAY_OF_MONTH) > c.get(Calendar.DAY_OF_MONTH)) {
                            updateStartTime = true;
                        } else if (c2.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
                            if (c2.get(Calendar.HOUR_OF_DAY) > c.get(Calendar.HOUR_OF_DAY)) {
                                updateStartTime = true;
                            } else if (c2.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) {
                                if (c2.get(Calendar.MINUTE) >= c.get(Calendar.MINUTE)) {
                                    updateStartTime = true;
                                }
                            }

                        }
                    }
                }

                if (updateStartTime) {

                    String strHour, strMinute, strAMPM;

                    // Built on sDay, sMonth and sYear; seconds and milliseconds are those of the
                    // moment of picking.
                    host.selectedStartTimeCal = Calendar.getInstance();

                    host.selectedStartTimeCal.set(Calendar.DAY_OF_MONTH, host.sDay);
                    host.selectedStartTimeCal.set(Calendar.MONTH, host.sMonth);
                    host.selectedStartTimeCal.set(Calendar.YEAR, host.sYear);

                    host.selectedStartTimeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    host.selectedStartTimeCal.set(Calendar.MINUTE, minute);

                    // 12-hour text padded to two digits: 14:05 shows as 02:05 PM and 9:30 as 09:30
                    // AM.
                    if (host.selectedStartTimeCal.get(Calendar.HOUR) < 10 && host.selectedStartTimeCal.get(Calendar.MINUTE) < 10) {
                        strHour = "0" + host.selectedStartTimeCal.get(Calendar.HOUR);
                        strMinute = "0" + host.selectedStartTimeCal.get(Calendar.MINUTE);
                        if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                            strAMPM = "AM";
                        } else {
                            strAMPM = "PM";
                        }
                    } else if (host.selectedStartTimeCal.get(Calendar.HOUR) < 10) {
                        strHour = "0" + host.selectedStartTimeCal.get(Calendar.HOUR);
                        strMinute = host.selectedStartTimeCal.get(Calendar.MINUTE) + "";
                        if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                            strAMPM = "AM";
                        } else {
                            strAMPM = "PM";
                        }
                    } else if (host.selectedStartTimeCal.get(Calendar.MINUTE) < 10) {
                        strHour = host.selectedStartTimeCal.get(Calendar.HOUR) + "";
                        strMinute = "0" + host.selectedStartTimeCal.get(Calendar.MINUTE);
                        if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                            strAMPM = "AM";
                        } else {
                            strAMPM = "PM";
                        }
                    } else {
                        strHour = host.selectedStartTimeCal.get(Calendar.HOUR) + "";
                        strMinute = host.selectedStartTimeCal.get(Calendar.MINUTE) + "";
                        if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                            strAMPM = "AM";
                        } else {
                            strAMPM = "PM";
                        }
                    }

                    host.edtStartTime.setText(strHour + ":" + strMinute + " " + strAMPM);
                    Log.v("TTT", "Start Calender Time = " + host.selectedStartTimeCal.get(Calendar.HOUR) + ":" + host.selectedStartTimeCal.get(Calendar.MINUTE) + " " + host.selectedStartTimeCal.get(Calendar.AM_PM));
                    if (alsoEndTimeExist) {
                        host.selectedEndTimeCal = null;
                        host.edtEndTime.setText("");
                    }
                } else {
                    if (alsoEndTimeExist) {
                        host.selectedEndTimeCal = null;
                        host.edtEndTime.setText("");
                    } else {
                        Toast.makeText(host.mContext, "Select Valid Start time.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(host.mContext, "First Select Event date.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * End time picker: it opens on the current time until an end exists and on that end
     * afterwards.
     */
    @SuppressLint("NewApi")
    public static class EndTimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            host.endTimePickerIsOpen = false;
            // Until an end exists the picker opens on the current time; afterwards it opens on
            // that end.
            if (host.selectedEndTimeCal == null && !host.edtEventDate.getText().toString().equals("") && !host.edtStartTime.getText().toString().equals("")) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(host.mContext, this, hour, minute, false);

                return dialog;
            } else if (host.selectedEndTimeCal == null) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(host.mContext, this, hour, minute, false);

                return dialog;
            } else {
                int hour = host.selectedEndTimeCal.get(Calendar.HOUR_OF_DAY);
                int minute = host.selectedEndTimeCal.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(host.mContext, this, hour, minute, false);

                return dialog;
            }
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            host.endTimePickerIsOpen = false;
            // Needs a start time and a picked date; otherwise only a toast appears.
            if (host.selectedStartTimeCal != null && host.selectedAppointDate != null) {

                // Only the picked hour and minute are set, because only they are compared with the
                // start.
                final Calendar c2 = Calendar.getInstance();

                c2.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c2.set(Calendar.MINUTE, minute);

                boolean updateEndTime = false;
                // The end must be strictly later than the start by hour and minute within the same
                // day: with a start at 14:30, 14:30 is refused and 14:31 taken, and no time past
                // midnight can end the appointment.
                if (c2.get(Calendar.HOUR_OF_DAY) > host.selectedStartTimeCal.get(Calendar.HOUR_OF_DAY)) {
                    updateEndTime = true;
                } else if (c2.get(Calendar.HOUR_OF_DAY) == host.selectedStartTimeCal.get(Calendar.HOUR_OF_DAY)) {
                    if (c2.get(Calendar.MINUTE) > host.selectedStartTimeCal.get(Calendar.MINUTE)) {
                        updateEndTime = true;
                    }
                }

                if (updateEndTime) {
                    String strHour, strMinute, strAMPM;

                    // Placed on the same picked day as the start.
                    host.selectedEndTimeCal = Calendar.getInstance();

                    host.selectedEndTimeCal.set(Calendar.DAY_OF_MONTH, host.sDay);
                    host.selectedEndTimeCal.set(Calendar.MONTH, host.sMonth);
                    host.selectedEndTimeCal.set(Calendar.YEAR, host.sYear);

                    host.selectedEndTimeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    host.selectedEndTimeCal.set(Calendar.MINUTE, minute);

                    if (host.selectedEndTimeCal.get(Calendar.HOUR) < 10 && host.selectedEndTimeCal.get(Calendar.MINUTE) < 10) {
                        strHour = "0" + host.selectedEndTimeCal.get(Calendar.HOUR);
                        strMinute = "0" + host.selectedEndTimeCal.get(Calendar.MINUTE);
                    } else if (host.selectedEndTimeCal.get(Calendar.HOUR) < 10) {
                        strHour = "0" + host.selectedEndTimeCal.get(Calendar.HOUR);
                        strMinute = host.selectedEndTimeCal.get(Calendar.MINUTE) + "";
                    } else if (host.selectedEndTimeCal.get(Calendar.MINUTE) < 10) {
                        strHour = host.selectedEndTimeCal.get(Calendar.HOUR) + "";
                        strMinute = "0" + host.selectedEndTimeCal.get(Calendar.MINUTE);
                    } else {
                        strHour = host.selectedEndTimeCal.get(Calendar.HOUR) + "";
                        strMinute = host.selectedEndTimeCal.get(Calendar.MINUTE) + "";
                    }
                    // AM or PM is added after the padding, giving the start field's form: 15:45
                    // shows as 03:45 PM.
                    if (host.selectedEndTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                        strAMPM = "AM";
                    } else {
                        strAMPM = "PM";
                    }
                    host.edtEndTime.setText(strHour + ":" + strMinute + " " + strAMPM);
                    Log.v("TTT", "End Calender Time = " + host.selectedEndTimeCal.get(Calendar.HOUR) + ":" + host.selectedEndTimeCal.get(Calendar.MINUTE) + " " + host.selectedEndTimeCal.get(Calendar.AM_PM));
                } else {
                    Toast.makeText(host.mContext, "Select Valid End time.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(host.mContext, "First Select Start time.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Border feedback: black while focused, rounded after leaving with text. In this class it is
     * attached only to edtCustomerName; the other branch handles any TextView holding 1 to 50
     * characters.
     */
    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == edtCustomerName.getId()) {
                if (hasFocus) {
                    ((View) edtCustomerName.getParent()).setBackgroundResource(R.drawable.balck_boder);
                } else {
                    if (edtCustomerName.getText().toString().length() > 0) {
                        ((View) edtCustomerName.getParent()).setBackgroundResource(R.drawable.spinner_round);
                    }
                }
            } else {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.balck_boder);
                } else {
                    if (((TextView) v).getText().toString().length() > 0 && ((TextView) v).getText().toString().length() <= 50) {
                        ((TextView) v).setBackgroundResource(R.drawable.spinner_round);
                    }
                }
            }
        }
    };


    /**
     * Time picker for a same-day reminder, opened from the reminder dialog's time field. It opens
     * on the current time until selectedReminderTimeCal exists and on that time afterwards.
     */
    public static class ReminderTimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            if (host.selectedReminderTimeCal == null) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // Created here so onTimeSet always has a calendar to write into.
                host.selectedReminderTimeCal = Calendar.getInstance();
                TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
                return dialog;
            } else {
                int hour = host.selectedReminderTimeCal.get(Calendar.HOUR_OF_DAY);
                int minute = host.selectedReminderTimeCal.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, hour, minute, false);

                return dialog;
            }
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            BookGroupAppointmentFragment host = (BookGroupAppointmentFragment) getParentFragment();
            Log.v("TTT", "hourOfDay = " + hourOfDay + " minute = " + minute);
            host.reminderTimePickerIsOpen = false;
            String strHour, strMinute, strAMPM;
            // Starting from the appointment start puts the picked hour and minute on the
            // appointment day, keeping the start's seconds; it needs a start time, which the
            // reminder button already requires.
            host.selectedReminderTimeCal.setTimeInMillis(host.selectedStartTimeCal.getTimeInMillis());


            host.selectedReminderTimeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            host.selectedReminderTimeCal.set(Calendar.MINUTE, minute);

            if (host.selectedReminderTimeCal.get(Calendar.HOUR) < 10 && host.selectedReminderTimeCal.get(Calendar.MINUTE) < 10) {
                strHour = "0" + host.selectedReminderTimeCal.get(Calendar.HOUR);
                strMinute = "0" + host.selectedReminderTimeCal.get(Calendar.MINUTE);
                if (host.selectedReminderTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            } else if (host.selectedReminderTimeCal.get(Calendar.HOUR) < 10) {
                strHour = "0" + host.selectedReminderTimeCal.get(Calendar.HOUR);
                strMinute = host.selectedReminderTimeCal.get(Calendar.MINUTE) + "";
                if (host.selectedReminderTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            } else if (host.selectedReminderTimeCal.get(Calendar.MINUTE) < 10) {
                strHour = host.selectedReminderTimeCal.get(Calendar.HOUR) + "";
                strMinute = "0" + host.selectedReminderTimeCal.get(Calendar.MINUTE);
                if (host.selectedReminderTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            } else {
                strHour = host.selectedReminderTimeCal.get(Calendar.HOUR) + "";
                strMinute = host.selectedReminderTimeCal.get(Calendar.MINUTE) + "";
                if (host.selectedReminderTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                    strAMPM = "AM";
                } else {
                    strAMPM = "PM";
                }
            }
            // Only a time still in the future is shown. selectedReminderTimeCal keeps the chosen
            // time either way, and addReminder applies its own window at booking.
            boolean isValidReminderTimeSet = host.checkValidDateForReminder(host.selectedReminderTimeCal);
            if (isValidReminderTimeSet) {
                host.edtAppointmentLength.setText(strHour + ":" + strMinute + " " + strAMPM);
            }

            Log.v("TTT", "hourOfDay = " + hourOfDay + " minute = " + minute + " edtAppointmentLength = " + host.edtAppointmentLength.getText());
            Log.v("TTT", "Start Calender Time = " + host.selectedReminderTimeCal.get(Calendar.HOUR) + ":" + host.selectedReminderTimeCal.get(Calendar.MINUTE) + " " + host.selectedReminderTimeCal.get(Calendar.AM_PM));

        }
    }


    /**
     * Rebuilds the autocomplete suggestions after each edit with a case-insensitive substring
     * match on first names only, leaving out entries with no first name; empty text keeps every
     * entry that has one. A new adapter is built over the matches each time, while professionData
     * itself stays whole.
     */
    public class CustomAutoCompleteTextChangedListener implements TextWatcher {

        public static final String TAG = "CustomAutoCompleteTextChangedListener.java";
        /**
         * Set from the constructor and used for the adapters built here; it hides the fragment's
         * mContext inside this class.
         */
        Context mContext;

        public CustomAutoCompleteTextChangedListener(Context context) {
            mContext = context;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                Log.v("PPP", s.length() + "User input: " + s + professionData.size());

                List<JobProfessionAtVenderModel> filterCustomerList = new ArrayList<JobProfessionAtVenderModel>();
                for (int i = 0; i < professionData.size(); i++) {
                    if (professionData.get(i).getFirstName() != null && professionData.get(i).getFirstName().toLowerCase().contains(s.toString().toLowerCase())) {
                        filterCustomerList.add((professionData.get(i)));
                        Log.v("PPP", professionData.get(i).getFirstName() + "-------------");
                    }
                }

                Log.v("PPP", "businessList size = " + filterCustomerList.size());
                adapter = new CustomerAdapter(mContext, R.layout.rowitem_customer, filterCustomerList);
                edtCustomerName.setAdapter(adapter);

            } catch (NullPointerException e) {

                UILApplication application = (UILApplication) getActivity().getApplication();
                Tracker t = application.getDefaultTracker();
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new StandardExceptionParser(getActivity(), null)
                                .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
                e.printStackTrace();

            } catch (Exception e) {

                UILApplication application = (UILApplication) getActivity().getApplication();
                Tracker t = application.getDefaultTracker();
                t.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new StandardExceptionParser(getActivity(), null)
                                .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence userInput, int start, int before, int count) {
        }
    }

    /**
     * Shows the group label again, for when data is set after the view exists; with data still
     * null the label is left unchanged.
     */
    public void setname() {
        if (data != null) {
            groupName.setText("Selected Group:  " + data.getGroupName());
        }
    }

    /**
     * Dialling code for the SIM's country: each CountryCodes entry is split at commas, its second
     * part compared with the upper-cased SIM country code, and its first part returned on a match.
     * With no match it returns an empty string, and every entry must contain a comma or the lookup
     * throws.
     */
    String GetCountryZipCode() {
        String CountryZipCode = "";

        TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives the SIM's country code in lower case, so it is upper-cased before
        // being compared with the array entries.
        String CountryID = manager.getSimCountryIso().toUpperCase();
        String[] rl = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                CountryZipCode = g[0];
                break;
            }
        }
        return CountryZipCode;
    }

}
