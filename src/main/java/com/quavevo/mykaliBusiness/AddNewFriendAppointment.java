package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.async.AddCustomerAtVenderAsync;
import com.quavevo.mykaliBusiness.fragment.VendorSelectAppointmentForBookFragment;
import com.quavevo.mykaliBusiness.model.AddCustomerAtvendorModel;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Adds a new customer while booking: a name and an email or a mobile number with its country
 * code. AddCustomerAtVenderAsync creates the customer at the vendor ("AddAppoinmet"); on OK it
 * sets HomeActivity.CustomerName/CustomerRegistrationId and finishes with result 1325, and the
 * booking goes on with that customer.
 */
public class AddNewFriendAppointment extends Activity {

	/** The customer being sent; AddCustomerAtVenderAsync clears it when it answers. */
	public List<AddCustomerAtvendorModel> fdata = new ArrayList<AddCustomerAtvendorModel>();

	EditText edtFirstName, edtLastName, edtEmail, contrycode, edtMobileNumber;
	TextView btnSubmit;
	ImageView imgBack;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_friend_appointment);
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Add new Customer for Appointment Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		contrycode = (EditText) findViewById(R.id.contrycode);
		edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		imgBack = (ImageView) findViewById(R.id.imgBack);

		String code = Utility.GetCountryZipCode(this);
		if (code.length() > 0) {
			contrycode.setText("+" + code);
		}

		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Add new Customer for Appointment Screen")
						.setAction("Add Button").build());
				if (AddNewCustomer.valid_check(findViewById(android.R.id.content))) {
					addCustomer();
				}
			}
		});
	}

	private void addCustomer() {
		String vendorId = "";
		try {
			Type type = new TypeToken<LoginUserData>() {
			}.getType();
			LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), type);
			vendorId = msg.getNewVendors().getVendorId() + "";
		} catch (Exception e) {
			Tracker t = ((UILApplication) getApplication()).getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false).build());
		}
		String email = edtEmail.getText().toString().trim();
		String mobile = edtMobileNumber.getText().toString().trim();
		String code = mobile.length() > 0 ? contrycode.getText().toString().trim() : "";
		// The user name is the email, or the mobile number when there is no email.
		String username = email.length() > 0 ? email : mobile;
		fdata.clear();
		fdata.add(new AddCustomerAtvendorModel(username, code, edtFirstName.getText().toString().trim(), mobile,
				edtLastName.getText().toString().trim(), email, vendorId));
		Log.v("TTT", "new customer for appointment " + username);

		// A new customer has no known time zone: the customer reminder checks against this
		// device's clock rather than the zone of a customer chosen earlier.
		long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		VendorSelectAppointmentForBookFragment.CustomertimeZone = offset;
		VendorSelectAppointmentForBookFragment.CustomerCurrent = System.currentTimeMillis() + offset;

		new AddCustomerAtVenderAsync(fdata, this, "AddAppoinmet", this).execute();
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
}
