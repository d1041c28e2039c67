/*
 * Lets the vendor view and change two booking-privacy switches. onCreate decodes the stored login
 * JSON with Gson, and setdata copies its business-detail and booking-privacy values onto the
 * switches. Tapping either ripple row flips its switch, but nothing is sent until the select menu
 * item is chosen. Then onOptionsItemSelected decodes the login data again for the vendor id and
 * posts both switch states through UpdatePrivacySettingAsync. dispatchTouchEvent hides the soft
 * keyboard when a touch ends outside the focused text field.
 */
package com.quavevo.mykaliBusiness;

import android.content.Context;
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

public class BusinessPrivacy extends ActionBarActivity {

	private Toolbar mToolbar;

	/**
	 * Checked states of these switches are what get posted as BookingPrivacy and IsBusinessDetail.
	 */
	SwitchCompat Privacy_appoinmets,Privacy_Business;
	/**
	 * Tappable rows around the switches; each click inverts its own switch's checked state.
	 */
	RippleView appoinmetsprivacy,Businessprivacy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_privacy);



		appoinmetsprivacy=(RippleView)findViewById(R.id.appoinmetsprivacy);
		Businessprivacy=(RippleView)findViewById(R.id.Businessprivacy);
		Privacy_appoinmets=(SwitchCompat) findViewById(R.id.Privacy_appoinmets);
		Privacy_Business=(SwitchCompat) findViewById(R.id.Privacy_Business);



		final Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Appointment Booking Privacy");
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				finish();
			}
		});


		// The saved login data is parsed as a LoginUserData so the switches start from the values
		// last stored on the device; setdata must run after the switches are looked up above.
		String userdata=SharedpreferenceValue.getUserLoginData(getApplicationContext());
		Gson gson = new Gson();
		Type	type = new TypeToken<LoginUserData>() {}.getType();
		LoginUserData msg = gson.fromJson(userdata, type);
		setdata(msg);



		appoinmetsprivacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Privacy_appoinmets.isChecked())
				{
					Privacy_appoinmets.setChecked(false);
				}
				else{
					Privacy_appoinmets.setChecked(true);
				}

			}
		});
		
		Businessprivacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Privacy_Business.isChecked())
				{
					Privacy_Business.setChecked(false);
				}
				else{
					Privacy_Business.setChecked(true);
				}

			}
		});


	}

	/**
	 * Leaves both switches as they are when msg is null. BookingPrivacy is held as a string, so
	 * only a value equal to "true" in any letter case, such as "TRUE", checks the booking switch;
	 * anything else unchecks it.
	 */
	public void setdata(LoginUserData msg){
		if(msg!=null){
			
			if(msg.getNewVendors().isIsBusinessDetail()==true){
				Privacy_Business.setChecked(true);
			}
			else{
				Privacy_Business.setChecked(false);
				
			}
			
			if(msg.getNewVendors().getBookingPrivacy().equalsIgnoreCase("true")){
				Privacy_appoinmets.setChecked(true);

			}
			else{
				Privacy_appoinmets.setChecked(false);
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_menu, menu);//Menu Resource, Menu
		return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag=true;
		if(item.getItemId() == R.id.select) {
			String userdata=SharedpreferenceValue.getUserLoginData(getApplicationContext());
			Gson gson = new Gson();
			Type	type = new TypeToken<LoginUserData>() {}.getType();
			LoginUserData msg = gson.fromJson(userdata, type);
			// Appending an empty string turns the numeric vendor id into text for the form pair.
			String VendorId = msg.getNewVendors().getVendorId()+"";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
			nameValuePairs.add(new BasicNameValuePair("VendorId", VendorId));
			// isChecked()+"" gives the literal "true" or "false" that is sent for each flag.
			nameValuePairs.add(new BasicNameValuePair("IsBusinessDetail", Privacy_Business.isChecked()+""));
			nameValuePairs.add(new BasicNameValuePair("BookingPrivacy", Privacy_appoinmets.isChecked()+""));
			UpdatePrivacySettingAsync req = new UpdatePrivacySettingAsync(this,nameValuePairs) ;
			// The request runs asynchronously, so this method returns true without waiting for the
			// server's answer.
			req.execute("");
		} else {
			flag = super.onOptionsItemSelected(item);
		}

		return flag;
	}

	/**
	 * Delivers the touch normally first. Then, if an EditText held focus before the touch, it
	 * hides the keyboard on an ACTION_UP that lands outside that field's bounds.
	 */
	@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
	        View view = getCurrentFocus();
	        boolean ret = super.dispatchTouchEvent(ev);

	        if (view instanceof EditText) {
	            View w = getCurrentFocus();
	            int scrcoords[] = new int[2];
	            w.getLocationOnScreen(scrcoords);
	            // Converts the raw screen position into the field's parent coordinates. With the
	            // field at screen x 100 and left 20, a touch at raw x 90 gives 90 + 20 - 100 = 10,
	            // which is below left 20 and counts as outside.
	            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
	            float y = ev.getRawY() + w.getTop() - scrcoords[1];

	            if (ev.getAction() == MotionEvent.ACTION_UP
	                && (x < w.getLeft() || x >= w.getRight()
	                || y < w.getTop() || y > w.getBottom()) ) {

	            	InputMethodManager imm = (InputMethodManager)getSystemService(
	                      Context.INPUT_METHOD_SERVICE);
	                  Log.v("isActive", "..."+imm.isActive());
	                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	            }
	        }
	        return ret;
	    }




}
