/*
 * Lets the user pick Outlook, Google or Yahoo as the calendar to sync and records that choice per
 * registration. onCreate reports a screen view, reads the "type" extra and calls SetView, which
 * wires the radio buttons to changeListener and the submit button to its handler. On submit,
 * checkAccountisCreated tests the chosen name against the device accounts. On a match the choice
 * goes into SplashScreenActivity's static list, is saved to preferences as JSON, and the screen
 * closes; otherwise a dialog asks for the account. Exceptions are sent to the tracker as non-fatal
 * and printed.
 */
package com.quavevo.mykaliBusiness;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.model.CalenderChooser;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CalenderSync extends Activity {
	ImageView imgBack;
	RadioButton outlookCal, googleCal,  yahooCalSync;
	TextView btnSubmit;
	/**
	 * Calendar name that is matched against account types and saved in the chooser list; the
	 * submit handler sets it to "outlook", "google" or "yahoo".
	 */
	String calendarType = "";
	/**
	 * Value of the "type" extra, read in onCreate and only logged.
	 */
	String userType;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_cal);
		
		UILApplication application = (UILApplication)getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("CalenderSync Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// A failure while reading the extra is reported to the tracker as a non-fatal exception,
		// and setup still continues with SetView.
		try{
			userType = getIntent().getStringExtra("type");
			Log.v("userType","userType = " + userType);
		} catch (Exception e) {
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null)
							.getDescription(Thread.currentThread()
									.getName(), e)).setFatal(false).build());
			e.printStackTrace();
			e.printStackTrace();
		}
		
		SetView();
	}

	private void SetView() {
		try{
			imgBack = (ImageView) findViewById(R.id.imgBack);
		if(isFromEdit){
			imgBack.setVisibility(View.VISIBLE);
		} else {
			imgBack.setVisibility(View.GONE);
		}
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		outlookCal = (RadioButton) findViewById(R.id.outlookCal);
		outlookCal.setOnCheckedChangeListener(changeListener);
		googleCal = (RadioButton) findViewById(R.id.googleCal);
		googleCal.setOnCheckedChangeListener(changeListener);
		yahooCalSync = (RadioButton) findViewById(R.id.yahooCalSync);
		yahooCalSync.setOnCheckedChangeListener(changeListener);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("TTT", "btnSubmit click... type = " + userType);
				
				// Stays -1 when no button is checked, and in that case the handler does nothing
				// further.
				int selectedId = -1;
				if (outlookCal.isChecked()) {
					selectedId = outlookCal.getId();
				} else if (googleCal.isChecked()) {
					selectedId = googleCal.getId();
				} else if (yahooCalSync.isChecked()) {
					selectedId = yahooCalSync.getId();
				}
				
				Log.v("TTT", "selectedId click..."+selectedId);
				if (selectedId != -1) {
					// Maps the checked button's id to the calendar name, so checking googleCal
					// yields "google".
					if(selectedId == R.id.outlookCal) {
						calendarType = "outlook";
					} else if(selectedId == R.id.googleCal) {
						calendarType = "google";
					} else if(selectedId == R.id.yahooCalSync) {
						calendarType = "yahoo";
					}
					
					boolean isValid = false;
					if(calendarType != "") {
						isValid = checkAccountisCreated(calendarType);
						Log.v("TTT", "isValid = " + isValid);
					} else {
						try {
	                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CalenderSync.this);
	 
	                        // set dialog message
	                        alertDialogBuilder.setTitle("Warning");
	                        alertDialogBuilder
	                                .setMessage("Select Calendar to Sync.")
	                                .setCancelable(false)
	                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int id) {
	                                        dialog.cancel();
	                                    }
	                                });
	 
	                        // create alert dialog
	                        AlertDialog alertDialog = alertDialogBuilder.create();
	 
	                        // show it
	                        alertDialog.show();
	                    } catch (Exception e) {
	                    	UILApplication application = (UILApplication)getApplication();
		    				Tracker t = application.getDefaultTracker();
		    				t.send(new HitBuilders.ExceptionBuilder()
		    						.setDescription(new StandardExceptionParser(CalenderSync.this, null)
		    								.getDescription(Thread.currentThread()
		    										.getName(), e)).setFatal(false).build());
	                        e.printStackTrace();
	                    }
					}
					Log.v("TTT", "isValid click..."+isValid);
					if(isValid) {
						
						// The registration id comes from the stored login data so that the choice
						// can be keyed to this registration.
						Gson gson = new Gson();
		            	String calenderChooserListString;
		            	String json = SharedpreferenceValue.getUserLoginData(CalenderSync.this.getApplicationContext());
		            	Type	type = new TypeToken<LoginUserData>() {}.getType();
		            	LoginUserData msg = gson.fromJson(json, type);
		            	int registrationId = msg.getNewRegistrations().getRegistrationId();
						CalenderChooser itemCalenderChooser = new CalenderChooser(registrationId, calendarType);
		            	
		            	// The static list is created on first use. The new choice replaces this
		            	// registration's earlier one (LoginAsync takes the first match).
		            	if(SplashScreenActivity.calenderChooserList != null) {
		            		for (int k = SplashScreenActivity.calenderChooserList.size() - 1; k >= 0; k--) {
		            			if (SplashScreenActivity.calenderChooserList.get(k).getRegistrationId() == registrationId) {
		            				SplashScreenActivity.calenderChooserList.remove(k);
		            			}
		            		}
		            		SplashScreenActivity.calenderChooserList.add(itemCalenderChooser);
		            	} else {
		            		SplashScreenActivity.calenderChooserList = new ArrayList<CalenderChooser>();
		            		SplashScreenActivity.calenderChooserList.add(itemCalenderChooser);
		            	}
		            	SplashScreenActivity.syncCalendarName = calendarType;
		            	// The whole list is serialized, so choices saved for other registrations
		            	// stay in preferences alongside this one.
		            	calenderChooserListString = gson.toJson(SplashScreenActivity.calenderChooserList);
		            	SharedpreferenceValue.putCalendarChooserList(calenderChooserListString,getApplicationContext());
		            
		            	// Reloads the list from preferences so the static copy holds exactly what
		            	// was persisted.
		            	calenderChooserListString = SharedpreferenceValue.getCalendarChooserList(CalenderSync.this.getApplicationContext());
		            	Type chooserListType = new TypeToken<List<CalenderChooser>>() {}.getType();
		            	SplashScreenActivity.calenderChooserList = new ArrayList<CalenderChooser>();
		            	SplashScreenActivity.calenderChooserList = gson.fromJson(calenderChooserListString, chooserListType);
		            	
		            	// Tells HomeActivity that the user came back through calendar sync.
		            	HomeActivity.isFromCalendarSync = true;
		            	String result = SharedpreferenceValue.getCalResult(CalenderSync.this.getApplicationContext());
		            	// When a stored calendar result exists, the screen closes with the custom
		            	// transition; otherwise it just finishes.
		            	if(result.length()>0) {
		            	CalenderSync.this.finish();
		            			CalenderSync.this.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
		            			Log.v("TTT", "finish if");
		            	} else {
		            		Log.v("TTT", "finish else");
		            		CalenderSync.this.finish();
		            	}
					} else {
						// No device account matched, so the user is asked to add one, for example
						// "Please Create yahoo Account.".
						try {
	                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CalenderSync.this);
	 
	                        // set dialog message
	                        alertDialogBuilder.setTitle("Message");
	                        alertDialogBuilder
	                                .setMessage("Please Create " + calendarType + " Account.")
	                                .setCancelable(false)
	                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog, int id) {
	                                        dialog.cancel();
	                                    }
	                                });
	 
	                        // create alert dialog
	                        AlertDialog alertDialog = alertDialogBuilder.create();
	 
	                        // show it
	                        alertDialog.show();
	                    } catch (Exception e) {
	                    	UILApplication application = (UILApplication)getApplication();
		    				Tracker t = application.getDefaultTracker();
		    				t.send(new HitBuilders.ExceptionBuilder()
		    						.setDescription(new StandardExceptionParser(CalenderSync.this, null)
		    								.getDescription(Thread.currentThread()
		    										.getName(), e)).setFatal(false).build());
	                        e.printStackTrace();
							e.printStackTrace();
	                    }
					}
				}
			}
		});
		}catch (Exception e) {
			UILApplication application = (UILApplication)getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(CalenderSync.this, null)
							.getDescription(Thread.currentThread()
									.getName(), e)).setFatal(false).build());
			e.printStackTrace();
			e.printStackTrace();
		}
	}

	/**
	 * Scans the accounts on the device and returns true at the first one whose type contains
	 * calendarType, e.g. a "com.google" account for "google". Both branches apply the same
	 * substring test, so the calendar syncable value does not change the result. It returns false
	 * when there are no accounts or none match.
	 */
	private boolean checkAccountisCreated(String calendarType) {
		int is_syncable = 0;

		// Let's find out the current status
		AccountManager am = AccountManager.get(CalenderSync.this);
		Account[] accounts = am.getAccounts();

		for (Account account : accounts) {
			is_syncable = ContentResolver.getIsSyncable(account ,
					CalendarContract.AUTHORITY) ;

			if(is_syncable > 0
					&& !account.type.contains("yahoo"))
			{
				if(account.type.contains(calendarType)) {
					return true;
				}
			} else {
				if(account.type.contains(calendarType)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Acts as a manual radio group for the three buttons: it unchecks all of them and then puts
	 * the changed button back into its new state. Tapping googleCal while outlookCal is checked
	 * ends with only googleCal checked.
	 */
	CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Log.v("TTT", "isChecked..." + isChecked);
			outlookCal.setChecked(false);
			googleCal.setChecked(false);
			yahooCalSync.setChecked(false);
			buttonView.setChecked(isChecked);
		}
	};

	/**
	 * Closes the screen with the reverse of the custom transition.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
	/**
	 * Read by SetView: when true imgBack is made visible, otherwise it is set to GONE.
	 */
	boolean isFromEdit = false;
}
