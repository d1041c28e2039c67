/*
 * Reads the phone's contacts once when the screen opens, builds one ImportCustomerModel row for
 * each, and hands that list to ImportFriendAdapter, showing either the list or the empty-state
 * text. The vendor id from the stored login JSON is read before readContacts runs, because every
 * row is built with it. On submit, the rows that ImportFriendAdapter.getBox() returns are copied
 * field by field into AddCustomerAtvendorModel objects and posted in a single
 * AddCustomerAtVenderAsync call. readContacts merges the provider's Data rows by contact and
 * cleans up phone numbers and names, using dialCodeOf for numbers written with a leading "+".
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.quavevo.mykaliBusiness.adapter.ImportFriendAdapter;
import com.quavevo.mykaliBusiness.async.AddCustomerAtVenderAsync;
import com.quavevo.mykaliBusiness.model.AddCustomerAtvendorModel;
import com.quavevo.mykaliBusiness.model.ImportCustomerModel;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Imports customers from the phone's contacts (READ_CONTACTS): each contact with a phone number
 * or an email becomes a row of ImportFriendAdapter (sorted by first name, for its A-Z index); the
 * ticked ones are sent with AddCustomerAtVenderAsync ("import"), which on OK finishes with 8365.
 */
public class ImportCustomer extends Activity {

	List<ImportCustomerModel> contacts = new ArrayList<ImportCustomerModel>();
	ImportFriendAdapter adapter;
	ListView lstContacts;
	TextView btnSubmit, txtNoContacts;
	ImageView imgBack;
	/**
	 * Stays "" if the stored login data cannot be parsed, and every imported row then carries ""
	 * as its vendor id.
	 */
	String vendorId = "";
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_customer);
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Import Customer Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		lstContacts = (ListView) findViewById(R.id.lstContacts);
		txtNoContacts = (TextView) findViewById(R.id.txtNoContacts);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		imgBack = (ImageView) findViewById(R.id.imgBack);

		// Any failure here, such as no stored login or no vendor inside it, is sent to Analytics
		// as non-fatal, and the screen goes on with the empty vendorId.
		try {
			LoginUserData msg = new Gson().fromJson(SharedpreferenceValue.getUserLoginData(getApplicationContext()), LoginUserData.class);
			vendorId = msg.getNewVendors().getVendorId() + "";
		} catch (Exception e) {
			Tracker t = ((UILApplication) getApplication()).getDefaultTracker();
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e))
					.setFatal(false).build());
		}

		// Must follow the vendorId lookup because readContacts copies vendorId into each model;
		// the contacts query runs on the main thread.
		contacts = readContacts();
		adapter = new ImportFriendAdapter(ImportCustomer.this, R.layout.row_import_contect, contacts);
		lstContacts.setAdapter(adapter);
		// Exactly one of the list and the "no contacts" text is visible, chosen by whether any
		// contact had a phone or email.
		lstContacts.setVisibility(contacts.size() > 0 ? View.VISIBLE : View.GONE);
		txtNoContacts.setVisibility(contacts.size() > 0 ? View.GONE : View.VISIBLE);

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
						.setCategory("Import Customer Screen")
						.setAction("Import Button").build());
				List<AddCustomerAtvendorModel> list = new ArrayList<AddCustomerAtvendorModel>();
				// getBox is called statically on the adapter class, so the selection is whatever
				// that static holds, not a field of this adapter instance.
				for (ImportCustomerModel p : ImportFriendAdapter.getBox()) {
					list.add(new AddCustomerAtvendorModel(p.getUsername(), p.getCountryCode(), p.getFirstName(),
							p.getMobileNumber(), p.getLastName(), p.getEmail(), p.getVendorId()));
				}
				// Nothing picked means nothing is sent; the toast asks for a selection and the
				// screen stays open.
				if (list.size() == 0) {
					Toast.makeText(getApplicationContext(), "Select Customer", Toast.LENGTH_LONG).show();
					return;
				}
				new AddCustomerAtVenderAsync(list, ImportCustomer.this, "import", null).execute();
			}
		});
	}

	/**
	 * The contacts with a phone number or an email: the first of each, and the given and family
	 * names (else the display name, else the email or number, so that the first name is never
	 * empty). A number written with "+" is split into its dial code and the rest; any other
	 * number takes the SIM country's dial code.
	 */
	List<ImportCustomerModel> readContacts() {
		// LinkedHashMap keeps contacts in the order their first Data row arrived; Collections.sort
		// is stable, so contacts with equal first names keep that order.
		Map<Long, String[]> byContact = new LinkedHashMap<Long, String[]>();
		String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
				ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3};
		// One query over the Data table fetches names, phones and emails together; a contact's
		// rows can arrive in any order, so they are merged by CONTACT_ID.
		String selection = ContactsContract.Data.MIMETYPE + " IN (?,?,?)";
		String[] args = {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, args, null);
			while (cursor != null && cursor.moveToNext()) {
				long id = cursor.getLong(0);
				String mime = cursor.getString(1);
				String[] c = byContact.get(id);
				if (c == null) {
					// display name, given name, family name, phone, email
					c = new String[5];
					byContact.put(id, c);
				}
				if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
					// For a StructuredName row DATA1 is the display name, DATA2 the given name and
					// DATA3 the family name; a later name row for the same contact overwrites
					// these.
					c[0] = cursor.getString(2);
					c[1] = cursor.getString(3);
					c[2] = cursor.getString(4);
				} else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime) && c[3] == null) {
					// DATA1 holds the number as written; the c[3] == null test keeps the first
					// phone row seen, and later numbers are ignored.
					c[3] = cursor.getString(2);
				} else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime) && c[4] == null) {
					// Same rule as phones: only the first email row seen for the contact is kept.
					c[4] = cursor.getString(2);
				}
			}
		} catch (Exception e) {
			// A failing query, such as a SecurityException without READ_CONTACTS, is only logged;
			// whatever rows were merged are still used, and the finally block closes the cursor.
			Log.e("TTT", "contacts " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Looked up once and used for every number that has no "+" prefix.
		String simCode = Utility.GetCountryZipCode(this);
		List<ImportCustomerModel> list = new ArrayList<ImportCustomerModel>();
		for (String[] c : byContact.values()) {
			String email = c[4] == null ? "" : c[4].trim();
			String phone = c[3] == null ? "" : c[3].trim();
			// A contact with neither a phone nor an email is skipped, so an entry that has only a
			// name never appears.
			if (email.length() == 0 && phone.length() == 0) {
				continue;
			}
			String code = "";
			// Keeps digits only: "+1 (555) 010-2000" becomes "15550102000"; if "1" is the longest
			// listed code it starts with, the code is "1" and the mobile is "5550102000".
			String mobile = phone.replaceAll("[^0-9]", "");
			if (phone.startsWith("+")) {
				code = dialCodeOf(mobile);
				// Safe because dialCodeOf only returns a prefix of mobile, or "" when no listed
				// code matches, which leaves mobile whole.
				mobile = mobile.substring(code.length());
			} else if (mobile.length() > 0) {
				code = simCode;
			}
			String first = c[1] == null ? "" : c[1].trim();
			String last = c[2] == null ? "" : c[2].trim();
			// With no given name the display name is split at its first space, so "Ann Lee Smith"
			// gives first "Ann" and last "Lee Smith", replacing any family name.
			if (first.length() == 0) {
				String display = c[0] == null ? "" : c[0].trim();
				int space = display.indexOf(' ');
				first = space < 0 ? display : display.substring(0, space);
				last = space < 0 ? last : display.substring(space + 1).trim();
			}
			// Last fallback: the email, else the phone as written (trimmed, not digits-only), so
			// the first name is never empty.
			if (first.length() == 0) {
				first = email.length() > 0 ? email : phone;
			}
			// The username is the email when there is one, otherwise the digits-only mobile
			// without the country code.
			String username = email.length() > 0 ? email : mobile;
			// The country code is stored with a leading "+", or as "" when there is none.
			list.add(new ImportCustomerModel(username, code.length() > 0 ? "+" + code : "", first, mobile, last, email, vendorId));
		}
		// Case-insensitive by first name, which is never null because every branch above builds it
		// from trimmed non-null strings.
		Collections.sort(list, new Comparator<ImportCustomerModel>() {
			@Override
			public int compare(ImportCustomerModel a, ImportCustomerModel b) {
				return a.getFirstName().compareToIgnoreCase(b.getFirstName());
			}
		});
		return list;
	}

	/** The longest dial code of R.array.CountryCodes that the digits start with, or "". */
	String dialCodeOf(String digits) {
		// Each array item is split at its first comma and the part before it is the code; keeping
		// the longest match means that if both "3" and "35" were listed, digits "35…" give "35".
		String found = "";
		for (String item : getResources().getStringArray(R.array.CountryCodes)) {
			String code = item.split(",")[0].trim();
			// An item whose code part is empty matches every string but never wins, since its
			// length is not greater than found's.
			if (digits.startsWith(code) && code.length() > found.length()) {
				found = code;
			}
		}
		return found;
	}


	/**
	 * Same exit animation as the back arrow, so hardware back and imgBack look alike.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
}
