/*
 * Books the appointment picked in HomeActivity for its customer and arranges two reminders for it.
 * PopulateData turns HomeActivity's date and time strings into a local-time Calendar, stores it as
 * JSON in shared preferences, fills the form and wires the book button. The customer reminder
 * opens as a tabbed child dialog whose six settings come back through closeCustomDialog. The
 * business reminder dialog built by customDialog reads the stored calendar, so PopulateData or the
 * customer reminder row must store it before that dialog opens. That dialog only sets
 * isreminderSet, calendarDay, selectedStartTimeCal and layoutAppointmentTimeIsVisible. The book
 * button reads them to arm an AlarmManager alarm and then starts VendorBookAppointmentAsync.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SplashScreenActivity;
import com.quavevo.mykaliBusiness.adapter.ReminderTabAdapter;
import com.quavevo.mykaliBusiness.async.ListUploadedDropboxFilesInBook;
import com.quavevo.mykaliBusiness.async.VendorBookAppointmentAsync;
import com.quavevo.mykaliBusiness.model.AppointmentCount;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SetReminderForAppointment;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.WrapContentHeightViewPager;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint("NewApi")
public class VendorSelectAppointmentForBookFragment extends Fragment {

	/**
	 * Set in onAttach and used for every context, dialog and HomeActivity cast in the class, so no
	 * view code may run before the fragment is attached.
	 */
	Activity mContext;
	View fragmentView;
	ImageView layoutBack;
	Button btnAnotherAppointment;
	TextView txtTime;
	TextView edtCustomer;
	EditText edtOther;
	EditText edtMsg;
	EditText edtAttachment;
	Button btnBookAppointment;
	Spinner sprNoOfPerson;
	Spinner sprAppointmentType;
	LinearLayout layoutReminder;
	Button btnAttachment;
	/**
	 * Tab titles passed to ReminderTabAdapter in CustomerReminderDialog: one tab per entry.
	 */
	public static final String[] CONTENT = new String[] { "One day", "Repeat" };
	public static final int[] ICONS = new int[] { R.drawable.ic_launcher,
			R.drawable.ic_launcher };
	private Tracker mTracker;
	RelativeLayout layoutGoBack;
	/**
	 * The six Reminder fields hold the customer reminder settings stored by closeCustomDialog and
	 * sent with the booking. valid_check refuses to book while ReminderStartDate is still null.
	 */
	public String ReminderType;
	public String ReminderStartDate;
	public String ReminderEndDate;
	public String ReminderTime;
	public String ReminderDay;
	public String ReminderMessage;
	/**
	 * The customer reminder DialogFragment set by customDialogForCustomer. customDialog uses a
	 * local Dialog of the same name, so this field is never the business reminder dialog.
	 */
	public CustomerReminderDialog dialog;
	/**
	 * Static customer time values, copied into SimpleReminderFragment only when CustomerCurrent is
	 * non-zero (see onCreateView and setData).
	 */
	public static long CustomerCurrent;
	public static long CustomertimeZone;
	/**
	 * Static attachment values. PopulateData clears them, onResume shows the file name, and both
	 * are sent with the booking.
	 */
	public static String attachmentLink = "";
	public static String attachmentFileName = "";
	/**
	 * Static flag set by the business reminder dialog's confirm button and cleared at the end of
	 * PopulateData. The book button arms an alarm and sends the reminder text only while it is
	 * true.
	 */
	static boolean isreminderSet = false;
	static boolean isCustomerReminderSet = false;
	/**
	 * Purchase id sent with the booking, chosen in the book button's loop over the user's
	 * appointment packages. 0 means no package has filled it yet.
	 */
	int PurchaseId = 0;

	Button btnReminder;
	EditText edtMessage;
	EditText edtAppointmentLength;
	LinearLayout layoutReminderCust;
	public long timeInMilliCustReminder = 0;

	/**
	 * The time row of the business reminder dialog. layoutAppointmentTimeIsVisible is true only
	 * while the appointment day itself is chosen, and it decides whether selectedStartTimeCal or
	 * calendarDay becomes the reminder time.
	 */
	LinearLayout LayoutAppointmentTime;
	Spinner sprDays;
	boolean layoutAppointmentTimeIsVisible = false;
	/**
	 * Static request code of the last alarm PendingIntent, drawn at random in addReminder and sent
	 * to the server as text with a booking that has a reminder.
	 */
	public static int id;
	int sMonth;
	int sDay;
	int sYear;
	int daybefore = 0;
	Calendar cal;
	Calendar calendarDay;
	Calendar selectedTimeCal;
	/**
	 * Day choices for the business reminder. Index 0 is the prompt. customDialog relabels index 1
	 * as the appointment day, and indexes 2 to 11 mean that many days before the appointment.
	 */
	String[] lstDays = new String[] { "Please Select", "Today", "1", "2", "3",
			"4", "5", "6", "7", "8", "9", "10" };

	Button btnReminderbook;
	String strAMPM1;
	String targetDate;
	boolean isFirst = true;
	boolean isTimeset = false;
	int days;
	String type;
	/**
	 * Set when the time picker is shown. onCreateDialog and onTimeSet of StartTimePickerFragment
	 * set it back to false.
	 */
	boolean startTimePickerIsOpen = false;
	/**
	 * The business reminder time for the appointment-day choice. It is written by the day spinner,
	 * by the time picker and by reset().
	 */
	Calendar selectedStartTimeCal = Calendar.getInstance();
	/**
	 * The stored appointment calendar read by customDialog; PopulateData's local calStart is a
	 * different variable.
	 */
	Calendar calStart;
	/**
	 * Default reminder text built in customDialog and placed into the editable message field.
	 */
	String alarmText = "";

	/**
	 * Keeps the host activity for later context and HomeActivity casts.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;

	}

	/**
	 * Inflates the booking form. It copies the customer time values to SimpleReminderFragment
	 * before setView so the reminder tabs can read them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.vendor_selected_appointment,
				container, false);
		Log.v("TTT", "vendor accept reject detail data ");
		if (CustomerCurrent != 0) {
			SimpleReminderFragment.CustomerCurrent = CustomerCurrent;
			SimpleReminderFragment.CustomertimeZone = CustomertimeZone;
		}
		setView(fragmentView);
		return fragmentView;

	}

	/**
	 * Finds the form views, fills both spinners and sets every listener except the book button's,
	 * which PopulateData sets.
	 */
	private void setView(View view) {
		layoutReminderCust = (LinearLayout) view
				.findViewById(R.id.layoutReminderCust);
		// Opening the customer reminder first stores the appointment start as the reminder
		// calendar, then shows the tabbed dialog.
		layoutReminderCust.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(selectedStartTimeCal!=null){
					try {
						Log.v("YYY","YYY1 YYY"+selectedStartTimeCal.get(Calendar.DATE)+" "+selectedStartTimeCal.get(Calendar.MONTH)+" " + selectedStartTimeCal.get(Calendar.YEAR)
								+" " + selectedStartTimeCal.get(Calendar.HOUR) + " " + selectedStartTimeCal.get(Calendar.MINUTE) + " "+
								selectedStartTimeCal.get(Calendar.AM_PM));
						// A single "M" parses month text of one or two digits, so 3 and 03 both
						// parse. The same pattern is used for every appointment string in the
						// class.
						DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss"); 
						
						// Stores the appointment start as the reminder calendar before the
						// customer reminder dialog opens, in a calendar of its own, since
						// selectedStartTimeCal holds the business reminder's time. A parse
						// failure is reported and the dialog still opens.
						DateTime appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
						Calendar appointmentCal = Calendar.getInstance();
						appointmentCal.setTimeInMillis(appointmentTime.getMillis());
						Gson gson2 = new Gson();
						String startCalender = gson2
								.toJson(appointmentCal);
						SharedpreferenceValue.putCalReminder(startCalender,mContext.getApplicationContext());}
					catch (Exception e) {
						// A failed parse or store is only reported as a non-fatal analytics
						// exception, and the listener still opens the dialog.
						UILApplication application = (UILApplication) getActivity().getApplication();
						Tracker t = application.getDefaultTracker();
						t.send(new HitBuilders.ExceptionBuilder()
								.setDescription(
										new StandardExceptionParser(getActivity(), null)
												.getDescription(
														Thread.currentThread().getName(), e))
												.setFatal(false).build());

					}}

				customDialogForCustomer();
			}
		});

		layoutReminder = (LinearLayout) view.findViewById(R.id.layoutReminder);
		// Opens the business reminder dialog, which only records choices; the alarm itself is set
		// when the booking is made.
		layoutReminder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog();
			}
		});

		edtOther = (EditText) view.findViewById(R.id.edtOther);
		edtMsg = (EditText) view.findViewById(R.id.edtMsg);
		layoutBack = (ImageView) view.findViewById(R.id.layoutBack);
		btnAnotherAppointment = (Button) view
				.findViewById(R.id.btnAnotherAppointment);
		txtTime = (TextView) view.findViewById(R.id.txtTime);
		edtCustomer = (TextView) view.findViewById(R.id.edtCustomer);

		btnBookAppointment = (Button) view
				.findViewById(R.id.btnBookAppointment);

		sprNoOfPerson = (Spinner) view.findViewById(R.id.sprNoOfPerson);

		// Index 0 is a prompt, so each later position equals its people count. For example,
		// position 3 is "3", and the booking sends getSelectedItemPosition as the count.
		List<String> listPerson = new ArrayList<String>();
		listPerson.add("Select No Of Person");
		for (int i = 1; i <= 50; i++) {
			listPerson.add(i + "");
		}
		ArrayAdapter<String> adapterPerson = new ArrayAdapter<String>(
				mContext.getApplicationContext(),
				R.layout.row_item_country_spinner, listPerson);
		adapterPerson
				.setDropDownViewResource(R.layout.row_item_country_spinner);

		sprNoOfPerson.setAdapter(adapterPerson);

		sprAppointmentType = (Spinner) view
				.findViewById(R.id.sprAppointmentType);

		// valid_check requires a position above 0, and position 4 ("Other") shows edtOther so that
		// its text replaces the spinner text at booking.
		List<String> list = new ArrayList<String>();
		list.add("Select Appointment Type");
		list.add("General Appointment");
		list.add("Reservation");
		list.add("Class");
		list.add("Other");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				mContext.getApplicationContext(),
				R.layout.row_item_country_spinner, list);
		adapter.setDropDownViewResource(R.layout.row_item_country_spinner);

		sprAppointmentType.setAdapter(adapter);

		sprAppointmentType
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// "Other" shows the free-text appointment type field
						if (arg2 == 4) {
							edtOther.setVisibility(View.VISIBLE);
						} else {
							edtOther.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		layoutBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delegates back navigation to the activity.
				mContext.onBackPressed();
			}
		});

		// Logs an analytics event, then asks HomeActivity to show the add-appointment fragment.
		btnAnotherAppointment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication application = (UILApplication) getActivity()
						.getApplication();
				mTracker = application.getDefaultTracker();
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Vendor Select Appointment Screen")
						.setAction("AnotherAppointments Button").build());
				((HomeActivity) mContext)
						.showFragment(FragmentName.vendorAddAppointmentFragment);
			}
		});

		btnAttachment = (Button) view.findViewById(R.id.btnAttachment);
		// With an authenticated Dropbox session, this lists the root folder's files in an async
		// task. Otherwise it starts OAuth2 sign-in and the user has to tap again afterwards. Any
		// exception is reported as non-fatal.
		btnAttachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication application = (UILApplication) getActivity()
						.getApplication();
				mTracker = application.getDefaultTracker();
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Vendor Select Appointment Screen")
						.setAction("Attech Button").build());
				try {
					if (SplashScreenActivity.dropbox.getSession()
							.authenticationSuccessful()) {

						new ListUploadedDropboxFilesInBook(
								SplashScreenActivity.dropbox, "/", mContext)
								.execute();
					} else {
						SplashScreenActivity.dropbox.getSession()
								.startOAuth2Authentication(mContext);
					}
				} catch (Exception e) {

					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
							.setDescription(
									new StandardExceptionParser(getActivity(), null)
											.getDescription(
													Thread.currentThread().getName(), e))
											.setFatal(false).build());
					e.printStackTrace();
				}
			}
		});

		// Shows the chosen attachment name, which onResume refreshes from the static field.
		edtAttachment = (EditText) view.findViewById(R.id.edtAttachment);

	}

	/**
	 * Precondition: customDialogForCustomer must have set the dialog field, since it is dismissed
	 * before the six customer reminder values are stored for the booking.
	 */
	public void closeCustomDialog(String ReminderType, String ReminderStartDate,
			String ReminderEndDate, String ReminderTime, String ReminderDay,
			String ReminderMessage) {
		dialog.dismiss();
		this.ReminderType = ReminderType;
		this.ReminderStartDate = ReminderStartDate;
		this.ReminderEndDate = ReminderEndDate;
		this.ReminderTime = ReminderTime;
		this.ReminderDay = ReminderDay;
		this.ReminderMessage = ReminderMessage;

		
	}

	/**
	 * setData runs first so SimpleReminderFragment holds the customer time before the tabs build.
	 * Showing the dialog in the child manager is what lets it reach this fragment through
	 * getParentFragment.
	 */
	public void customDialogForCustomer() {

		try {
			setData();

			dialog = new CustomerReminderDialog();
			dialog.show(getChildFragmentManager(), "CustomerReminderDialog");
		} catch (Exception e) {

			UILApplication application = (UILApplication) getActivity()
					.getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(getActivity(), null)
									.getDescription(
											Thread.currentThread().getName(), e))
									.setFatal(false).build());
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the full-screen business reminder dialog with a default message, the day spinner, the
	 * time row and the confirm button. Any exception is reported and the dialog is not shown, for
	 * example when no stored calendar exists and calStart is null.
	 */
	public void customDialog() {

		try{

			// The local Dialog shadows the field of the same name, and the confirm button
			// dismisses this one.
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.add_reminder_book);

			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss"); 
			DateTime appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
			// The login data JSON supplies the vendor's user name for the greeting.
			String data = SharedpreferenceValue.getUserLoginData(mContext
					.getApplicationContext());
			Gson gson = new Gson();
			Type listType = new TypeToken<LoginUserData>() {
			}.getType();

			LoginUserData msg = gson.fromJson(data,
					listType);
			
			// Greets the vendor by user name and names the customer. The appointment follows as a
			// short day name, then day-month-year with dashes, then a 12-hour time with AM/PM.
			alarmText ="Hi " +msg.getNewRegistrations().getUsername()+" , Your appointment with "+HomeActivity.CustomerName+ " is "+appointmentTime.toString("EEE")+","+appointmentTime.toString("dd")+"-"+appointmentTime.toString("MM")+"-"+appointmentTime.toString("YYYY")+" at "+appointmentTime.toString("hh:mm a");

			Gson gson2 = new Gson();
			// Reads the calendar that PopulateData or the customer reminder row stored last.
			calStart = gson2.fromJson(SharedpreferenceValue.getCalReminder(mContext.getApplicationContext()),
					Calendar.class);
			LayoutAppointmentTime = (LinearLayout) dialog.findViewById(R.id.LayoutAppointmentTime);
			btnReminder = (Button) dialog.findViewById(R.id.btnReminder);
			edtMessage = (EditText) dialog.findViewById(R.id.edtMessage);
			edtMessage.setText(alarmText);

			edtAppointmentLength = (EditText) dialog.findViewById(R.id.edtAppointmentLength);



			// Opens the time picker in the child manager so that StartTimePickerFragment can reach
			// this fragment as its parent. The flag stops a second tap from stacking another
			// picker while the first is still being created.
			edtAppointmentLength.setOnClickListener(new OnClickListener() {
				DialogFragment timeFragment;
				@Override
				public void onClick(View v) {
					if(!startTimePickerIsOpen){

						timeFragment = new StartTimePickerFragment();
						FragmentManager fragmentManager = getChildFragmentManager();
						timeFragment.show(fragmentManager, "timePicker");
						startTimePickerIsOpen = true;}

				}
			});




			DateTime dtae = new DateTime(calStart.getTimeInMillis());
			// lstDays is a field, so this label stays changed for later dialogs until customDialog
			// writes it again.
			lstDays[1] = "Date of Appointment( "+dtae.toString("YYYY-MM-dd")+" )";
			sprDays = (Spinner) dialog.findViewById(R.id.sprDays);
			ArrayAdapter<String> typeadapter = new ArrayAdapter<String>(
					mContext.getApplicationContext(),
					R.layout.row_item_country_spinner, lstDays);
			sprDays.setAdapter(typeadapter);
			// The time row starts hidden, matching the prompt the spinner shows first.
			LayoutAppointmentTime.setVisibility(View.GONE);
			layoutAppointmentTimeIsVisible = false;
			sprDays.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {


					// Position 0 is the prompt, 1 is the appointment day with a chosen time, and 2
					// to 11 are whole-day offsets.
					daybefore = sprDays.getSelectedItemPosition();
					Log.v("RRR","Selected item positiosprDays.getSelectedItemPosition()  "+sprDays.getSelectedItem());
					if (daybefore == 0) {
						LayoutAppointmentTime.setVisibility(View.GONE);
						layoutAppointmentTimeIsVisible = false;
					} else if (daybefore == 1) {
						LayoutAppointmentTime.setVisibility(View.VISIBLE);
						layoutAppointmentTimeIsVisible = true;

						// HOUR gives the 12-hour value for display, while selectedStartTimeCal
						// takes HOUR_OF_DAY. At 14:05 the field shows "02:05 PM" and the reminder
						// becomes 14:05 on the appointment day.
						Calendar c = Calendar.getInstance();
						int currentHour = c.get(Calendar.HOUR);
						int currentMinute = c.get(Calendar.MINUTE);
						// The time shown is the reminder's until the picker changes it: now's time
						// of day on the appointment day.
						selectedStartTimeCal.setTimeInMillis(calStart.getTimeInMillis());
						selectedStartTimeCal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
						selectedStartTimeCal.set(Calendar.MINUTE, currentMinute);
						DecimalFormat formatter = new DecimalFormat("00");
						String currentHour1 = formatter.format(currentHour); 
						String currentMinute1 = formatter.format(currentMinute);
						if (c.get(Calendar.AM_PM) == Calendar.AM)
							strAMPM1 = "AM";
						else
							strAMPM1 = "PM";

						edtAppointmentLength.setText(currentHour1 + ":"+ currentMinute1 + " "+strAMPM1);


					} else {
						LayoutAppointmentTime.setVisibility(View.GONE);
						layoutAppointmentTimeIsVisible = false;
						// The stored calendar is read again on each choice, so offsets never pile
						// up on an earlier choice.
						Gson gson2 = new Gson();
						calendarDay = gson2.fromJson(SharedpreferenceValue.getCalReminder(mContext.getApplicationContext()),
								Calendar.class);
						// Position 2 ("1") gives 1-2 = -1, so one day before; position 11 ("10")
						// gives -9 + -1 = -10. Every position from 2 up yields a negative value,
						// so the branch below always runs.
						int subtractDays =1-sprDays.getSelectedItemPosition();
						Log.v("TTT", "subtractDays = " + subtractDays+" "+sprDays.getSelectedItemPosition());
						if (subtractDays < 1) {
							calendarDay.add(Calendar.DAY_OF_MONTH, subtractDays);
							Log.v("YYY","YYY YYY final"+calendarDay.get(Calendar.DATE)+" "+calendarDay.get(Calendar.MONTH)+" " + calendarDay.get(Calendar.YEAR)
									+" " + calendarDay.get(Calendar.HOUR) + " " + calendarDay.get(Calendar.MINUTE) + " "+
									calendarDay.get(Calendar.AM_PM));
							// An offset that lands at or before now puts the spinner back on its
							// prompt. The day choice is refused with
							// a toast.
							boolean	isValidReminderTimeSet = checkValidDateForReminder(calendarDay);
							if(!isValidReminderTimeSet){
								sprDays.setSelection(0);
								
								Toast.makeText(mContext.getApplicationContext(), "Please select a valid date that is prior to the appointment, this will ensure your customer gets their reminder.", Toast.LENGTH_SHORT).show();
								
							}
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			// Confirming only records that a reminder is wanted. The book button later arms the
			// alarm from calendarDay or selectedStartTimeCal.
			btnReminder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (valid_check_reminder()) {

						UILApplication application = (UILApplication) mContext.getApplication();
						mTracker = application.getDefaultTracker();
						mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Add Reminder Screen")
						.setAction("Reminder button").build());

						isreminderSet = true;

						dialog.dismiss();

					}
				}
			});

			dialog.show();

		} catch (Exception e) {

			Tracker t = ((UILApplication) getActivity().getApplication())
					.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(getActivity(), null)
									.getDescription(
											Thread.currentThread().getName(), e))
									.setFatal(false).build());
			e.printStackTrace();
		}
	}


	/**
	 * Every check runs even after one fails, so each invalid field is outlined in red at once.
	 * Returns true only when a day is chosen, the message is not empty and, with the time row
	 * shown, the time is present.
	 */
	public boolean valid_check_reminder() {

		boolean f = true;

		Log.v("TTT","position "+sprDays.getSelectedItem()+ sprDays.getSelectedItemPosition());

		// Position 0 is the "Please Select" prompt.
		if (sprDays.getSelectedItemPosition() == 0) {
			sprDays.requestFocus();
			((View) sprDays.getParent())
			.setBackgroundResource(R.drawable.spinner_round_red);
			f = false;
		} else  if (sprDays.getSelectedItem().toString() == lstDays[0]) {
			sprDays.requestFocus();
			((View) sprDays.getParent())
			.setBackgroundResource(R.drawable.spinner_round_red);
			f = false;
		}
		
		else {
			((View) sprDays.getParent())
			.setBackgroundResource(R.drawable.spinner_round);
		}

		if (edtMessage.getText().length() <= 0) {
			((View) edtMessage.getParent())
			.setBackgroundResource(R.drawable.spinner_round_red);
			f = false;
		} else {
			((View) edtMessage.getParent())
			.setBackgroundResource(R.drawable.spinner_round);
		}

		// The time text is checked only for the appointment-day choice. More than 8 characters is
		// refused; "hh:mm AM" is exactly 8.
		if(layoutAppointmentTimeIsVisible){
			if (edtAppointmentLength.getText().toString().length() <= 0) {
				((View) edtAppointmentLength.getParent())
				.setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			} else if (edtAppointmentLength.getText().toString().length() > 8) {
				((View) edtAppointmentLength.getParent())
				.setBackgroundResource(R.drawable.spinner_round_red);
				f = false;
			} else {
				((View) edtAppointmentLength.getParent())
				.setBackgroundResource(R.drawable.spinner_round);
			}}

		Log.v("555", "ff=  " + f);
		return f;
	}

	/**
	 * Here we add a Alarm to the System on a particular time setting as mentioned on the parameters.
	 * @param start Calendar object with the Date and Time Settings
	 * @param msg Custom Message String
	 * @param appointment Appointment value handed to the alarm receiver
	 */
	@SuppressLint("NewApi")
	private void addReminder(Calendar start, String msg, int appointment) {
		// Copies date and 12-hour time from start onto a fresh Calendar, so seconds and
		// milliseconds are those of now. It arms the alarm only when that time lies after now and
		// before the appointment, and otherwise shows a toast. Failures are reported as non-fatal.
		try{

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, start.get(Calendar.DATE));
			cal.set(Calendar.MONTH, start.get(Calendar.MONTH));
			cal.set(Calendar.YEAR, start.get(Calendar.YEAR));
			cal.set(Calendar.HOUR, start.get(Calendar.HOUR));
			cal.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
			cal.set(Calendar.AM_PM, start.get(Calendar.AM_PM));
			Log.v("YYY","cal = "+start.get(Calendar.DATE));
			Log.v("YYY","cal = "+start.get(Calendar.MONTH));
			Log.v("YYY","cal = "+start.get(Calendar.YEAR));
			Log.v("YYY","cal = "+start.get(Calendar.HOUR));
			Log.v("YYY","cal = "+start.get(Calendar.MINUTE));
			Log.v("YYY","cal = "+start.get(Calendar.AM_PM));
			Calendar c = Calendar.getInstance();
			// curCal is rebuilt from a second reading of now and ends at roughly the current
			// instant.
			Calendar curCal =  Calendar.getInstance();
			curCal.set(Calendar.DATE, c.get(Calendar.DATE));
			curCal.set(Calendar.MONTH, c.get(Calendar.MONTH));
			curCal.set(Calendar.YEAR, c.get(Calendar.YEAR));
			curCal.set(Calendar.HOUR, c.get(Calendar.HOUR));
			curCal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
			curCal.set(Calendar.AM_PM,c.get(Calendar.AM_PM));

			Log.v("TTT","Cuurent pass "+start.get(Calendar.DATE)+" "+start.get(Calendar.MONTH)+" "+
					start.get(Calendar.YEAR)+" "+start.get(Calendar.HOUR)+" "+start.get(Calendar.MINUTE)+" "+start.get(Calendar.AM_PM));
			Log.v("TTT","Cuurent  "+curCal.get(Calendar.DATE)+" "+curCal.get(Calendar.MONTH)+" "+
					curCal.get(Calendar.YEAR)+" "+curCal.get(Calendar.HOUR)+" "+curCal.get(Calendar.MINUTE)+" "+curCal.get(Calendar.AM_PM));

			DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss"); 
			DateTime appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);

			// The reminder must lie between now and the appointment itself
			if(cal.getTimeInMillis()>curCal.getTimeInMillis() &&    cal.getTimeInMillis()<appointmentTime.getMillis()){
				Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.alertstrong);
				// Below API level 23 no write-settings grant is needed. From there on, the default
				// alarm sound is replaced only when the app may write system settings.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getActivity()))
					RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
							RingtoneManager.TYPE_ALARM, uri);
				AlarmManager alarms1;
				alarms1 = (AlarmManager)getActivity().getSystemService(
						getActivity().ALARM_SERVICE);
				Log.v("Time",start.getTimeInMillis()+"");
				// The broadcast carries the reminder text, the appointment value and the vendor's
				// registration id for SetReminderForAppointment.
				Intent intent1 = new Intent(getActivity(), SetReminderForAppointment.class);
				intent1.putExtra(SetReminderForAppointment.ACTION_ALARM, SetReminderForAppointment.ACTION_ALARM);
				intent1.putExtra("alarmText", msg);
				intent1.putExtra("appointment", appointment);

				String data = SharedpreferenceValue.getUserLoginData(mContext
						.getApplicationContext());
				Gson gson = new Gson();
				Type listType = new TypeToken<LoginUserData>() {
				}.getType();

				LoginUserData msg1 = gson.fromJson(data,
						listType);
				String userId=msg1.getNewRegistrations().getRegistrationId()+"";
				intent1.putExtra("registerId", userId+"");
				Random r = new Random();
				// A random request code keeps each PendingIntent distinct, so a new alarm does not
				// replace an earlier one whose intent is equal. id keeps its old value when no
				// alarm is set.
				id = r.nextInt();
				PendingIntent pIntent1 = PendingIntent.getBroadcast(getActivity(), id, intent1, 0);
				alarms1.set(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pIntent1);} 

			else {
				Toast.makeText(mContext, "Sorry, You can't set Reminder.", Toast.LENGTH_SHORT).show();
			}

		}
		catch(Exception e){
			UILApplication application = (UILApplication) getActivity().getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(getActivity(), null)
									.getDescription(
											Thread.currentThread().getName(), e))
									.setFatal(false).build());
			e.printStackTrace();
		}
	}


	/**
	 * Returns true only when start lies strictly after the current instant; an equal time counts
	 * as invalid. Both the day spinner and the time picker use it.
	 */
	private boolean checkValidDateForReminder(Calendar start){
		// The stored calendar holds the appointment in its real month, as the customer reminder
		// row stores it too, so it is compared with now as it is.
		Calendar curCal =  Calendar.getInstance();

		Log.v("YYY", curCal.get(Calendar.HOUR) + " "
				+ curCal.get(Calendar.MINUTE) + " " + curCal.get(Calendar.AM_PM) +" "+
				curCal.get(Calendar.DATE) +" "+curCal.get(Calendar.MONTH)+" ");
		Log.v("YYY", start.get(Calendar.HOUR) + " "
				+ start.get(Calendar.MINUTE) + " " + start.get(Calendar.AM_PM) +" "+
				start.get(Calendar.DATE) +" "+start.get(Calendar.MONTH)+" ");
		Log.v("YYY", "Cuurent "+curCal.getTimeInMillis()+"-----------my "+start.getTimeInMillis());
		return  (start.getTimeInMillis()> curCal.getTimeInMillis());
	}

	/**
	 * Fills the booking form with the selected appointment and wires up the booking button.
	 * */
	@SuppressLint("NewApi")
	public void PopulateData() {
		// Parses the appointment strings, stores the local-time reminder calendar, fills the
		// customer name and time text, sets the book button and clears the form. Any parse failure
		// is reported and skips whatever comes after it.
		try{
			// Expects "year-month-day" before a "T". Hour and minute come from appointmentTime
			// after its "T".
			String[] appointmentDate = HomeActivity.appointmentDate.split("T")[0].split("-");
			Calendar calStart=Calendar.getInstance();
			calStart.set(Calendar.YEAR, Integer.parseInt(appointmentDate[0]));
			// The month text is 1-based while Calendar.MONTH is 0-based. For month text "03",
			// MONTH is set to 2.
			calStart.set(Calendar.MONTH, Integer.parseInt(appointmentDate[1]) - 1);
			calStart.set(Calendar.DATE, Integer.parseInt(appointmentDate[2]));
			String splitHHMM[] = HomeActivity.appointmentTime.split("T")[1].split(":");
			calStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitHHMM[0]));
			calStart.set(Calendar.MINUTE, Integer.parseInt(splitHHMM[1]));

			// The 12-hour pattern with a marker is split back into fields below. Because both
			// sides use the default zone, calLocal ends up on the same minute as calStart.
			SimpleDateFormat sdfAmerica = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");




			sdfAmerica.setTimeZone(TimeZone.getDefault());
			String sDateInAmerica = sdfAmerica.format(calStart.getTime());  
			Log.v("TTT", "sDateInAmerica = " + sDateInAmerica);
			String[] SplitDateAndTime = sDateInAmerica.split(" ");
			String[] splitDate = SplitDateAndTime[0].split("-");
			int dd = Integer.parseInt(splitDate[0]);
			int mon = Integer.parseInt(splitDate[1]);
			Log.v("PPP","mon Integer.parseInt(fullDate[1]) = " + mon);
			int yy = Integer.parseInt(splitDate[2]);
			String splitTime[] = SplitDateAndTime[1].split(":");
			// hh is 12-hour: 14:30 formats as "02:30:00 PM", giving hh 2 and a PM marker, which
			// HOUR and AM_PM below rebuild into 14:30.
			int hh = Integer.parseInt(splitTime[0]);
			int mm = Integer.parseInt(splitTime[1]);
			int amPM;
			if(SplitDateAndTime[2].equalsIgnoreCase("am"))
				amPM = Calendar.AM;
			else
				amPM = Calendar.PM;
			Calendar calLocal = Calendar.getInstance();
			calLocal.set(Calendar.YEAR, yy);
			// mon comes from the "MM" output and is 1-based while Calendar.MONTH is 0-based. The
			// customer reminder row stores the real month, so this one is stored so too.
			calLocal.set(Calendar.MONTH, mon - 1);
			calLocal.set(Calendar.DATE, dd);
			calLocal.set(Calendar.HOUR, hh);
			calLocal.set(Calendar.MINUTE, mm);
			calLocal.set(Calendar.AM_PM, amPM);
			Log.v("YYY","YYY1 YYY"+calLocal.get(Calendar.DATE)+" "+calLocal.get(Calendar.MONTH)+" " + calLocal.get(Calendar.YEAR)
					+" " + calLocal.get(Calendar.HOUR) + " " + calLocal.get(Calendar.MINUTE) + " "+
					calLocal.get(Calendar.AM_PM));
			Gson gson2 = new Gson();
			String startCalender = gson2
					.toJson(calLocal);
			// customDialog reads this JSON back as the appointment calendar.
			SharedpreferenceValue.putCalReminder(startCalender,mContext.getApplicationContext());
			edtCustomer.setText(HomeActivity.CustomerName);

			// Books on tap. It validates, arms the business alarm if one was confirmed, picks a
			// purchase id, then sends one of four request variants.
			btnBookAppointment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UILApplication application = (UILApplication) mContext.getApplication();
					mTracker = application.getDefaultTracker();
					mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Book Appointment Screen")
					.setAction("Add Appointment button").build());

					Log.i("stauts", isreminderSet + "");
					if (valid_check()) {
						Calendar currentTime = Calendar.getInstance();


						// Only a reminder confirmed in its dialog is armed. A visible time row
						// means the appointment day was chosen, so the picked time is used.
						// Otherwise the reminder comes from the day offset in calendarDay.
						if(isreminderSet && layoutAppointmentTimeIsVisible){
							// Picks the reminder calendar: the appointment-day time when the time
							// row is shown, otherwise calendarDay from the day offset.
							if(selectedStartTimeCal==null){
								Calendar c = Calendar.getInstance();
								int currentHour = c.get(Calendar.HOUR_OF_DAY);
								int currentMinute = c.get(Calendar.MINUTE);

								selectedStartTimeCal = Calendar.getInstance();
							}
							if(selectedStartTimeCal!=null){
								// The picker leaves selectedStartTimeCal on the appointment day
								// at the picked time.
								addReminder(selectedStartTimeCal,edtMessage.getText().toString(), SharedpreferenceValue.getCalReminderAppointment(mContext.getApplicationContext()));
							}}
						else{
							if(isreminderSet && calendarDay!=null){
								// calendarDay was read from the stored calendar, the appointment
								// less the days chosen.

								addReminder(calendarDay,edtMessage.getText().toString(), SharedpreferenceValue.getCalReminderAppointment(mContext.getApplicationContext()));
							}
						}
						Log.v("555", "HomeActivity.appointmentDate = " + HomeActivity.appointmentTime);
						String[] groupDate = HomeActivity.appointmentTime.toString().split("T");
						String[] fullDate = groupDate[0].split("-");
						String[] fullhhmm = groupDate[1].split(":");
						Calendar cal=Calendar.getInstance();
						cal.set(Calendar.YEAR, Integer.parseInt(fullDate[0]));
						cal.set(Calendar.MONTH, Integer.parseInt(fullDate[1]) - 1);
						cal.set(Calendar.DATE, Integer.parseInt(fullDate[2]));
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fullhhmm[0]));
						cal.set(Calendar.MINUTE, Integer.parseInt(fullhhmm[1]));

						// Loops over the login data's appointment packages. A valid "Free" package
						// always overwrites PurchaseId, while a valid "Purchased" one fills it
						// only while it is 0.
						try {
							String data = SharedpreferenceValue
									.getUserLoginData(getActivity());

							Gson gson = new Gson();
							Type listType = new TypeToken<LoginUserData>() {
							}.getType();

							LoginUserData msg = gson.fromJson(data,
									listType);

							// With a valid Purchased id 7 listed before a valid Free id 3, the
							// loop first takes 7, then 3 replaces it, so a valid Free package
							// wins.
							for (int k = 0; k < msg
									.getAppointmentCount().size(); k++) {
								if (((AppointmentCount) msg.getAppointmentCount().get(k))
										.getPackageFlag()
										.equals("Free")
										&& ((AppointmentCount) msg.getAppointmentCount()
										.get(k)).isIsValid()) {
									PurchaseId = ((AppointmentCount) msg
											.getAppointmentCount()
											.get(k)).getPurchaseId();
								} else if (((AppointmentCount) msg
										.getAppointmentCount().get(k))
										.getPackageFlag()
										.equals("Purchased")
										&& ((AppointmentCount) msg.getAppointmentCount()
										.get(k)).isIsValid()) {
									if(PurchaseId == 0){
										PurchaseId = ((AppointmentCount) msg.getAppointmentCount()
												.get(k)).getPurchaseId();
										Log.i("PurchaseId", PurchaseId + "");
									}
								}
							}

						} catch (Exception e) {

							Tracker t = ((UILApplication) getActivity()
									.getApplication()).getDefaultTracker();
							t.send(new HitBuilders.ExceptionBuilder()
							.setDescription(
									new StandardExceptionParser(getActivity(), null)
											.getDescription(
													Thread.currentThread().getName(), e))
													.setFatal(false).build());

						}
						
						// The start string is passed twice, and the end comes from
						// appointmentEndTime, both rewritten in the same pattern.
						DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss"); 
						DateTime appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
						DateTime appointmentEndTime = formatter1.parseDateTime(HomeActivity.appointmentEndTime);
						// cal1 stays at now unless a reminder was confirmed; then it takes the
						// reminder time chosen the same way as for the alarm.
						Calendar cal1=Calendar.getInstance();

						// A hidden edtOther sends the spinner text as the type, while a shown one
						// sends the typed text. Without a reminder, the reminder text and id go as
						// empty strings.
						if(edtOther.getVisibility() == View.GONE){

							if (isreminderSet == true) {

								if(layoutAppointmentTimeIsVisible)
									cal1.setTimeInMillis(selectedStartTimeCal.getTimeInMillis());
								else
									cal1.setTimeInMillis(calendarDay.getTimeInMillis());
								
								new VendorBookAppointmentAsync(
										getActivity(),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentEndTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										sprAppointmentType.getSelectedItem()
										.toString(), sprNoOfPerson
										.getSelectedItemPosition() + "",
										HomeActivity.CustomerName,
										edtMsg.getText().toString(),
										attachmentFileName,
										attachmentLink, "",ReminderType,
										ReminderStartDate,ReminderEndDate,
										ReminderTime,ReminderDay,
										ReminderMessage,PurchaseId+"",edtMessage.getText().toString()
										,id+"",cal1,isreminderSet).execute();

							} else {
								new VendorBookAppointmentAsync(
										getActivity(),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentEndTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										sprAppointmentType.getSelectedItem()
										.toString(),
										sprNoOfPerson
										.getSelectedItemPosition() + "",
										HomeActivity.CustomerName,
										edtMsg.getText().toString(),
										attachmentFileName,
										attachmentLink, "",ReminderType,
										ReminderStartDate,ReminderEndDate,
										ReminderTime,ReminderDay,
										ReminderMessage,PurchaseId+"","","",cal1,isreminderSet).execute();
							}
						} else {
							if (isreminderSet == true) {

								if(layoutAppointmentTimeIsVisible)
									cal1.setTimeInMillis(selectedStartTimeCal.getTimeInMillis());
								else
									cal1.setTimeInMillis(calendarDay.getTimeInMillis());
								new VendorBookAppointmentAsync(
										getActivity(),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentEndTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										edtOther.getText().toString(),
										sprNoOfPerson
										.getSelectedItemPosition() + "",
										HomeActivity.CustomerName,
										edtMsg.getText().toString(),
										attachmentFileName,
										attachmentLink, "",ReminderType,
										ReminderStartDate,ReminderEndDate,
										ReminderTime,ReminderDay,
										ReminderMessage,PurchaseId+"",edtMessage.getText().toString(),id+"",cal1,isreminderSet).execute();

							} else {
								new VendorBookAppointmentAsync(
										getActivity(),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										appointmentEndTime.toString("yyyy-M-dd'T'HH:mm:ss"),
										edtOther.getText().toString(),
										sprNoOfPerson
										.getSelectedItemPosition() + "",
										HomeActivity.CustomerName,
										edtMsg.getText().toString(),
										attachmentFileName,
										attachmentLink, "",ReminderType,
										ReminderStartDate,ReminderEndDate,
										ReminderTime,ReminderDay,
										ReminderMessage, PurchaseId+"","","",cal1,isreminderSet).execute();
							}
						}
					}
				}
			});

			// Puts both spinners back on their prompts for the next booking.
			sprAppointmentType.setSelection(0);
			sprNoOfPerson.setSelection(0);

			Log.v("PPP", "HomeActivity.appointmentTime = " + HomeActivity.appointmentTime);
			Log.v("PPP", "HomeActivity.appointmentDate = " + HomeActivity.appointmentDate);

			txtTime.setText(setAppointmentTime(
					HomeActivity.appointmentDate,HomeActivity.appointmentTime));

			// Clears the free text and attachment so nothing carries over from an earlier booking.
			edtOther.setText("");
			edtMsg.setText("");
			attachmentLink = "";
			attachmentFileName = "";
			// Static too: an own reminder of an earlier booking is not this booking's.
			isreminderSet = false;

		} catch (Exception e) {
			Tracker t = ((UILApplication) getActivity().getApplication())
					.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder().setDescription(
					new StandardExceptionParser(getActivity(), null).getDescription(
							Thread.currentThread().getName(), e)).setFatal(false)
							.build());
			e.printStackTrace();
		}
	}

	/**
	 * Displays the Date and Time with detailed Hrs and Min specifications of an Appointment.
	 * @param appointmentDate The Date of the Appointment.
	 * @param startTime The Staring Time of the Appointment.
	 * @return Appointment Date and Start Time in a string format
	 */
	public String setAppointmentTime(String appointmentDate, String startTime) {
		Log.i("start", startTime);
		Log.i("appointmentDate", appointmentDate);

		DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss"); 
		formatter1.parseDateTime(startTime);

		DateTime appoinmetTime = formatter1.parseDateTime(startTime);

		String appointmentTime1 = appoinmetTime.toString("hh") + ":" + appoinmetTime.toString("mm") + " "
				+ appoinmetTime.toString("a")
				+ " on "  
				+ appoinmetTime.toString("EEE") + "," 
				+ appoinmetTime.toString("dd") + " "
				+ appoinmetTime.toString("MMM") + " "
				+ appoinmetTime.toString("YYYY");
		Log.i("date", appoinmetTime.toString());
		return appointmentTime1;
	}

	/**
	 * Performs validations on the Appointment fields like Appointment Type, No of persons and other custom type. 
	 * @return the success of failure of the validation
	 */
	private boolean valid_check() {

		// Every check runs so all invalid fields are marked together. A missing customer reminder
		// also shows a toast.
		boolean result = true;

		if (ReminderStartDate==null) {
			result = false;
			Toast.makeText(getActivity().getApplicationContext(), "Please set customer reminder", Toast.LENGTH_SHORT).show();
		}

		// Position 0 of each spinner is its prompt, so a choice must have a position above 0.
		if (sprAppointmentType.getSelectedItemPosition() > 0) {
			((View) sprAppointmentType.getParent())
					.setBackgroundResource(R.drawable.balck_boder);
		} else {
			result = false;
			((View) sprAppointmentType.getParent())
					.setBackgroundResource(R.drawable.red_border);
		}

		if (sprNoOfPerson.getSelectedItemPosition() > 0) {
			((View) sprNoOfPerson.getParent())
					.setBackgroundResource(R.drawable.balck_boder);
		} else {
			result = false;
			((View) sprNoOfPerson.getParent())
					.setBackgroundResource(R.drawable.red_border);
		}

		// The custom type text counts only while edtOther is shown, which is while "Other" is
		// chosen.
		if (edtOther.getVisibility() == View.VISIBLE) {
			if (edtOther.getText().length() <= 0) {
				edtOther.setBackgroundResource(R.drawable.red_border);
				result = false;

			} else {

				edtOther.setBackgroundResource(R.drawable.balck_boder);
			}
		}

		return result;
	}

	/**
	 * Refreshes the attachment field each time the fragment returns, so a file name set while it
	 * was away appears.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.v("TTT", "vendor book resume");
		try {
			edtAttachment.setText(attachmentFileName);
		} catch (Exception e) {

			UILApplication application = (UILApplication) getActivity()
					.getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(getActivity(), null)
									.getDescription(
											Thread.currentThread().getName(), e))
									.setFatal(false).build());

		}
	}

	/**
	 * This function is used to reset the fields in the Appointment forms.
	 * */
	public void reset() {
		// Starts the business reminder time from now again and puts the spinner borders back to
		// normal before showing the current customer and time.
		selectedStartTimeCal = Calendar.getInstance();

		((View) sprAppointmentType.getParent())
				.setBackgroundResource(R.drawable.balck_boder);
		((View) sprNoOfPerson.getParent())
				.setBackgroundResource(R.drawable.balck_boder);
		Log.i("name", HomeActivity.CustomerName);
		Log.i("time", HomeActivity.appointmentDate + HomeActivity.appointmentTime);
		edtCustomer.setText(HomeActivity.CustomerName);
		txtTime.setText(setAppointmentTime(HomeActivity.appointmentDate,
				HomeActivity.appointmentTime));
	}


	/**
	 * Copies the customer time values into SimpleReminderFragment, but only when CustomerCurrent
	 * is non-zero.
	 */
	public void setData() {
		if (CustomerCurrent != 0) {
			SimpleReminderFragment.CustomerCurrent = CustomerCurrent;
			SimpleReminderFragment.CustomertimeZone = CustomertimeZone;
		}
	}

	/**
	 * Tabbed dialog for the customer reminder. Shown in this fragment's child manager, it reaches
	 * this fragment as its parent and hands it to the tab adapter.
	 */
	public static class CustomerReminderDialog extends DialogFragment {

		WrapContentHeightViewPager pagerReminder;
		PagerSlidingTabStrip tabsReminder;
		private View view;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The cast needs the dialog to be shown from this fragment's child manager, as
			// customDialogForCustomer does.
			VendorSelectAppointmentForBookFragment host = (VendorSelectAppointmentForBookFragment) getParentFragment();
			view = inflater.inflate(R.layout.add_reminder_customer_book,
					container);

			LinearLayout layoutMian = (LinearLayout) view
					.findViewById(R.id.layoutMian);
			// The root is given the screen's full size as its minimum so the dialog fills the
			// display.
			int width = getActivity().getResources().getDisplayMetrics().widthPixels;
			int height = getActivity().getResources().getDisplayMetrics().heightPixels;
			layoutMian.setMinimumHeight(height);
			layoutMian.setMinimumWidth(width);
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			pagerReminder = (WrapContentHeightViewPager) view
					.findViewById(R.id.pagerReminder);
			tabsReminder = (PagerSlidingTabStrip) view
					.findViewById(R.id.tabsReminder);

			final ReminderTabAdapter adapter = new ReminderTabAdapter(
					getChildFragmentManager(), CONTENT,
					host);

			pagerReminder.setAdapter(adapter);
			tabsReminder.setViewPager(pagerReminder);
			tabsReminder.setBackground(getActivity().getResources().getDrawable(
					R.color.more_light_blue));
			tabsReminder.setIndicatorColor(getActivity().getResources()
					.getColor(R.color.transparent));
			// A 7-pixel indicator in a transparent colour, so the tab indicator is not visible.
			tabsReminder.setIndicatorHeight(7);
			tabsReminder.setTextColor(getActivity().getResources().getColor(
					R.color.grayText));

			pagerReminder.setCurrentItem(0);

			pagerReminder.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				// Refreshes the view of the tab just selected, through the fragments held by the
				// adapter.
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
			});

			return view;
		}

		@Override
		public void onActivityCreated(Bundle arg0) {
			super.onActivityCreated(arg0);
		}
	}

	/**
	 * Time picker for the business reminder on the appointment day; its parent fragment must be
	 * VendorSelectAppointmentForBookFragment.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static class StartTimePickerFragment extends DialogFragment  implements
	TimePickerDialog.OnTimeSetListener {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			VendorSelectAppointmentForBookFragment host = (VendorSelectAppointmentForBookFragment) getParentFragment();
			Log.v("TTT","hourOfDay = "+hourOfDay+" minute = "+minute);
			// Clears the guard so the time field can open a picker again.
			host.startTimePickerIsOpen = false;
			
			DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss"); 
			DateTime appointmentTime = formatter1.parseDateTime(HomeActivity.appointmentTime);
			Log.i("date", appointmentTime.toString());
			Log.i("date_Milis", appointmentTime.getMillis()+"");
			// Takes the date from the appointment, then the picked hour and minute, so the
			// reminder lands on the appointment day at that time.
			host.selectedStartTimeCal.setTimeInMillis(appointmentTime.getMillis());
			
			host.selectedStartTimeCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			host.selectedStartTimeCal.set(Calendar.MINUTE, minute);
			Calendar c = Calendar.getInstance();
			String strHour, strMinute, strAMPM;
			// Pads hour and minute below 10 with a zero. Picking 9:05 shows "09:05 AM"; picking
			// 12:30 has HOUR 0 and shows "00:30 PM".
			if(host.selectedStartTimeCal.get(Calendar.HOUR)<10&&host.selectedStartTimeCal.get(Calendar.MINUTE)<10){
				strHour = "0"+host.selectedStartTimeCal.get(Calendar.HOUR);
				strMinute = "0"+host.selectedStartTimeCal.get(Calendar.MINUTE);
				
				if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}else if(host.selectedStartTimeCal.get(Calendar.HOUR)<10){
				strHour = "0"+host.selectedStartTimeCal.get(Calendar.HOUR);
				strMinute = ""+host.selectedStartTimeCal.get(Calendar.MINUTE);
				if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}else if(host.selectedStartTimeCal.get(Calendar.MINUTE)<10){
				strHour = ""+host.selectedStartTimeCal.get(Calendar.HOUR);
				strMinute = "0"+host.selectedStartTimeCal.get(Calendar.MINUTE);
				if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}else{
				strHour = ""+host.selectedStartTimeCal.get(Calendar.HOUR);
				strMinute = ""+host.selectedStartTimeCal.get(Calendar.MINUTE);
				if (host.selectedStartTimeCal.get(Calendar.AM_PM) == Calendar.AM)
					strAMPM = "AM";
				else
					strAMPM = "PM";
			}

			// The field keeps the picked time even when the check fails. Only the text field is
			// left unchanged then.
			boolean isValidStartTimeSet = host.checkValidDateForReminder(host.selectedStartTimeCal);
			// A time at or before now leaves the field's old text in place.
			if(isValidStartTimeSet){
				host.edtAppointmentLength.setText(strHour + ":"
						+ strMinute +" "+strAMPM);
			}
			
			Log.v("TTT", "hourOfDay = "+hourOfDay+" minute = "+minute+" edtAppointmentLength = "+host.edtAppointmentLength.getText());
			Log.v("TTT", "Start Calender Time = "+host.selectedStartTimeCal.get(Calendar.HOUR)+":"+host.selectedStartTimeCal.get(Calendar.MINUTE)+" "+host.selectedStartTimeCal.get(Calendar.AM_PM));
		}
		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Opens at selectedStartTimeCal's hour and minute, or at now when it is null, with the
			// 24-hour view off.
			VendorSelectAppointmentForBookFragment host = (VendorSelectAppointmentForBookFragment) getParentFragment();
			TimePickerDialog dialog;
			// The guard is cleared as soon as the dialog is built.
			host.startTimePickerIsOpen = false;
			if (host.selectedStartTimeCal == null) {
				Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				dialog = new TimePickerDialog(getActivity(), this, hour, minute,
						false);
			} else {
				int hour = host.selectedStartTimeCal.get(Calendar.HOUR_OF_DAY);
				int minute = host.selectedStartTimeCal.get(Calendar.MINUTE);
				dialog = new TimePickerDialog(getActivity(), this, hour, minute,
						false);
			}
			return dialog;
		}
	}
}
