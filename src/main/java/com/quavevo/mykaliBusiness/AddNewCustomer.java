package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.async.AddCustomerAtVenderAsync;
import com.quavevo.mykaliBusiness.model.AddCustomerAtvendorModel;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds new customers to the vendor's list: one form row per customer (a first name, and an email
 * or a mobile number with its country code), more rows with "Add another customer". Save sends
 * them all with AddCustomerAtVenderAsync, which on OK finishes with result 8361 (the customer
 * list then loads again). The rows stay as typed until then, so a refused customer can be mended
 * and the rows sent again.
 */
public class AddNewCustomer extends Activity {

	/** The customers being sent, rebuilt from the rows on each Save; AddCustomerAtVenderAsync clears it. */
	public List<AddCustomerAtvendorModel> fdata = new ArrayList<AddCustomerAtvendorModel>();

	LinearLayout layoutCustomers;
	TextView btnSubmit, btnAddMore;
	ImageView imgBack;
	String countryCode = "";
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_customer);
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Add new Customer Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		layoutCustomers = (LinearLayout) findViewById(R.id.layoutCustomers);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		btnAddMore = (TextView) findViewById(R.id.btnAddMore);
		imgBack = (ImageView) findViewById(R.id.imgBack);

		String code = Utility.GetCountryZipCode(this);
		countryCode = code.length() > 0 ? "+" + code : "";
		addRow();

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});

		btnAddMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addRow();
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Add new Customer Screen")
						.setAction("Save Button").build());
				boolean valid = true;
				for (int i = 0; i < layoutCustomers.getChildCount(); i++) {
					valid = valid_check(layoutCustomers.getChildAt(i)) && valid;
				}
				if (valid) {
					sendCustomers();
				}
			}
		});
	}

	/** One more form row; its cross takes it away again, as long as another row is left. */
	void addRow() {
		final View row = getLayoutInflater().inflate(R.layout.row_new_customer, layoutCustomers, false);
		((EditText) row.findViewById(R.id.contrycode)).setText(countryCode);
		row.findViewById(R.id.layoutClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layoutCustomers.getChildCount() > 1) {
					layoutCustomers.removeView(row);
				}
			}
		});
		layoutCustomers.addView(row);
	}

	private void sendCustomers() {
		String vendorId = "";
		try {
			LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), LoginUserData.class);
			vendorId = msg.getNewVendors().getVendorId() + "";
		} catch (Exception e) {
			Tracker t = ((UILApplication) getApplication()).getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false).build());
		}
		fdata.clear();
		for (int i = 0; i < layoutCustomers.getChildCount(); i++) {
			View row = layoutCustomers.getChildAt(i);
			String email = text(row, R.id.edtEmail);
			String mobile = text(row, R.id.edtMobileNumber);
			String code = mobile.length() > 0 ? text(row, R.id.contrycode) : "";
			// The user name is the email, or the mobile number when there is no email.
			String username = email.length() > 0 ? email : mobile;
			fdata.add(new AddCustomerAtvendorModel(username, code, text(row, R.id.edtFirstName), mobile,
					text(row, R.id.edtLastName), email, vendorId));
		}
		Log.v("TTT", "new customers " + fdata.size());
		new AddCustomerAtVenderAsync(fdata, this, "AddCustomer", null).execute();
	}

	static String text(View row, int id) {
		return ((EditText) row.findViewById(id)).getText().toString().trim();
	}

	/** A first name, and an email or a mobile number with its country code; a bad email is refused. */
	static boolean valid_check(View row) {
		EditText edtFirstName = (EditText) row.findViewById(R.id.edtFirstName);
		EditText edtEmail = (EditText) row.findViewById(R.id.edtEmail);
		EditText edtMobileNumber = (EditText) row.findViewById(R.id.edtMobileNumber);
		EditText contrycode = (EditText) row.findViewById(R.id.contrycode);
		boolean result = true;
		if (edtFirstName.getText().toString().trim().length() <= 0) {
			edtFirstName.setBackgroundResource(R.drawable.red_border);
			result = false;
		} else {
			edtFirstName.setBackgroundResource(R.drawable.balck_boder);
		}
		String email = edtEmail.getText().toString().trim();
		String mobile = edtMobileNumber.getText().toString().trim();
		boolean emailBad = email.length() > 0 ? !Patterns.EMAIL_ADDRESS.matcher(email).matches() : mobile.length() <= 0;
		edtEmail.setBackgroundResource(emailBad ? R.drawable.red_border : R.drawable.balck_boder);
		boolean mobileBad = mobile.length() > 0 ? contrycode.getText().toString().replace("+", "").trim().length() <= 0 : email.length() <= 0;
		edtMobileNumber.setBackgroundResource(mobileBad ? R.drawable.red_border : R.drawable.balck_boder);
		contrycode.setBackgroundResource(mobileBad ? R.drawable.red_border : R.drawable.balck_boder);
		return result && !emailBad && !mobileBad;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
}
