/*
 * Shows and edits the vendor's account manager. onCreate parses the JSON in the "data" extra into
 * AccountManagerData and fills the name, email and mobile fields; they stay empty when there is no
 * data or no manager. Choosing the menu's select item checks name and email with
 * VendorPersonalProfile.valid_check. It then sends the vendor id from the stored login data and
 * the trimmed fields to UpdateAccountManagerAsync as form pairs. Each creation also records a
 * screen view with the app's analytics tracker.
 */
package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.async.UpdateAccountManagerAsync;
import com.quavevo.mykaliBusiness.model.AccountManagerData;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.User;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The account manager of the vendor's business (name, email, mobile number), as
 * GetAccountMangerData loaded it (extra "data"); the menu's select saves it
 * (UpdateAccountManagerAsync).
 */
public class AccountManagerProfile extends ActionBarActivity {

	EditText txtname, txtemail, txtmobile;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_form);
		mTracker = ((UILApplication) getApplication()).getDefaultTracker();
		mTracker.setScreenName("Account Manager Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		VendorPersonalProfile.setToolbar(this, "Account Manager");

		txtname = (EditText) findViewById(R.id.edtFirstName);
		txtemail = (EditText) findViewById(R.id.edtEmail);
		txtmobile = (EditText) findViewById(R.id.edtMobile);
		// Gson returns null for a null string, which is why data and manager are both checked
		// before the fields are filled.
		AccountManagerData data = new Gson().fromJson(getIntent().getStringExtra("data"), AccountManagerData.class);
		User manager = data == null ? null : data.getAccountManager();
		if (manager != null) {
			txtname.setText(manager.getFirstName());
			txtemail.setText(manager.getEmail());
			txtmobile.setText(manager.getMobileNumber());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.select) {
			if (VendorPersonalProfile.valid_check(txtname, txtemail)) {
				LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), LoginUserData.class);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The vendor id is turned into a string by concatenation, since the pairs carry
				// only text.
				nameValuePairs.add(new BasicNameValuePair("VendorId", "" + msg.getNewVendors().getVendorId()));
				nameValuePairs.add(new BasicNameValuePair("FirstName", txtname.getText().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair("Email", txtemail.getText().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair("MobileNumber", txtmobile.getText().toString().trim()));
				new UpdateAccountManagerAsync(this, nameValuePairs).execute("");
			}
			// The item counts as handled even when validation fails; then nothing is sent and the
			// fields stay as typed.
			return true;
		}
		// Any other item gets the activity's default handling.
		return super.onOptionsItemSelected(item);
	}
}
