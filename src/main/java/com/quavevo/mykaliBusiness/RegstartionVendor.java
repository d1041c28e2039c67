/*
 * Collects a new customer's name, email and mobile and registers them through RegistrationAsync.
 * The register button first runs valid_check and only starts the request when it passes. The
 * social account id and push token come from HomeActivity's static fields at the moment of the
 * tap, and HomeActivity.isfacebook decides whether the id goes in the Facebook or the Google slot.
 * Last name and mobile are sent as typed, without checks, and the empty strings fill the request's
 * remaining slots.
 */
package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.async.RegistrationAsync;
import com.quavevo.mykaliBusiness.util.UILApplication;

/**
 * Sign-up of a non-vendor (a customer), reached when a Facebook/Google account is not registered:
 * name, email and mobile number, sent with that account's id by RegistrationAsync, which signs
 * the new user in and closes the screen.
 */
public class RegstartionVendor extends ActionBarActivity {

	/**
	 * Analytics tracker used for the screen view on open and the register button event.
	 */
	private Tracker mTracker;
	RelativeLayout layoutGoBack;
	EditText edtFirstName, edtLastName, edtEmail, edtMobileNumber;
	Button btnRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regstartion_vendor);
		mTracker = ((UILApplication) getApplication()).getDefaultTracker();
		mTracker.setScreenName("Customer Registration Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		layoutGoBack = (RelativeLayout) findViewById(R.id.layoutGoBack);
		layoutGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder().setCategory("Customer Registration Screen").setAction("Register Button").build());
				// Nothing is sent until first name and email pass; a failed check only recolours
				// the fields.
				if (valid_check()) {
					// Exactly one of fb_id and google_id carries UniqueId; the other is sent as
					// "".
					String fb_id = HomeActivity.isfacebook ? HomeActivity.UniqueId : "";
					String google_id = HomeActivity.isfacebook ? "" : HomeActivity.UniqueId;
					new RegistrationAsync(RegstartionVendor.this, edtFirstName.getText().toString().trim(),
							edtLastName.getText().toString().trim(), edtMobileNumber.getText().toString().trim(), "",
							edtEmail.getText().toString().trim(), "", fb_id, google_id, HomeActivity.applicationTokenId, "android",
							"", "", "", "", "").execute();
				}
			}
		});
	}

	/** First name and a valid email are required; an invalid field turns red. */
	private boolean valid_check() {
		// Trimmed first, so a name made only of spaces counts as empty.
		boolean name = edtFirstName.getText().toString().trim().length() > 0;
		// The trimmed text must match Android's Patterns.EMAIL_ADDRESS; an empty email fails.
		boolean email = Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches();
		((View) edtFirstName.getParent()).setBackgroundResource(name ? R.drawable.balck_boder : R.drawable.red_border);
		((View) edtEmail.getParent()).setBackgroundResource(email ? R.drawable.balck_boder : R.drawable.red_border);
		// Both fields are recoloured before returning, so both errors show at once instead of one
		// per tap.
		return name && email;
	}
}
