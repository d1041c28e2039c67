/*
 * Lets the user view and change three contact-detail privacy switches: mobile number, email and
 * address. onCreate rebuilds the stored login data from JSON and passes it to setdata, which sets
 * the switches. Tapping a row only flips its switch in the UI. Choosing the select menu item
 * re-reads the login data and sends the vendor id and the three switch states through
 * UpdatePrivacySettingAsync. The address switch is stored as the inverse of the AddressPrivacy
 * flag both when it is read and when it is sent, while email and mobile map directly.
 */
package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.async.UpdatePrivacySettingAsync;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.RippleView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Conteact_privacy extends ActionBarActivity{
	
	/**
	 * These switches are the only place the edited state lives; onOptionsItemSelected reads them
	 * directly when building the request.
	 */
	SwitchCompat Privacy_number,Privacy_Email,Privacy_address;
	/**
	 * Row views whose click listeners flip the matching switch, so tapping anywhere on a row
	 * toggles it.
	 */
	RippleView numberprivacy,emailprivacy,Addresprivacy;
	private Toolbar mToolbar;

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conteact_privacy);
		
		numberprivacy=(RippleView)findViewById(R.id.numberprivacy);
		emailprivacy=(RippleView)findViewById(R.id.emailprivacy);
		Addresprivacy=(RippleView)findViewById(R.id.Addresprivacy);
		
		Privacy_number=(SwitchCompat)findViewById(R.id.Privacy_number);
		Privacy_Email=(SwitchCompat)findViewById(R.id.Privacy_Email);
		Privacy_address=(SwitchCompat)findViewById(R.id.Privacy_address);
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		getSupportActionBar().setTitle("Contact Details Privacy");

		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The login data is kept in shared preferences as a JSON string, and Gson turns it back
		// into a LoginUserData; a null string gives a null object, which setdata skips.
		String LoginUserDataGson=SharedpreferenceValue.getUserLoginData(getApplicationContext());
		LoginUserData msg;
		Gson gson = new Gson();
		Type type = new TypeToken<LoginUserData>() {}.getType();
		msg = gson.fromJson(LoginUserDataGson, type);
		
		// This must come after the findViewById calls above, since setdata writes to the switch
		// fields.
		setdata(msg);
		// Each row listener only toggles its switch; nothing is sent until the select menu item is
		// chosen.
		emailprivacy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				if(Privacy_Email.isChecked())
				{
					Privacy_Email.setChecked(false);
				}
				else
				{
					Privacy_Email.setChecked(true);
				}
				
				
			}
		});
		numberprivacy.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				if(Privacy_number.isChecked())
				{
					Privacy_number.setChecked(false);
				}
				else
				{
					Privacy_number.setChecked(true);
				}
				
			}
		});
		Addresprivacy.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				if(Privacy_address.isChecked())
				{
					Privacy_address.setChecked(false);
				}
				else
				{
					Privacy_address.setChecked(true);
				}
				
				
			}
		});
		
	}
	/**
	 * Does nothing when msg is null, so all switches keep their layout defaults.
	 */
	public void setdata(LoginUserData msg)
	{
		if(msg!=null)
		{
		// The address switch is checked when the address is visible, i.e. the inverse of AddressPrivacy
		if(msg.getNewVendors().getAddressPrivacy().equalsIgnoreCase("true"))
		{
			// An AddressPrivacy of "true" in any letter case clears the switch; any other string,
			// such as "false", checks it.
			Privacy_address.setChecked(false);
		}
		else
		{
			Privacy_address.setChecked(true);
		}
		
			// Email and mobile switches mirror the IsEmailCustomer and IsMobileCustomer booleans
			// directly, with no inversion.
			if(msg.getNewRegistrations().isIsEmailCustomer())
			{
				Privacy_Email.setChecked(true);
			}
			else
			{
				Privacy_Email.setChecked(false);
			}
			if(msg.getNewRegistrations().isIsMobileCustomer())
			{
				Privacy_number.setChecked(true);
			}
			else
			{
				Privacy_number.setChecked(false);
			}
		}
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		// Stays true for the select item; for every other item the superclass decides.
		boolean isConsumed = true;
		if (item.getItemId() == R.id.select) {
			
			
			
			String LoginUserDataGson=SharedpreferenceValue.getUserLoginData(getApplicationContext());
			LoginUserData msg;
			Gson gson = new Gson();
			Type type = new TypeToken<LoginUserData>() {}.getType();
			msg = gson.fromJson(LoginUserDataGson, type);
			String VendorId="";
			// Concatenating with "" turns the vendor id into its string form for the request body.
			VendorId=""+msg.getNewVendors().getVendorId();
			
			// The 9 is only an initial capacity; four pairs are added.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);

			nameValuePairs.add(new BasicNameValuePair("VendorId", VendorId));
			// ""+boolean yields "true" or "false", the form the request sends.
			nameValuePairs.add(new BasicNameValuePair("IsMobileCustomer", ""+Privacy_number.isChecked()));
			nameValuePairs.add(new BasicNameValuePair("IsEmailCustomer", ""+Privacy_Email.isChecked()));
			
			// Undoes the inversion from setdata: a checked address switch is sent as
			// AddressPrivacy "false".
			if(Privacy_address.isChecked())
			{		
				nameValuePairs.add(new BasicNameValuePair("AddressPrivacy", "false"));
			}
			else
			{
				nameValuePairs.add(new BasicNameValuePair("AddressPrivacy", "true"));
			}
			
			// The update runs in the async task, so this handler returns at once without waiting
			// for the result.
			new UpdatePrivacySettingAsync(Conteact_privacy.this, nameValuePairs).execute("");
			
		} else {
			isConsumed = super.onOptionsItemSelected(item);
		}
		return isConsumed;
	}
	
	// Hides the soft keyboard when a touch ends outside the focused EditText
	public boolean dispatchTouchEvent(MotionEvent event) 
	{

		// Focus is read before dispatch because the touch may move focus to another view.
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);

		if (view instanceof EditText) {
			// w is the view focused after dispatch, which gives the bounds the touch is tested
			// against.
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Raw screen position minus the view's screen origin gives the point inside the view,
			// and adding getLeft/getTop moves it into parent coordinates. For example, with a
			// screen origin of 100, left 20 and raw x 90, x = 90 + 20 - 100 = 10, which is below
			// left and so counts as outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			// Only the finger-up event is tested, so the keyboard is hidden once per tap rather
			// than on every move.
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
