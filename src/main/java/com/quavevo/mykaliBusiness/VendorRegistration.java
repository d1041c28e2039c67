/*
 * Collects a business sign-up (account manager name, password, business name, email and industry)
 * and sends it with RegistrationAsync. onCreate records a screen view, fetches the push token into
 * the shared static applicationTokenId, starts GetCategoryDataAsync and wires the views.
 * SetCategoryData, when given the loaded list, fills lstCategory and the industry spinner behind a
 * placeholder entry. On submit, valid_check outlines each bad field in red, and only if every
 * check passes is the chosen industry matched by name in lstCategory to get the id that is sent.
 * Result codes 30 and 31 from a screen launched from here are passed back to this screen's caller.
 */
package com.quavevo.mykaliBusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.adapter.CategoryAdapter;
import com.quavevo.mykaliBusiness.async.GetCategoryDataAsync;
import com.quavevo.mykaliBusiness.async.RegistrationAsync;
import com.quavevo.mykaliBusiness.model.CategoryList;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VendorRegistration extends ActionBarActivity 
{
	RelativeLayout layoutGoBack;
	private Tracker mTracker;
	TextView txtLoginlink;
	EditText edtAccountMnager,edtAccountPassword,edtEmail,edtbusinessName;
	Spinner sprIndustry;
	Button BtnSubmit ;
	/**
	 * Shared across instances and replaced as a whole by SetCategoryData; index 0 is always the
	 * placeholder with id -1, so real categories start at index 1.
	 */
	public static List<CategoryList> lstCategory = new ArrayList<CategoryList>(0);
	String Industry;
	/**
	 * An empty value means no token yet; valid_check then fails and tries to fetch it again.
	 */
	public static String applicationTokenId = "";
	String userType;
	/**
	 * When set before this screen is created, its value prefills the email field.
	 */
	public static String email = null;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendor_registration);
		
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("VendorRegistration Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		getApplicationToken();
		
		LoadCategoryData();
	
		try 
		{
			// Read only for logging here; the value stays null when the intent has no "type"
			// extra.
			userType=getIntent().getStringExtra("type");
			Log.v("userType","userType = "+userType);
		} 
		catch (Exception e) 
		{
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
			.setDescription(
					new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false)
					.build());
			e.printStackTrace();
		}
		
		txtLoginlink=(TextView)findViewById(R.id.Login_Link);
		txtLoginlink.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Result 111, unlike the back paths which set no result, lets the caller tell that
				// the user chose the login link.
				setResult(111);
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
			}

	
		});
		
		
		sprIndustry=(Spinner)findViewById(R.id.sprindustry);
		sprIndustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		BtnSubmit=(Button)findViewById(R.id.btnRegister);
	
		edtAccountMnager=(EditText)findViewById(R.id.edtAccountMnager);
		edtAccountPassword=(EditText)findViewById(R.id.edtAccountPassword);
		edtbusinessName=(EditText)findViewById(R.id.edtbusinessName);
		edtEmail=(EditText)findViewById(R.id.edtEmail);

		edtAccountPassword.setTransformationMethod(new PasswordTransformationMethod());
		
		if(email!=null)
		{
			edtEmail.setText(email);
		}
		
		layoutGoBack = (RelativeLayout)findViewById(R.id.layoutGoBack);
		layoutGoBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
			}
		});
		
		
		try
		{
			BtnSubmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Get tracker.
							UILApplication application = (UILApplication) getApplication();
							mTracker = application.getDefaultTracker();

				       // Build and send an Event.
				       mTracker.send(new HitBuilders.EventBuilder()
				           .setCategory("VendorRegistration Screen")
				           .setAction("Add Button")
				           .build());
					
					// Nothing is sent unless every field check passes, so a failed click only
					// changes the red borders.
					if (valid_check()==true)
					{
						String DeviceType;
						DeviceType="android";
						// Only one of the two ids gets HomeActivity.UniqueId, chosen by
						// HomeActivity.isfacebook; the other is sent as an empty string.
						String fb_id = "", google_id = "";
						if (HomeActivity.isfacebook==true) {
							fb_id = HomeActivity.UniqueId;
						}else {
							google_id = HomeActivity.UniqueId;
						}
	
						Log.v("TTT","Registration Activity.applicationTokenId = "+applicationTokenId);
						
						// The selected spinner item is matched by category name, and the first
						// match supplies the category id; the return ends the loop, so one click
						// sends at most one request. The placeholder cannot match here because
						// valid_check rejects position 0.
						for (int i = 0; i < lstCategory.size(); i++) 
						{
							if(((CategoryList)sprIndustry.getSelectedItem()).getCategoryName().equals(lstCategory.get(i).getCategoryName())){

								Log.v("TTT","---------"+sprIndustry.getSelectedItem()+"-----------"+lstCategory.get(i).getCategoryName());
							
								// Arguments are positional; the empty strings fill slots this form
								// does not collect.
								new RegistrationAsync(VendorRegistration.this,"","","",edtAccountPassword.getText().toString(),edtEmail.getText().toString(),"",fb_id,google_id,applicationTokenId,DeviceType,"",edtAccountMnager.getText().toString(),edtbusinessName.getText().toString(),""+lstCategory.get(i).getCategoryId(),"").execute();
								return;
								
							}
							
						}
			}
		  }
		});
		}
		
		catch (Exception e) 
		{
			// Get tracker.
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
			.setDescription(
					new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false)
					.build());
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the code and closing means a result from the next screen also closes this one
		// and reaches whoever opened it.
		if(resultCode==30)
		{
			setResult(30);
			finish();
		}
		if(resultCode==31)
		{
			setResult(31);
			finish();
		}
		
	}


	/**
	 * Reads any stored registration id, starts registration, then reads it again. Registration
	 * finishes later, so the second read can still be empty on a first run.
	 */
	public void getApplicationToken() {
		//Getting Mobile Registration Id
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		applicationTokenId = "";
		applicationTokenId = GCMRegistrar.getRegistrationId(this);		
		Log.v("TTT", "registration Id = "+applicationTokenId);
		GCMRegistrar.register(this, "913368473621");
		applicationTokenId = GCMRegistrar.getRegistrationId(this);		
		// Copied to HomeActivity so other screens can use the same token.
		HomeActivity.applicationTokenId = applicationTokenId;
		Log.v("TTT", "registration Id = "+applicationTokenId);
	}

	 @Override
	    public boolean dispatchTouchEvent(MotionEvent event) {
	        View view = this.getCurrentFocus();
	        // The event is dispatched first, so focus may move; focus is read again afterwards for
	        // the bounds test.
	        boolean ret = super.dispatchTouchEvent(event);

	        if (view instanceof EditText) 
	        {
	            View w = this.getCurrentFocus();
	            int scrcoords[] = new int[2];
	            w.getLocationOnScreen(scrcoords);
	            float x = event.getRawX() + w.getLeft() - scrcoords[0];
	            float y = event.getRawY() + w.getTop() - scrcoords[1];

	            if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) { 
	                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                Log.v("isActive", "..." + imm.isActive());
	                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	               
	            }
	        }
	        return ret;
	    }

		/**
		 * Returns true only when every check passes. Field checks do not stop at the first
		 * failure, so every bad field is outlined in red at once, and each good field has its
		 * border reset. When the token is missing, no field is checked at all.
		 */
		private boolean valid_check() {
			
			boolean isproced=true;
	    	/// check category 
	    	
			if ("".equals(applicationTokenId)) {
				isproced=false;
				getApplicationToken();
			}
			else {
				
				// Position 0 is the "Select Industry" placeholder; -1 means the industries have not
				// loaded yet.
				if(sprIndustry.getSelectedItemPosition()<=0){
					isproced=false;
					Log.v("TTT", "Select Category");
					((View)sprIndustry.getParent()).setBackgroundResource(R.drawable.red_border);
				}
				else {
					((View)sprIndustry.getParent()).setBackgroundResource(R.drawable.balck_boder);
				}
				
  	    	//////////check for account manager
					if(!(edtAccountMnager.getText().toString().length() > 0))
					{
						Log.v("TTT", "length "+ edtAccountMnager.getText().toString().length());
						((View)edtAccountMnager.getParent()).setBackgroundResource(R.drawable.red_border);
						isproced=false;
						Log.v("TTT", "4 - ");
					}
					else if(!Pattern.matches("[a-zA-Z0-9_-]{1,50}", edtAccountMnager.getText().toString())){
						Log.v("TTT", "Pattern "+ edtAccountMnager.getText());
						((View)edtAccountMnager.getParent()).setBackgroundResource(R.drawable.red_border);
						isproced=false;
						Log.v("TTT", "5 - ");
					}
					else if(!(edtAccountMnager.getText().toString().length() <= 50))
					{
						Log.v("TTT", ">50 "+ edtAccountMnager.getText());
						((View)edtAccountMnager.getParent()).setBackgroundResource(R.drawable.red_border );
						isproced=false;
						Log.v("TTT", "6 - ");
					}
					else
					{
						((View)edtAccountMnager.getParent()).setBackgroundResource(R.drawable.balck_boder);
						
					}

			//////////check for business name	
					if(!(edtbusinessName.getText().toString().length() > 0)){
						((View)edtbusinessName.getParent()).setBackgroundResource(R.drawable.red_border);
						isproced=false;
						Log.v("TTT", "7 - ");
					}
	  	           else if(!(edtbusinessName.getText().toString().length() <= 50))
		           {
		        	   ((View)edtbusinessName.getParent()).setBackgroundResource(R.drawable.red_border );
		        	   isproced=false;
		        	    Log.v("TTT", "8 - ");
		           }
		           else
				   {
					   ((View)edtbusinessName.getParent()).setBackgroundResource(R.drawable.balck_boder);
				   }
		           
	  	    ///// check for password 	   
	  	           
	  	           if (edtAccountPassword.getVisibility()==View.VISIBLE) 
				   {
		        	  if(!(edtAccountPassword.getText().toString().length() > 0)) 
					  { 
							((View)edtAccountPassword.getParent()).setBackgroundResource(R.drawable.red_border );
							isproced=false;
							
							Log.v("TTT", "11 - ");
							
					  }
					  else if(!(edtAccountPassword.getText().toString().length() >= 8 && edtAccountPassword.getText().toString().length() <= 32 )) 
				      { 
							((View)edtAccountPassword.getParent()).setBackgroundResource(R.drawable.red_border); 
							isproced=false;
							
							Log.v("TTT", "12 - ");
							
					  }
					  else 
				      {
							((View)edtAccountPassword.getParent()).setBackgroundResource(R.drawable.balck_boder);
							
					  }
				   }
	  	           
				   ///:check Email  	
					if(!(edtEmail.getText().toString().length() > 0)) 
				    { 
						((View)edtEmail.getParent()).setBackgroundResource(R.drawable.red_border);
						isproced=false;
						
						Log.v("TTT", "26 - ");
						
				    }
					else if (!(edtEmail.getText().toString().length() <= 100)) {
					  ((View)edtEmail.getParent()).setBackgroundResource(R.drawable.red_border);
					    isproced=false;
						
						Log.v("TTT", "27 - ");
							
					}
					else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) 
				    { 
						((View)edtEmail.getParent()).setBackgroundResource(R.drawable.red_border);
						isproced=false;
						
						Log.v("TTT", "28 - ");
						
					}
                   else 
                   { 
						((View)edtEmail.getParent()).setBackgroundResource(R.drawable.balck_boder);
						
					} 
			
		     }
			
			return isproced;
		}
	    	
	
	@Override
	public void onBackPressed() {
		// Closes with the same exit animation as the back link and sets no result.
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.vendor_registration, menu);
		return true;
	}
	
	public void LoadCategoryData(){
		// The task receives this activity twice; any category result comes back later, off this
		// call.
		new GetCategoryDataAsync(null,null,this,this, null).execute();
		}
	 ///********************* set Category Data **************************/
	public void SetCategoryData(List<CategoryList> categoryList) {

		// A fresh list is built on each call, so repeated loads do not pile up duplicates behind
		// the placeholder.
		lstCategory = new ArrayList<CategoryList>();
		lstCategory.add(new CategoryList(-1, "Select Industry"));
		for (int i = 0; i < categoryList.size(); i++) {
			lstCategory.add(categoryList.get(i));
		}
  
		try {

			// A failure to build the adapter is reported to analytics as non-fatal, and the
			// spinner keeps its old adapter.
			sprIndustry.setAdapter(new CategoryAdapter(getApplicationContext(), R.layout.row_item_country_spinner,lstCategory));
		} catch (Exception e) {
			// Get tracker.
			UILApplication application = (UILApplication) getApplication();
			Tracker t = application.getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
							.setFatal(false)
							.build());

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
