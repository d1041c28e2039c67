/*
 * Shows a repeat-reminder form inside a booking dialog and hands the result back to the booking
 * fragment held in fg. setView fills in a greeting message from that parent's appointment time and
 * customer names, and wires the seven weekday checkboxes to onCheckedChanged. It also opens three
 * dialog fragments (start time, start date, end date), which write back into this fragment through
 * getTargetFragment. Those pickers share the selectedStartDate and selectedEndDate Calendars and
 * the text views that display them; picking a start date clears the end, and an end date is
 * refused until the start Calendar exists. When the reminder button is pressed,
 * valid_check_reminder marks every missing field, and only when all checks pass are the start,
 * end, weekday flags and message passed to the parent's closeCustomDialog.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements OnCheckedChangeListener so that this fragment itself receives the changes of all
 * seven weekday checkboxes.
 */
public class RepeatReminderFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
	Button btnReminder;
	TextView edtStartDate, edtEndDate, edtAppointmentLength;
	/**
	 * Each flag is set to true right after its picker is shown and cleared in that picker's
	 * onCreateDialog, so a second tap before the dialog is built does not stack a second picker.
	 */
	boolean startDatePickerIsOpen = false;
	boolean endDatePickerIsOpen = false;
	boolean startTimePickerIsOpen = false;
	CheckBox chkMON, chkTUE, chkWED, chkTHU, chkFRI, chkSAT, chkSUN;
	View view;
	ImageView imgAddToReminder;
	EditText edtMessage;
	/**
	 * Hold today's date, written by a date picker opened with no earlier pick and used to seed
	 * that picker.
	 */
	int cyear = 0;
	int cmonth = 0;
	int cday = 0;
	TimeZone timeZone = TimeZone.getTimeZone("UTC");
	/**
	 * Each stays null until its picker sets a value. The start is made by the first of the start
	 * date and time pickers, and each sets only its own fields; submitting needs both dates picked.
	 */
	Calendar selectedStartDate;
	Calendar selectedEndDate;
	/**
	 * Seven 0/1 flags separated by commas, Sunday first, rebuilt by onCheckedChanged and sent to
	 * the parent as they are.
	 */
	StringBuilder days;
	/**
	 * The booking fragment whose appointment fills the message and whose closeCustomDialog
	 * receives the result; only VendorSelectAppointmentForBookFragment and
	 * BookGroupAppointmentFragment are handled.
	 */
	Fragment fg;
	String customerName = "";
	private Tracker mTracker;
	
	/**
	 * The month is not padded, the day is two digits and the hour runs 0 to 23; this pattern
	 * parses HomeActivity.appointmentTime, and getTimeInUTC prints the same layout.
	 */
	DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");

	/**
	 * These hold the last start and end dates kept by the pickers. The month is 0-based as in
	 * Calendar and DatePicker. They seed the reopened pickers.
	 */
	int sYear;
	int sMonth;
	int sDay;
	int eYear;
	int eMonth;
	int eDay;
	String alarmText;
	/**
	 * Set in setView from the parent fragment, then read for the greeting text.
	 */
	DateTime appointmentTime;

	/**
	 * Receives the parent booking fragment directly, so onAttach does not have to look it up.
	 */
	public RepeatReminderFragment(Fragment fg) 
	{
		this.fg = fg;
	}

	/**
	 * Used when the system re-creates the fragment; onAttach then fills fg.
	 */
	public RepeatReminderFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Re-created by the system: the booking form is the parent of the reminder dialog.
		if (fg == null) fg = getParentFragment().getParentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		// Passing false leaves attaching the view to the container to the fragment machinery.
		view = inflater.inflate(R.layout.repeat_reminder, container, false);		
		imgAddToReminder = (ImageView) view.findViewById(R.id.imgAddToReminder);		
		// SRC_IN keeps the icon's shape and paints it with the light_blue resource colour.
		imgAddToReminder.getDrawable().setColorFilter(getActivity().getResources().getColor(R.color.light_blue), PorterDuff.Mode.SRC_IN);
		Log.v("TTT", "one day reminder ");		
		// setView finds every widget inside view, so view must be inflated before this call.
		setView();
		return view;
	}

	@SuppressLint("NewApi")
	public void setView() 
	{
		// Any exception during setup is printed and stops the remaining widgets and listeners from
		// being wired.
		try {
			chkMON = (CheckBox) view.findViewById(R.id.chkMON);
			chkTUE = (CheckBox) view.findViewById(R.id.chkTUE);
			chkWED = (CheckBox) view.findViewById(R.id.chkWED);
			chkTHU = (CheckBox) view.findViewById(R.id.chkTHU);
			chkFRI = (CheckBox) view.findViewById(R.id.chkFRI);
			chkSAT = (CheckBox) view.findViewById(R.id.chkSAT);
			chkSUN = (CheckBox) view.findViewById(R.id.chkSUN);
			// All boxes share one listener, and it rebuilds days from every box, so which box
			// changed does not matter.
			chkMON.setOnCheckedChangeListener(this);
			chkTUE.setOnCheckedChangeListener(this);
			chkWED.setOnCheckedChangeListener(this);
			chkTHU.setOnCheckedChangeListener(this);
			chkFRI.setOnCheckedChangeListener(this);
			chkSAT.setOnCheckedChangeListener(this);
			chkSUN.setOnCheckedChangeListener(this);
			Calendar calLocal = Calendar.getInstance();
			Calendar calcurrent = Calendar.getInstance();				
				// The appointment time comes from a static string on HomeActivity for a single
				// booking, or from the group fragment's chosen start Calendar.
				if (fg instanceof VendorSelectAppointmentForBookFragment) 
				{	appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
					Calendar calStart = Calendar.getInstance();
					calStart.setTimeInMillis(appointmentTime.getMillis());				
				} 
				else if (fg instanceof BookGroupAppointmentFragment) 
				{
					// Only the Calendar's instant is carried over, in Joda's default time zone.
					appointmentTime = new DateTime(((BookGroupAppointmentFragment) fg).selectedStartTimeCal.getTimeInMillis());					
				}
				calLocal.set(Calendar.YEAR, appointmentTime.getYear());
				calLocal.set(Calendar.MONTH, appointmentTime.getMonthOfYear());
				calLocal.set(Calendar.DAY_OF_MONTH, appointmentTime.getDayOfMonth());
				calLocal.set(Calendar.HOUR, appointmentTime.getHourOfDay());
				calLocal.set(Calendar.MINUTE, appointmentTime.getMinuteOfHour());
				calLocal.set(Calendar.AM_PM, appointmentTime.getSecondOfMinute());
				
				Log.v("YYY","YYY1 YYY"+ calLocal.get(Calendar.DATE)+" " +calLocal.get(Calendar.MONTH)+" "+calLocal.get(Calendar.YEAR)+" "+ calLocal.get(Calendar.HOUR)+" "+ calLocal.get(Calendar.MINUTE)+" "+calLocal.get(Calendar.AM_PM));
				
				// The stored login JSON is read back into LoginUserData with Gson so that the
				// vendor's username can go into the greeting.
				String userLoginData = SharedpreferenceValue.getUserLoginData(getActivity().getApplicationContext());
				Gson gson1 = new Gson();
				Type type = new TypeToken<LoginUserData>() {
				}.getType();
				LoginUserData msg = gson1.fromJson(userLoginData, type);
				
				String firstName = ""+ msg.getNewRegistrations().getUsername();
				
				// A single booking takes the customer name kept on HomeActivity.
				if(fg instanceof VendorSelectAppointmentForBookFragment)
				{
					customerName = HomeActivity.CustomerName;
				}
				else if(fg instanceof BookGroupAppointmentFragment)
				{
					// Customer names are read from the txtCustomer view of each existing customer
					// row and joined with ", ".
					StringBuilder customers = new StringBuilder();
					for (int i = 0; i < ((BookGroupAppointmentFragment) fg).allCustomer.size(); i++) 
					{
						customers.append(((TextView) (((BookGroupAppointmentFragment) fg).allCustomer.get(i)).findViewById(R.id.txtCustomer)).getText().toString());
						if(i < ((BookGroupAppointmentFragment) fg).allCustomer.size()-1){
							customers.append(", ");
						}
					}
					
					// Each new customer is named by the text in its edtEmail field, added after
					// the existing names.
					for (int i = 0; i < ((BookGroupAppointmentFragment) fg).allNewCustomer.size(); i++) 
					{						
						TextView username = (TextView) (((BookGroupAppointmentFragment) fg).allNewCustomer.get(i)).findViewById(R.id.edtEmail);						
						if(customers.length() > 1)
							customers.append(", ");
						customers.append(username.getText().toString());
						if(i < ((BookGroupAppointmentFragment) fg).allNewCustomer.size()-1){
							customers.append(", ");
						}
					}
					customerName = customers.toString();
					
				}
			// The greeting shows the weekday name, the day, the month as a number from
			// getMonthOfYear (1 to 12, so March shows as 3), the year and a 12-hour time with
			// AM/PM.
			alarmText="Hi "+customerName+"  Your appointment with "+firstName+" is "+appointmentTime.toString("EEEE")+","+appointmentTime.getDayOfMonth()+" "+appointmentTime.getMonthOfYear()+" "+appointmentTime.getYear()
				+" at "+appointmentTime.toString("hh:mm a");
			edtMessage = (EditText) view.findViewById(R.id.edtMessage);
			// The user may edit this text; valid_check_reminder only requires that it is not
			// empty.
			edtMessage.setText(alarmText);
			
			edtStartDate = (TextView) view.findViewById(R.id.edtStartDate);
			edtEndDate = (TextView) view.findViewById(R.id.edtEndDate);
			edtAppointmentLength = (TextView) view.findViewById(R.id.edtAppointmentLength);
			
		// start time select
			edtAppointmentLength.setOnClickListener(new View.OnClickListener() {

				@Override
				@SuppressLint("NewApi")
				public void onClick(View v) {
					// Opens the start time picker; it writes the chosen time into this fragment
					// and into edtAppointmentLength.
					if (!startTimePickerIsOpen) {
						DialogFragment timeFragment = new StartTimePickerFragment();
						// The picker finds this fragment through getTargetFragment; the request
						// code 0 is not read by any of the pickers.
						timeFragment.setTargetFragment(RepeatReminderFragment.this, 0);
						FragmentManager fragmentManager =  getFragmentManager();
						timeFragment.show(fragmentManager, "timePicker");
					
						// The dialog is built later, when show's transaction runs, and its
						// onCreateDialog clears this flag again.
						startTimePickerIsOpen = true;
					}
				}
			});
			
			edtStartDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!startDatePickerIsOpen) {
						// The start date picker reports back the same way through its target
						// fragment.
						DialogFragment picker = new DatePickerFragmentStart();
						picker.setTargetFragment(RepeatReminderFragment.this, 0);
						FragmentManager fragmentManager =  getFragmentManager();
						picker.show(fragmentManager, "startdatePicker");
						startDatePickerIsOpen = true;
					}
				}
			});

			edtEndDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!endDatePickerIsOpen) {
						// The end date picker compares its pick with selectedStartDate before
						// keeping it.
						DialogFragment picker = new DatePickerFragmentEnd();
						picker.setTargetFragment(RepeatReminderFragment.this, 0);
						FragmentManager fragmentManager =  getFragmentManager();
						picker.show(fragmentManager, "enddatePicker");
						endDatePickerIsOpen = true;
					}
				}
			});
			btnReminder = (Button) view.findViewById(R.id.btnReminder);
			btnReminder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The analytics event is sent on every tap, before validation, so failed
					// attempts are counted too.
					UILApplication application = (UILApplication) getActivity().getApplication();
	                mTracker = application.getDefaultTracker();
	                mTracker.send(new HitBuilders.EventBuilder()
	                        .setCategory("Add Reminder")
	                        .setAction("Reminder Button")
	                        .build());
	                
					// Passing validation means the start date text, and so selectedStartDate, is
					// set, and that selectedEndDate and days are not null, so the calls below have
					// what they need.
					if (valid_check_reminder()) 
					{
						if (fg instanceof VendorSelectAppointmentForBookFragment) 
						{
							// The start Calendar is formatted twice, as the second and the fourth
							// argument, and the message text goes last.
							Log.i("VendorSelectAppointmentForBookFragment", days.toString() );
							((VendorSelectAppointmentForBookFragment) fg).closeCustomDialog("0", getTimeInUTC(selectedStartDate), getTimeInUTC(selectedEndDate),
									getTimeInUTC(selectedStartDate), days.toString(),
									edtMessage.getText().toString());
							
						} 
						else if (fg instanceof BookGroupAppointmentFragment) 
						{
							Log.i("BookGroupAppointmentFragment", days.toString());
							((BookGroupAppointmentFragment) fg).closeCustomDialog("0", getTimeInUTC(selectedStartDate), getTimeInUTC(selectedEndDate),
									getTimeInUTC(selectedStartDate), days.toString(),
									edtMessage.getText().toString());
						}
					}
				}
			});
		} catch (Exception e) {
			// The error is only printed; the form stays with whatever wiring was done before the
			// failure.
			e.printStackTrace();
		}

	}
	
	/**
	 * Formats the Calendar's instant in Joda's default time zone with formatter1's layout; a month
	 * of 3 and a day of 5 come out as "-3-05".
	 */
	public String getTimeInUTC(Calendar cal){		
		DateTime datetime = new DateTime(cal.getTimeInMillis());
		
		return datetime.toString("yyyy-M-dd'T'HH:mm:ss");
	}

	/**
	 * Time picker dialog that writes the hour and minute into the target fragment's start Calendar
	 * and shows them as text.
	 */
	@SuppressLint("NewApi")
	public static class StartTimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Relies on setTargetFragment having been called with the RepeatReminderFragment that
			// opened it.
			RepeatReminderFragment reminder = (RepeatReminderFragment) getTargetFragment();
			
			// Clearing the flag here allows the field to open a picker again once this dialog has
			// been built.
			reminder.startTimePickerIsOpen = false;
			TimePickerDialog startTimePicker = null;
			if (reminder.selectedStartDate == null) 
			{				
				Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				Log.i("housrsnullstartdate", hour+"");
				// The last argument false gives a 12-hour dial, seeded with the current clock time
				// when no start has been picked yet.
				startTimePicker = new TimePickerDialog(getActivity(), this, hour, minute, false);
			}
			else{
				// Reopening the picker shows the time chosen before.
				int hour=reminder.selectedStartDate.get(Calendar.HOUR_OF_DAY);
				int minute=reminder.selectedStartDate.get(Calendar.MINUTE);
				Log.i("housrs", hour+"");
				startTimePicker = new TimePickerDialog(getActivity(), this, hour, minute, false);
			}
			return startTimePicker;
		}

		@Override
		@SuppressLint("NewApi")
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			RepeatReminderFragment reminder = (RepeatReminderFragment) getTargetFragment();
			// Only the hour and minute are set here: on the start date already picked, or on a new
			// Calendar whose date the start date picker sets later. Seconds and milliseconds keep
			// the current clock's values.
			Calendar selectedStartTime = Calendar.getInstance();
			if (reminder.selectedStartDate == null)
				reminder.selectedStartDate = Calendar.getInstance();
			reminder.selectedStartDate.set(Calendar.HOUR_OF_DAY,hourOfDay);
			reminder.selectedStartDate.set(Calendar.MINUTE, minute);
			
			Log.i("hours", hourOfDay+"");
			
			String strHour = "";
			String strMinute = "";
			String strAMPM = "";
			// Calendar.HOUR runs 0 to 11; each branch pads the hour and the minute to two digits,
			// so 14:07 becomes "02:07 PM".
			if (reminder.selectedStartDate.get(Calendar.HOUR) < 10 && reminder.selectedStartDate.get(Calendar.MINUTE) < 10) 
			{
				strHour = "0" + reminder.selectedStartDate.get(Calendar.HOUR);
				strMinute = "0" + reminder.selectedStartDate.get(Calendar.MINUTE);
				
				if (reminder.selectedStartDate.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}
			else if (reminder.selectedStartDate.get(Calendar.HOUR) < 10) 
			{
				strHour = "0" + reminder.selectedStartDate.get(Calendar.HOUR);
				strMinute = "" + reminder.selectedStartDate.get(Calendar.MINUTE);
				
				if (reminder.selectedStartDate.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}
			
			else if (reminder.selectedStartDate.get(Calendar.MINUTE) < 10) {
				strHour = "" +reminder.selectedStartDate.get(Calendar.HOUR);
				strMinute = "0" +  reminder.selectedStartDate.get(Calendar.MINUTE);
				
				if (reminder.selectedStartDate.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}
			else
			{
				strHour = "" + reminder.selectedStartDate.get(Calendar.HOUR);
				strMinute = "" +  reminder.selectedStartDate.get(Calendar.MINUTE);
				if (reminder.selectedStartDate.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}
			
			// The text is always 8 characters ("hh:mm AM"), which keeps it within the length limit
			// in valid_check_reminder.
			reminder.edtAppointmentLength.setText(strHour+":"+strMinute+ " "+strAMPM);	
			
			Log.v("TTT", "Start Calender Time = " + reminder.selectedStartDate.get(Calendar.HOUR)+":"+reminder.selectedStartDate.get(Calendar.MINUTE)+" "+  reminder.selectedStartDate.get(Calendar.AM_PM));
		}
	}

	/**
	 * Date picker dialog for the start date; it accepts only today or later and shows the choice
	 * as text.
	 */
	@SuppressLint("NewApi")
	public static class DatePickerFragmentStart extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			RepeatReminderFragment reminder = (RepeatReminderFragment) getTargetFragment();
			Log.v("TTT", "cyear = " + reminder.cyear + " cmonth = " + reminder.cmonth + " cday = " + reminder.cday);
			// Cleared here for the same reason as in the time picker.
			reminder.startDatePickerIsOpen = false;
			DatePickerDialog dateSelect = null;
			if (reminder.selectedStartDate == null) {
				// Use the current date as the default date in the picker
				final Calendar c = Calendar.getInstance();
				reminder.cyear = c.get(Calendar.YEAR);
				reminder.cmonth = c.get(Calendar.MONTH);
				reminder.cday = c.get(Calendar.DAY_OF_MONTH);

				// Create a new instance of DatePickerDialog and return it
				dateSelect = new DatePickerDialog(getActivity(), this, reminder.cyear, reminder.cmonth, reminder.cday);
				// The dial cannot go before now; onDateSet still checks the pick against today.
				dateSelect.getDatePicker().setMinDate(System.currentTimeMillis());
				
			} else {
				// Reopens at the date last kept in sYear, sMonth and sDay.
				dateSelect = new DatePickerDialog(getActivity(), this, reminder.sYear,
						reminder.sMonth, reminder.sDay);
				dateSelect.getDatePicker().setMinDate(System.currentTimeMillis());
			}
			return dateSelect;
		}

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			RepeatReminderFragment reminder = (RepeatReminderFragment) getTargetFragment();
			// Starts from now and replaces only day, month and year, so the comparison below is by
			// date alone.
			Calendar selectedDate = Calendar.getInstance();

			selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
			selectedDate.set(Calendar.MONTH, selectedMonth);
			selectedDate.set(Calendar.YEAR, selectedYear);
			Log.v("TTT", "datePickerIsOpen = " + selectedDay + " "
					+ selectedMonth + " " + selectedYear);
			// The comparison is year, then month, then day against today: with today at month
			// index 4, day 10, picking day 10 or month 5, day 1 is accepted, while day 9 is
			// refused.
			boolean updateDate = false;
			Calendar c = Calendar.getInstance();
			if (selectedDate.get(Calendar.YEAR) > c.get(Calendar.YEAR)){
				updateDate = true;
			}else if(selectedDate.get(Calendar.YEAR) == c.get(Calendar.YEAR)){                                               
				if(selectedDate.get(Calendar.MONTH) > c.get(Calendar.MONTH)){
					updateDate = true;
				}else if(selectedDate.get(Calendar.MONTH) == c.get(Calendar.MONTH)){                        
					if(selectedDate.get(Calendar.DAY_OF_MONTH) >= c.get(Calendar.DAY_OF_MONTH)){
						updateDate = true;
					}
				}
			} 
			Log.v("TTT", selectedDate.get(Calendar.DAY_OF_MONTH) + " "
					+ c.get(Calendar.DAY_OF_MONTH) + " datePickerIsOpen updateDate = " + updateDate+" "+c.get(Calendar.YEAR)+" "+c.get(Calendar.MONTH)+" "+c.get(Calendar.DAY_OF_MONTH));
			if (updateDate) {

				// The end was checked against the previous start, so it is cleared and has to be
				// picked again.
				reminder.selectedEndDate = null;
				reminder.edtStartDate.setText("");
				reminder.edtEndDate.setText("");

				// The Calendar keeps a time already picked, else starts at the current time of
				// day; only the date fields are replaced.
				if (reminder.selectedStartDate == null)
					reminder.selectedStartDate = Calendar.getInstance();
				reminder.selectedStartDate.set(Calendar.DAY_OF_MONTH, selectedDay);
				reminder.selectedStartDate.set(Calendar.MONTH, selectedMonth);
				reminder.selectedStartDate.set(Calendar.YEAR, selectedYear);

				// Builds "Weekday, D-Month-YYYY" with the weekday in US English and the day
				// unpadded; day 5 at month index 2 gives "…, 5-March-…".
				StringBuilder dateTimeText = new StringBuilder();

				SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE",
						Locale.US);
				String weekDay = dayFormat.format(reminder.selectedStartDate.getTime());
				Log.v("weekDay", "weekDay = " + weekDay);

				dateTimeText.append(weekDay).append(", ");
				dateTimeText.append(selectedDay + "-");
				if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.JANUARY)
					dateTimeText.append("January");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.FEBRUARY)
					dateTimeText.append("February");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.MARCH)
					dateTimeText.append("March");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.APRIL)
					dateTimeText.append("April");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.MAY)
					dateTimeText.append("May");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.JUNE)
					dateTimeText.append("June");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.JULY)
					dateTimeText.append("July");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.AUGUST)
					dateTimeText.append("August");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.SEPTEMBER)
					dateTimeText.append("September");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.OCTOBER)
					dateTimeText.append("October");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.NOVEMBER)
					dateTimeText.append("November");
				else if (reminder.selectedStartDate.get(Calendar.MONTH) == Calendar.DECEMBER)
					dateTimeText.append("December");

				dateTimeText.append("-" + selectedYear);
				reminder.edtStartDate.setText(dateTimeText);
				 // Kept so that the picker reopens at this date.
				 reminder.sYear = selectedYear;
				 reminder.sMonth = selectedMonth;
				 reminder.sDay = selectedDay;
				 Log.v("TTT", "sMonth = "+reminder.sMonth);
			} else {
				// A date before today is replaced by today's date, and the start Calendar, the s
				// fields and the text all show today.
				StringBuilder dateTimeText = new StringBuilder();

				Calendar cal = Calendar.getInstance();		
				if (reminder.selectedStartDate == null)
					reminder.selectedStartDate = Calendar.getInstance();
				reminder.selectedStartDate.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
				reminder.selectedStartDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
				reminder.selectedStartDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
				 reminder.sYear = cal.get(Calendar.YEAR);
				 reminder.sMonth = cal.get(Calendar.MONTH);
				 reminder.sDay = cal.get(Calendar.DAY_OF_MONTH);
				 
				SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
				String weekDay = dayFormat.format(cal.getTime());
				Log.v("weekDay", "weekDay = " + weekDay);

				dateTimeText.append(weekDay).append(", ");
				dateTimeText.append(cal.get(Calendar.DAY_OF_MONTH) + "-");
				if (cal.get(Calendar.MONTH) == Calendar.JANUARY)
					dateTimeText.append("January");
				else if (cal.get(Calendar.MONTH) == Calendar.FEBRUARY)
					dateTimeText.append("February");
				else if (cal.get(Calendar.MONTH) == Calendar.MARCH)
					dateTimeText.append("March");
				else if (cal.get(Calendar.MONTH) == Calendar.APRIL)
					dateTimeText.append("April");
				else if (cal.get(Calendar.MONTH) == Calendar.MAY)
					dateTimeText.append("May");
				else if (cal.get(Calendar.MONTH) == Calendar.JUNE)
					dateTimeText.append("June");
				else if (cal.get(Calendar.MONTH) == Calendar.JULY)
					dateTimeText.append("July");
				else if (cal.get(Calendar.MONTH) == Calendar.AUGUST)
					dateTimeText.append("August");
				else if (cal.get(Calendar.MONTH) == Calendar.SEPTEMBER)
					dateTimeText.append("September");
				else if (cal.get(Calendar.MONTH) == Calendar.OCTOBER)
					dateTimeText.append("October");
				else if (cal.get(Calendar.MONTH) == Calendar.NOVEMBER)
					dateTimeText.append("November");
				else if (cal.get(Calendar.MONTH) == Calendar.DECEMBER)
					dateTimeText.append("December");

				dateTimeText.append("-" + cal.get(Calendar.YEAR));
				reminder.edtStartDate.setText(dateTimeText);
				// The warning comes after the date has already been reset to today.
				Toast.makeText(getActivity(), "Select valid start date.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Date picker dialog for the end date; it accepts only dates on or after the start date.
	 */
	@SuppressLint("NewApi")
	public static class DatePickerFragmentEnd extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			RepeatReminderFragment reminder = (RepeatReminderFragment) getTargetFragment();
			Log.v("TTT", "cyear = " + reminder.cyear + " cmonth = " + reminder.cmonth + " cday = " + reminder.cday);
			// Cleared here so the end field can open a picker again.
			reminder.endDatePickerIsOpen = false;
			DatePickerDialog dateSelect = null;
			// With no end kept yet the picker opens at today; it has no minimum date, so the check
			// in onDateSet decides.
			if (reminder.selectedEndDate == null) {
				// Use the current date as the default date in the picker
				final Calendar c = Calendar.getInstance();
				reminder.cyear = c.get(Calendar.YEAR);
				reminder.cmonth = c.get(Calendar.MONTH);
				reminder.cday = c.get(Calendar.DAY_OF_MONTH);

				// Create a new instance of DatePickerDialog and return it
				dateSelect = new DatePickerDialog(getActivity(), this, reminder.cyear, reminder.cmonth, reminder.cday);
			} else {
				dateSelect = new DatePickerDialog(getActivity(), this, reminder.eYear,
						reminder.eMonth, reminder.eDay);
			}
			return dateSelect;
		}

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			RepeatReminderFragment reminder = (RepeatReminderFragment) getTargetFragment();
			// Only the date fields are replaced, so the comparison below is by date alone.
			Calendar selectedDate = Calendar.getInstance();	
			selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
			selectedDate.set(Calendar.MONTH, selectedMonth);
			selectedDate.set(Calendar.YEAR, selectedYear);
			Log.v("TTT", "datePickerIsOpen = " + selectedDay + " "
					+ selectedMonth + " " + selectedYear);
			boolean updateDate = false;
			Calendar c = Calendar.getInstance();
			// The end is checked against the start, so a start must come first; picking the start
			// clears the end anyway.
			if (reminder.selectedStartDate == null) {
				Toast.makeText(getActivity(), "Select valid start date.", Toast.LENGTH_SHORT).show();
				return;
			}
			// The same year, month and day order as in the start picker, but against the start
			// date: an end on the start day itself is accepted.
			if (selectedDate.get(Calendar.YEAR) > reminder.selectedStartDate.get(Calendar.YEAR)){
				updateDate = true;
			}else if(selectedDate.get(Calendar.YEAR) == reminder.selectedStartDate.get(Calendar.YEAR)){                                               
				if(selectedDate.get(Calendar.MONTH) > reminder.selectedStartDate.get(Calendar.MONTH)){
					updateDate = true;
				}else if(selectedDate.get(Calendar.MONTH) == reminder.selectedStartDate.get(Calendar.MONTH)){                        
					if(selectedDate.get(Calendar.DAY_OF_MONTH) >= reminder.selectedStartDate.get(Calendar.DAY_OF_MONTH)){
						updateDate = true;
					}
				}
			} 
			Log.v("TTT", selectedDate.get(Calendar.DAY_OF_MONTH) + " "
					+ c.get(Calendar.DAY_OF_MONTH) + " datePickerIsOpen updateDate = " + updateDate+" "+c.get(Calendar.YEAR)+" "+c.get(Calendar.MONTH)+" "+c.get(Calendar.DAY_OF_MONTH));

			if (updateDate) {
				reminder.selectedEndDate = null;
				reminder.edtEndDate.setText("");

				// A new Calendar takes the current time of day, and only its date fields are set
				// from the pick.
				reminder.selectedEndDate = Calendar.getInstance();		
				reminder.selectedEndDate.set(Calendar.DAY_OF_MONTH, selectedDay);
				reminder.selectedEndDate.set(Calendar.MONTH, selectedMonth);
				reminder.selectedEndDate.set(Calendar.YEAR, selectedYear);

				StringBuilder dateTimeText = new StringBuilder();

				SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE",
						Locale.US);
				String weekDay = dayFormat.format(reminder.selectedEndDate.getTime());
				Log.v("weekDay", "weekDay = " + weekDay);

				dateTimeText.append(weekDay).append(", ");
				dateTimeText.append(selectedDay + "-");
				if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.JANUARY)
					dateTimeText.append("January");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.FEBRUARY)
					dateTimeText.append("February");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.MARCH)
					dateTimeText.append("March");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.APRIL)
					dateTimeText.append("April");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.MAY)
					dateTimeText.append("May");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.JUNE)
					dateTimeText.append("June");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.JULY)
					dateTimeText.append("July");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.AUGUST)
					dateTimeText.append("August");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.SEPTEMBER)
					dateTimeText.append("September");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.OCTOBER)
					dateTimeText.append("October");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.NOVEMBER)
					dateTimeText.append("November");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.DECEMBER)
					dateTimeText.append("December");

				dateTimeText.append("-" + selectedYear);
				reminder.edtEndDate.setText(dateTimeText);		
				 reminder.eYear = selectedYear;
				 reminder.eMonth = selectedMonth;
				 reminder.eDay = selectedDay;
			} else {
				// A date before the start is replaced by the start's date, and the end text is
				// built from that date.
				reminder.selectedEndDate = null;
				reminder.edtEndDate.setText("");
				reminder.selectedEndDate = Calendar.getInstance();
				reminder.selectedEndDate.set(Calendar.DAY_OF_MONTH, reminder.selectedStartDate.get(Calendar.DAY_OF_MONTH));
				reminder.selectedEndDate.set(Calendar.MONTH, reminder.selectedStartDate.get(Calendar.MONTH));
				reminder.selectedEndDate.set(Calendar.YEAR, reminder.selectedStartDate.get(Calendar.YEAR));

				StringBuilder dateTimeText = new StringBuilder();

				SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE",
						Locale.US);
				String weekDay = dayFormat.format(reminder.selectedEndDate.getTime());
				Log.v("weekDay", "weekDay = " + weekDay);

				dateTimeText.append(weekDay).append(", ");
				dateTimeText.append(reminder.selectedStartDate.get(Calendar.DAY_OF_MONTH) + "-");
				if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.JANUARY)
					dateTimeText.append("January");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.FEBRUARY)
					dateTimeText.append("February");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.MARCH)
					dateTimeText.append("March");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.APRIL)
					dateTimeText.append("April");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.MAY)
					dateTimeText.append("May");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.JUNE)
					dateTimeText.append("June");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.JULY)
					dateTimeText.append("July");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.AUGUST)
					dateTimeText.append("August");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.SEPTEMBER)
					dateTimeText.append("September");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.OCTOBER)
					dateTimeText.append("October");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.NOVEMBER)
					dateTimeText.append("November");
				else if (reminder.selectedEndDate.get(Calendar.MONTH) == Calendar.DECEMBER)
					dateTimeText.append("December");

				dateTimeText.append("-" + reminder.selectedStartDate.get(Calendar.YEAR));
				reminder.edtEndDate.setText(dateTimeText);
				 reminder.eYear = selectedYear;
				 reminder.eMonth = selectedMonth;
				 reminder.eDay = selectedDay;
				Toast.makeText(getActivity(), "Select valid end date.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Rebuilt from scratch on each change, so the result always reflects all seven boxes at
		// once.
		days = new StringBuilder();
		
		if (chkSUN.isChecked())		
				days.append("1,");
		else		
				days.append("0,");
		
		

		if (chkMON.isChecked())		
				days.append("1,");
		else
				days.append("0,");
		if (chkTUE.isChecked())		
				days.append("1,");
		else
				days.append("0,");
		if (chkWED.isChecked())		
				days.append("1,");
		else
				days.append("0,");
		if (chkTHU.isChecked())	
				days.append("1,");
		else
				days.append("0,");
		

		if (chkFRI.isChecked())	
				days.append("1,");
		else
				days.append("0,");
		
		// Saturday has no trailing comma, so the string is always 13 characters: Monday and Friday
		// ticked give "0,1,0,0,0,1,0".
		if (chkSAT.isChecked())
				days.append("1");
		else
				days.append("0");	
		
		
		
	}
	/**
	 * Every check runs even after one fails, so all bad fields turn red at once; the result is
	 * true only if none failed.
	 */
	public boolean valid_check_reminder() {
		boolean f = true;
			if (edtMessage.getText().length() <= 0) 
			{
				((View) edtMessage.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			} 
			else
				((View) edtMessage.getParent()).setBackgroundResource(R.drawable.spinner_round);
			
			// Empty means no start time was picked; more than 8 characters is refused as well.
			if (edtAppointmentLength.getText().toString().length() <= 0) 
			{
				((View)edtAppointmentLength.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			} 
			else if(edtAppointmentLength.getText().toString().length() > 8)
			{
				((View) edtAppointmentLength.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			}
			else
				((View) edtAppointmentLength.getParent()).setBackgroundResource(R.drawable.spinner_round);

			// A time picked first makes the start Calendar, so the date is known by its text.
			if (edtStartDate.getText().length() <= 0) {
				((View) edtStartDate.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			} 

			// The end is checked through its Calendar, which the end picker sets in both of its
			// branches.
			if (selectedEndDate==null) {
				((View) edtEndDate.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			} 
			// days is null only until the first checkbox change; after that a string with no day
			// ticked is refused as well.
			if (days == null || days.indexOf("1") < 0) {
				Toast.makeText(getActivity(),"selecet Days", Toast.LENGTH_LONG).show();
				f = false;
			}
		
		Log.v("555", "ff=  " + f);
		// True lets the reminder button pass the collected values on to the parent fragment.
		return f;

	}
	
	
	
}
