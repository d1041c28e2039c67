/*
 * Screen for choosing a new date and time slot for an existing appointment. It is opened with the
 * old appointment's "date" string and "appointmentId" extras and preselects that day on a
 * collapsible calendar that spans today to one year ahead. Picking a day requests the vendor's
 * free slots through GetVendorBookAppointmentDataAsync, and loadAppointmentData binds the returned
 * vendor details and slots. The static appointmentDate, appointmentTime, appointmentEndTime and
 * isDone fields hold the pending choice. The "select" menu item sends that choice with
 * ReshuldeAppoinmetsAysnc, and a 1222 result from a launched activity is passed back to the
 * caller.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.collapsecalendarview.CalendarManager;
import com.collapsecalendarview.CollapsibleCalendarView;
import com.collapsecalendarview.model.CollapsibleState;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.adapter.ReshuldeAdapter;
import com.quavevo.mykaliBusiness.async.GetVendorBookAppointmentDataAsync;
import com.quavevo.mykaliBusiness.async.ReshuldeAppoinmetsAysnc;
import com.quavevo.mykaliBusiness.model.AppointmentTimeListOfVendor;
import com.quavevo.mykaliBusiness.model.Event;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.VedorAddAppointment;
import com.quavevo.mykaliBusiness.model.VendorDetailWithAppointmentTime;
import com.quavevo.mykaliBusiness.util.CircularImageView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReshuldeAppoinmets extends ActionBarActivity implements com.collapsecalendarview.CollapsibleCalendarView.Listener<Event> {
	
	public CollapsibleCalendarView calendar;
	ListView lstVendorAppointment;
	VedorAddAppointment Vendorappoinmets;
	TextView time;
	CircularImageView imgVendor;
	TextView txtVendorName,txtVendorAddress,txtVendorPhoneNo;
	 public TextView date;
	 /**
	  * Static, so the selection is shared with code outside this instance. onOptionsItemSelected
	  * submits only when both the date and the time are non-null.
	  */
	 public static String appointmentDate;
	 public static String appointmentTime;
	 public static String appointmentEndTime;
	 /**
	  * Controls whether onCreateOptionsMenu inflates the select menu. It is reset to false in each
	  * onCreate.
	  */
	 public static boolean isDone=false;
	 String appointmentId;
	  CalendarManager manager;
	  LinearLayout layoutCalnder;
	  RelativeLayout LayoutNoAppointment;
	  ReshuldeAdapter vendorBookAppointmentAdapter;
	  VendorDetailWithAppointmentTime newList ;
	  DisplayImageOptions doption=null ;
	  ScrollView scroll;
	  Activity mContext;
	  private Toolbar mToolbar;
	  /**
	   * Read from the "Flag" extra and defaults to false when the extra is absent.
	   */
	  boolean flag;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.reshulde_appoinments);
	        
	       mContext = ReshuldeAppoinmets.this;
	       // Clearing the static flag keeps a previous instance's state from showing the select
	       // item on a fresh screen.
	       isDone=false;
			 Toolbar mToolbar = null;
				mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
				setSupportActionBar(mToolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
				getSupportActionBar().setTitle("Reschedule Appointment");
				mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
				mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						ReshuldeAppoinmets.this.finish();
						overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
						
					}
				});
	      LayoutNoAppointment = (RelativeLayout)findViewById(R.id.LayoutNoAppointment);
	      calendar = (CollapsibleCalendarView)findViewById(R.id.calendar);
	      lstVendorAppointment = (ListView)findViewById(R.id.lstVendorAppointment);
	      scroll = (ScrollView)findViewById(R.id.scroll);
	      time = (TextView)findViewById(R.id.time);
	      layoutCalnder = (LinearLayout)findViewById(R.id.layoutCalnder);
	      date = (TextView)findViewById(R.id.date);
	    
	      // Focus date and minimum are both today, and the maximum is one year later, so earlier
	      // days cannot be chosen.
	      manager = new CalendarManager(now(), CollapsibleState.MONTH, now(), now().plusYears(1));
		  calendar.init(manager);
		  calendar.setListener(this);
		  calendar.setBackgroundColor(getResources().getColor(R.color.white));
		  calendar.mHeader.setVisibility(View.VISIBLE);
		  
	      // Installs the touch handling that lets the list scroll inside the outer ScrollView.
	      setView();
	      if(getIntent() != null){
	    	  String date = getIntent().getStringExtra("date");
	    	  appointmentId = getIntent().getStringExtra("appointmentId");
	    	  flag = getIntent().getBooleanExtra("Flag", false);
	    	  // The extra must match "yyyy-M-dd'T'HH:mm:ss". toLocalDate keeps only the day for
	    	  // the calendar.
	    	  calendar.selectDate(toLocalDate(date));
	  		DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
	  		DateTime DateStart = formatter.parseDateTime(date);
	  		// Shows the old time on a 12-hour clock. For example, "<year>-3-05T14:30:00" gives
	  		// "02:30 PM". The replace calls force uppercase markers where the locale prints them
	  		// in lowercase.
	  		time.setText(DateStart.toString("hh:mm a").replace("am", "AM").replace("pm", "PM"));
	  		DateTime DateEnd = new DateTime();
	      }
	 
	      // Tapping the date label shows or hides the calendar container. onDateSelected also
	      // hides it after a pick.
	      date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(layoutCalnder.getVisibility() == View.VISIBLE){
					layoutCalnder.setVisibility(View.GONE);
				}else{
					layoutCalnder.setVisibility(View.VISIBLE);
				}
				
			}
		});
	     // The placeholder image is used while loading, for an empty URI and on failure. Loaded
	     // logos are cached in memory and on disk.
	     doption = new DisplayImageOptions.Builder()
	         .showImageForEmptyUri(R.drawable.unknown_iphone)
	         .showImageOnFail(R.drawable.unknown_iphone)
	         .showStubImage(R.drawable.unknown_iphone)
	         .cacheInMemory(true)
	         .cacheOnDisc(true)
	         .build();
	     imgVendor =(CircularImageView)findViewById(R.id.imgVendor);
	     txtVendorName = (TextView)findViewById(R.id.txtVendorName);
	     txtVendorAddress = (TextView)findViewById(R.id.txtVendorAddress);
	     txtVendorPhoneNo = (TextView)findViewById(R.id.txtVendorPhoneNo);
	  	// ACTION_DIAL opens the dialer with the number filled in and does not place the call. A
	  	// failure is reported to the analytics tracker as non-fatal instead of crashing.
	  	txtVendorPhoneNo.setOnClickListener(new View.OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
  			try{
  				Intent dial = new Intent();
  				dial.setAction(Intent.ACTION_DIAL);
  				dial.setData(Uri.parse("tel:" + txtVendorPhoneNo.getText().toString()));
  				startActivity(dial);
  				mContext.overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
  			} catch (Exception ex) {
  				UILApplication application = (UILApplication) (ReshuldeAppoinmets.this.getApplication());
  				Tracker t = application.getDefaultTracker();

  				t.send(new HitBuilders.ExceptionBuilder()
  				                .setDescription(
  				                        new StandardExceptionParser(getApplicationContext(), null) // Context and optional collection of package names
  				                                                                                          // to be used in reporting the exception.
  				                                .getDescription(Thread.currentThread().getName(), // Current thread name.
  				                                        ex))              // The exception.
  				                .setFatal(false)   // True indicates a fatal exception, false indicates a non-fatal exception.
  				                .build());
  				Log.e("TTT", "Exception RestaurantInfoFragment..." + ex.getMessage());
  			}
  		}
  	});
	    }
	    /**
	     * On ACTION_DOWN the parent ScrollView is told not to intercept, so drags scroll the list,
	     * and on ACTION_UP interception is allowed again. The event is forwarded to the list by
	     * hand, and returning true marks it as consumed.
	     */
	    private void setView(){
	    	lstVendorAppointment.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
		            switch (action) 
		            {
		                case MotionEvent.ACTION_DOWN:
		                // Disallow ScrollView to intercept touch events.
		                scroll.requestDisallowInterceptTouchEvent(true);
		                 break;

		                case MotionEvent.ACTION_UP:
		                // Allow ScrollView to intercept touch events.
		                scroll.requestDisallowInterceptTouchEvent(false);
		                break;
		            } 

		            // Handle ListView touch events.
		            v.onTouchEvent(event);
		            return true;
				}
			});
	    }
		/**
		 * Gets the registration id from the login JSON stored in shared preferences. The chosen
		 * date is also written to HomeActivity.selectedDate before the request starts. TodayFlag
		 * is passed as the string "true" or "false".
		 */
		public void loadvendorBookAppointmentData(String AppointmetDate, String TodayFlag) {

			String userLoginData = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
			Gson gson = new Gson();

					Type type = new TypeToken<LoginUserData>() {
					}.getType();

					LoginUserData msg = gson.fromJson(userLoginData, type);
			 String registrationId = msg.getNewRegistrations().getRegistrationId()+"";
	      HomeActivity.selectedDate = AppointmetDate;
	      Log.i("date", HomeActivity.selectedDate);
			new GetVendorBookAppointmentDataAsync(registrationId, this, null,AppointmetDate,TodayFlag).execute();
			}
		

		/**
		 * Rebuilds newList on every call, so slots from a previously picked day are dropped. Logo
		 * errors are caught and reported so the name, address, phone and slots are still bound.
		 */
		public void loadAppointmentData(VedorAddAppointment vendorAppointmentDetail) {
			Vendorappoinmets = vendorAppointmentDetail;
			newList = new VendorDetailWithAppointmentTime();
			ImageLoader imageLoader = ImageLoader.getInstance();
			try{
				if(Vendorappoinmets.getVendorDetailWithAppointmentTime().getVendorLogo()!=null && !Vendorappoinmets.getVendorDetailWithAppointmentTime().getVendorLogo().equals("")){
				 imageLoader.displayImage(Vendorappoinmets.getVendorDetailWithAppointmentTime().getVendorLogo(), imgVendor, doption);
				}
	        }catch(Exception e){
					UILApplication application = (UILApplication) (this.getApplication());
					Tracker t = application.getDefaultTracker();
	        		t.send(new HitBuilders.ExceptionBuilder()
	        		                .setDescription(
	        		                        new StandardExceptionParser(this, null) // Context and optional collection of package names 
	        		                        		.getDescription(Thread.currentThread().getName(), e))              // The exception.
	        		                .setFatal(false)                                                                   // True indicates a fatal exception, false indicates a non-fatal exception.
	        		                .build());                                                                         // Construct the Exception.
	        }
			txtVendorName.setText(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getVendorBusinessName());
			
			StringBuilder MainAddress = new StringBuilder();
			if(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAddress()!=null &&vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAddress()!= ""){
			    txtVendorAddress.setText(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAddress());
			}
			txtVendorPhoneNo.setText(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getMobileNumber());
			 lstVendorAppointment.setVisibility(View.VISIBLE);
			 // The slot list is created lazily inside the loop. When the response has no start
			 // times, it stays null and the empty layout is shown further down.
			 for(int i=0;i<vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAppointmentStartTimes().size();i++){
					if(newList.getAppointmentStartTimes()== null){
						newList.setAppointmentStartTimes(new ArrayList<AppointmentTimeListOfVendor>());
						}
					newList.getAppointmentStartTimes().add(vendorAppointmentDetail.getVendorDetailWithAppointmentTime().getAppointmentStartTimes().get(i));
				}
			 if(newList.getAppointmentStartTimes() != null && newList.getAppointmentStartTimes().size() > 0){
				 vendorBookAppointmentAdapter = new ReshuldeAdapter(newList.getAppointmentStartTimes());
					vendorBookAppointmentAdapter.setInflater(
							(LayoutInflater) ReshuldeAppoinmets.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE),
							ReshuldeAppoinmets.this);
					lstVendorAppointment.setAdapter(vendorBookAppointmentAdapter);
			 }
			// Posted with a 10 ms delay so the scroll to the top runs after the new list content
			// has been laid out.
			new Handler().postDelayed(new Runnable() {
				public void run() {			   
						scroll.scrollTo(0, 0);
					   
				}
	         }, 10);
			 if(newList.getAppointmentStartTimes() != null && newList.getAppointmentStartTimes().size() > 0){
					LayoutNoAppointment.setVisibility(View.GONE);
					lstVendorAppointment.setVisibility(View.VISIBLE);
				}else{
					LayoutNoAppointment.setVisibility(View.VISIBLE);
					lstVendorAppointment.setVisibility(View.GONE);
				}
		}
		/**
		 * Today's date in the default time zone, with no time part.
		 */
		public static LocalDate now() {
			    return new LocalDate();
			  }
		/**
		 * Parses the same pattern used for the intent extra and drops the time, so
		 * "<year>-3-05T14:30:00" becomes the 5th of March. Input that does not match the pattern
		 * makes Joda throw an IllegalArgumentException.
		 */
		public static LocalDate toLocalDate(String date) {
			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
	  		DateTime DateStart = formatter.parseDateTime(date);
			    return DateStart.toLocalDate();
			  }
		@Override
		public void onDateSelected(LocalDate date) {
			  
			
		}
		@Override
		public void onMonthChanged(LocalDate date) {
			
		}
		/**
		 * The picked day is combined with the current time of day. It is compared with today by
		 * its "yyyy-M-dd" text: a match shows "Today" and sends "true". Otherwise the label uses
		 * "EEEE ,dd M yyy ", so day 6 of month 3 reads "<weekday> ,06 3 <year> ".
		 */
		@Override
		public void onDateSelected(LocalDate date, List<Event> events) {
			
			layoutCalnder.setVisibility(View.GONE);	
		
			
			DateTime now =  new DateTime(date.toDateTimeAtCurrentTime());
			DateTime TodaysDate =  new DateTime();
			if(TodaysDate.toString("yyyy-M-dd").equals(now.toString("yyyy-M-dd"))){
				ReshuldeAppoinmets.this.date.setText("Today");
				loadvendorBookAppointmentData(now.toString("yyyy-M-dd'T'HH:mm:ss"),"true");
			}else{
				loadvendorBookAppointmentData(now.toString("yyyy-M-dd'T'HH:mm:ss"),"false");
				ReshuldeAppoinmets.this.date.setText(now.toString("EEEE ,dd M yyy "));
			}
			
			
		}
		@Override
		public void onHeaderClick() {
		 }
		
	    /**
	     * The select item appears only while the static isDone is true. Otherwise the default,
	     * empty menu is used.
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    
	    	if (isDone) {
	            getMenuInflater().inflate(R.menu.select_menu, menu);
	            return true;
	        }
	     return super.onCreateOptionsMenu(menu);
	    }

	    /**
	     * When the date or time is still null, nothing is sent. The end time may be null when the
	     * request is made.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) { // Handle item selection
	        switch (item.getItemId()) {
	        case R.id.select:
	        	if(appointmentDate != null && appointmentTime != null){
	        		new ReshuldeAppoinmetsAysnc(ReshuldeAppoinmets.this,appointmentDate, appointmentTime, appointmentEndTime, appointmentId).execute("");
	        	}
	        	break;
	       }
	        return super.onOptionsItemSelected(item);
	    }
	    /**
	     * A 1222 result from a launched activity is passed on to this screen's caller, and this
	     * screen closes.
	     */
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
	    	super.onActivityResult(requestCode, resultCode, data);
	    	if(resultCode == 1222){
	    		setResult(1222);
				finish();
	    	}
	    }
}
