/*
 * Shows the details of one customer, passed as JSON in the "data" intent extra and parsed by Gson
 * into UserlistCustomer. Name, address, email and number get fallback text when missing, and the
 * profile picture is loaded through ImageLoader. Tapping the number opens the dialer if the device
 * has telephony; tapping the email opens an email chooser when the internet check passes. A screen
 * view is sent to the analytics tracker on create, exceptions from the email handler are reported
 * to it, and leaving by back press uses a custom exit animation.
 */
package com.quavevo.mykaliBusiness;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.util.CircularImageView;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.checkInternetisAvailable;

public class CustomerDeatils extends ActionBarActivity {
	
	public CircularImageView imgProfileImage;
	
	/**
	 * Set in onCreate, and read later by both click listeners, so they depend on the parsed object
	 * rather than on the fallback text shown in the views.
	 */
	UserlistCustomer mydata;
	TextView name,address,number,email;
	Boolean IsInternetConnected=true;
	private Toolbar mToolbar;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_deatils);
		
		// Get tracker.
		 UILApplication application = (UILApplication) getApplication();
		 // The tracker comes from the application object, so the hit is recorded against the
		 // tracker it shares.
		 mTracker = application.getDefaultTracker();
		// Set screen name.
		 mTracker.setScreenName("Customer Deatils Screen");
		// Send a screen view.
		 mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		name=(TextView)findViewById(R.id.txtCustomername);
		address=(TextView)findViewById(R.id.txtfriendaddres);
		number=(TextView)findViewById(R.id.txtnumber);
		email=(TextView)findViewById(R.id.txtfriendemail);
		
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		getSupportActionBar().setTitle("Customer Details");
		
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		imgProfileImage = (CircularImageView) findViewById(R.id.imgProfileImage);
		
		number.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An empty number shows fallback text in the view while mydata still holds "", so
				// this check makes the tap do nothing.
				if(mydata.getMobileNumber()!=null && !mydata.getMobileNumber().equals(""))
				{
					if (isCallingSupported(CustomerDeatils.this)) 
					{
						// A number equal to this bracketed placeholder text is not dialled.
						if(!mydata.getMobileNumber().equals("[Contact number is not available]"))
						{
							Intent dial = new Intent();
							// ACTION_DIAL opens the dialer with the number filled in and does not
							// place the call itself.
							dial.setAction(Intent.ACTION_DIAL);
							Log.v("TTT", "Phone = "+mydata.getMobileNumber());
							String phone=mydata.getMobileNumber();
							dial.setData(Uri.parse("tel:" + phone));
							startActivity(dial);
						}
					}
					else
					{
						Toast.makeText(CustomerDeatils.this, "Device has no calling functionality", Toast.LENGTH_LONG).show();
					}	
					
				}
			}
		});
		
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try 
				{
					// This local shadows the field, and it is re-checked on each tap. When online
					// but the email is empty or the placeholder text, the tap does nothing.
					boolean IsInternetConnected=checkInternetisAvailable.getInstance(CustomerDeatils.this).check_internet();
					if(IsInternetConnected)
					{			
						if(mydata.getEmail()!=null && !mydata.getEmail().equals("") && !mydata.getEmail().equals("[Email ID is not available]"))
						{
							Intent intentEmail = new Intent(Intent.ACTION_SEND);
							intentEmail.putExtra(Intent.EXTRA_EMAIL,new String[] {mydata.getEmail()});
							intentEmail.putExtra(Intent.EXTRA_SUBJECT, "Mykali App!");
							// The message/rfc822 type limits the chooser to apps that handle
							// email.
							intentEmail.setType("message/rfc822");
							startActivity(Intent.createChooser(intentEmail,"Choose an email provider :"));
						}
					}
					else
					{
						Toast.makeText(CustomerDeatils.this, "Check Internet Conection", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) 
				{
					// Any exception is sent to analytics as non-fatal and logged, so a failed tap
					// does not end the activity.
					UILApplication application = (UILApplication) getApplication();
					Tracker t = application.getDefaultTracker();
					t.send(new HitBuilders.ExceptionBuilder()
					   .setDescription(
						       new StandardExceptionParser(CustomerDeatils.this, null)
						          .getDescription(Thread.currentThread().getName(), ex))
						   .setFatal(false)
						   .build());
							
					Log.e("TTT", "Exception RestaurantInfoFragment..."+ex.getMessage());
				}
				
			}
		});
		
		
		
		if(getIntent()!=null)
		{
		String data=getIntent().getStringExtra("data");
		 
		Gson gson = new Gson();
		mydata = gson.fromJson(data, UserlistCustomer.class);
		 
		// The name is tested only for null, so an empty name shows blank; the other three fields
		// also treat "" as missing.
		if(mydata.getFirstName()!=null)
		{
			name.setText(mydata.getFirstName());
		}
		else
		{
			name.setText("Name Is Not Available");
		}
		
		if(mydata.getAddress()!=null && !mydata.getAddress().equals(""))
		{
			address.setText(mydata.getAddress());
		}
		else
		{
			address.setText("Address Is Not Available");
		}
		
		if(mydata.getEmail()!=null && !mydata.getEmail().equals(""))
		{
			email.setText(mydata.getEmail());
		}
		else
		{
			email.setText("Email Is Not Available");
		}
		
		if(mydata.getMobileNumber()!=null && !mydata.getMobileNumber().equals(""))
		{
			number.setText(mydata.getMobileNumber());
		}
		else
		{
			number.setText("Number Is Not Available");
		}
		
		
		// The unknown_iphone image is used for a missing or empty URI, a failed load and while
		// loading.
		// Loaded images are cached in memory and on disk.
		DisplayImageOptions doption = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.unknown_iphone)
		.showImageOnFail(R.drawable.unknown_iphone)
		.showStubImage(R.drawable.unknown_iphone).cacheInMemory(true)
		.cacheOnDisc(true).build();
		// displayImage loads asynchronously with the options above; a null or empty profile URL
		// gets the placeholder image.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(mydata.getProfile_Pic(),
				imgProfileImage, doption);
				
		}
}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
		// Called right after finish so this exit uses the custom enter/exit animation pair instead
		// of the default one.
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
	
	/**
	 * Returns false only for PHONE_TYPE_NONE; any other phone type, such as GSM or CDMA, counts as
	 * able to call.
	 */
	private static boolean isCallingSupported(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			return false;
		} else {
			return true;
		}
	}
	// Hides the soft keyboard when a touch ends outside the focused EditText
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		
		// Captured before super dispatches the event, since the touch may change which view has
		// focus.
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		
		if (view instanceof EditText) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the parent's coordinates (raw minus screen origin
			// plus left/top), so it can be compared with the view's left, right, top and bottom.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];
			
			// Acts only on the finger-up event and only when that point lies outside the focused
			// field's bounds.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
					.getBottom())) { 
				InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
				Log.v("isActive", "..."+imm.isActive());
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);
				
			}
		}
		return ret;
	}

}
