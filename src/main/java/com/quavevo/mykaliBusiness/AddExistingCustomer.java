/*
 * A customer picker screen that loads the vendor's customers in pages, lets the user filter them
 * by full name, mobile number or email, and returns the checked customer to the calling screen.
 * Pages are requested through loadUserData and appended in setCustomerListData to customerlist,
 * the master list that the search watcher filters into newcustomerlist. The spinner position held
 * in selectedItem chooses the filter field; position 0 shows the unfiltered list. On submit, the
 * checked customer is written into static fields of HomeActivity and
 * VendorSelectAppointmentForBookFragment, and the activity finishes with result code 1325.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.adapter.AddExistingMembersAdapter;
import com.quavevo.mykaliBusiness.adapter.SpinerAdapter;
import com.quavevo.mykaliBusiness.async.getUserListAtVendorAsync;
import com.quavevo.mykaliBusiness.fragment.VendorSelectAppointmentForBookFragment;
import com.quavevo.mykaliBusiness.model.Spinerdata;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuListView;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;
import com.quavevo.mykaliBusiness.util.swipy_layout.SwipyRefreshLayout;
import com.quavevo.mykaliBusiness.util.swipy_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AddExistingCustomer extends Activity  {

	/**
	 * List view showing either the full customer list or the current filter result, depending on
	 * the adapter last set.
	 */
	SwipeMenuListView CustomerList;
	AddExistingMembersAdapter adapter;
	String cid;
	String LastName;

	/**
	 * Spinner position: 0 means no criterion, 1 full name, 2 mobile number, 3 email, matching the
	 * order of searchList.
	 */
	int selectedItem = 0;
	LinearLayout layoutSearch;
	RelativeLayout layoutGoBack,LayoutNoCustomer;
	EditText edtSearch;
	Spinner sprSearch;
	TextView edtVendor;
	TextView btnSubmit;
	SpinerAdapter spinderdataadapter;
    private Tracker mTracker;
    ImageView imgBack;

	ArrayList<Spinerdata> searchList;

	SwipyRefreshLayout swipyrefreshlayout;


	/**
	 * Filter result rebuilt on each keystroke; it is the same object as customerlist when no
	 * criterion is selected.
	 */
	List<UserlistCustomer> newcustomerlist;
	/**
	 * Master list of every customer loaded so far; its size is used as the skip count when the
	 * next page is requested.
	 */
	public List<UserlistCustomer> customerlist = new ArrayList<UserlistCustomer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_existing_friend);
        UILApplication application = (UILApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Select existing Customer Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());



		// Starts the first page request with skip count 0, which also empties customerlist.
		loadUserData(0);

		CustomerList = (SwipeMenuListView) findViewById(R.id.lstcustomer);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);
		sprSearch = (Spinner) findViewById(R.id.sprSearch);
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		LayoutNoCustomer = (RelativeLayout)findViewById(R.id.LayoutNoCustomers);
        imgBack  =  (ImageView) findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
            }
        });

		// Hide search layout until a criterion is selected
		layoutSearch.setVisibility(View.GONE);
		// Rebuilds the filtered list on every text change by scanning all of customerlist, then
		// replaces the list's adapter with a new one over the result.
		edtSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.v("TTT", "s = " + s.toString());

				String searchString = s.toString();
				List<UserlistCustomer> newcustomerlisdata = new ArrayList<UserlistCustomer>();
				if (customerlist != null) {
					Log.v("TTT", selectedItem
                            + " likeUnlikeVendorList.size() = "
                            + customerlist.size());
					for (int i = 0; i < customerlist.size(); i++) {
						Log.v("TTT", "likeUnlikeVendorList.get(i).getFirst_Name()= "
								+ customerlist.get(i).getFirstName()
								+ "  " + searchString);
						switch (selectedItem) {

                            case 1:
                                // Matching is a case-insensitive substring test on first name, a
                                // space and last name, so "an" matches "Dana Lee" because "dana
                                // lee" contains "an"; an empty search string matches everyone.
                                String fullname = customerlist
                                        .get(i)
                                        .getFirstName() + " " + customerlist
                                        .get(i).getLastName();

                                if ((fullname.toLowerCase())
                                        .contains(searchString
                                                .toLowerCase(Locale
                                                        .getDefault()))) {
                                    newcustomerlisdata.add(customerlist
                                            .get(i));
                                }

                                break;
                            case 2:
                                // Customers without a mobile number are skipped instead of being
                                // lowercased.
                                if (customerlist.get(i).getMobileNumber() != null)
                                    if ((customerlist.get(i)
                                            .getMobileNumber().toLowerCase())
                                            .contains(searchString.toLowerCase())) {
                                        newcustomerlisdata.add(customerlist
                                                .get(i));
                                    }

                                break;
                            case 3:
                                // Customers without an email are skipped in the same way.
                                if (customerlist.get(i).getEmail() != null)
                                    if ((customerlist.get(i).getEmail()
                                            .toLowerCase())
                                            .contains(searchString.toLowerCase())) {
                                        newcustomerlisdata.add(customerlist
                                                .get(i));
                                    }

                                break;


                            default:
                                break;
                        }
						}
						newcustomerlist = newcustomerlisdata;
						// No criterion selected: show the full list
						if(selectedItem==0)
						{
							newcustomerlist = customerlist;
						}
						adapter = new AddExistingMembersAdapter(AddExistingCustomer.this,
								R.layout.row_customer_at_vendor_list,
								newcustomerlist);
						CustomerList.setAdapter(adapter);
					}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
				 // The stored appointment string must fit this pattern; otherwise parseDateTime
				 // throws and nothing below runs.
				 DateTime appointmentTime = formatter.parseDateTime(HomeActivity.appointmentTime);

                UILApplication application = (UILApplication) getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select existing Customer Screen")
                        .setAction("Add Button ")
                        .build());


                // Goes over the adapter's shared selection list and acts only on entries whose
                // check flag is set.
                if (AddExistingMembersAdapter.getBox().size() > 0) {
					for (UserlistCustomer p : AddExistingMembersAdapter
							.getBox()) {
						if (p.getChek()) {
                         // A customer with a non-empty zone value gets a time check first; the
                         // value must parse as a whole number of milliseconds, or Long.parseLong
                         // throws.
                         if(p.getZoneName()!=null && !p.getZoneName().equals("")) {

                             DateTime Apoinemtsnow =  new DateTime(appointmentTime, DateTimeZone.UTC);
                             DateTime now = new DateTime(DateTimeZone.UTC);
                             // The same offset is added to both the current UTC instant and the
                             // appointment instant, so the comparison below holds exactly when the
                             // appointment lies after now. With an offset of 3600000, an
                             // appointment 10 minutes ahead gives two sums that still differ by
                             // 600000 and passes.
                             Long	CustomerCurrentmilis = now.getMillis() + Long.parseLong(p.getZoneName());
                             long cutomerAppoinmets = Apoinemtsnow.getMillis() + Long.parseLong(p.getZoneName());
                             if(cutomerAppoinmets > CustomerCurrentmilis)
                             {
                                 // Publishes the customer's shifted current time and offset for
                                 // the booking fragment before returning.
                                 VendorSelectAppointmentForBookFragment.CustomerCurrent = CustomerCurrentmilis;
                                 VendorSelectAppointmentForBookFragment.CustomertimeZone  = Long.parseLong(p.getZoneName());
                                 Log.i("name", p.getFirstName());
                                 HomeActivity.CustomerName =  p.getFirstName() + " " + p.getLastName();
                                 HomeActivity.CustomerRegistrationId =  p.getRegistrationId()+ "";
                                 // Result code 1325 tells the caller that a customer was chosen;
                                 // the name and registration id are passed through HomeActivity's
                                 // static fields instead of an Intent.
                                 setResult(1325);
                                 finish();
                                 overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
                             }
                             else
                             {
                                 Utility.Alert("Your selected appointment time mismatched with customer's timezone. Please select other date or time", AddExistingCustomer.this, "Warning");

                             }
                         }
                            else {

                            Log.i("name", p.getFirstName());
                            HomeActivity.CustomerName = p.getFirstName() + " " + p.getLastName();
                            HomeActivity.CustomerRegistrationId = p.getRegistrationId() + "";
                            setResult(1325);
                            finish();
                            overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
                        }


						}

					}
				} else {
					Toast.makeText(getApplicationContext(), "Select  Friend",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
		swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						Log.v("MMM",
								"Refresh triggered at "
										+ (direction == SwipyRefreshLayoutDirection.TOP ? "top"
												: "bottom"));
						// Only a pull from the bottom loads more, skipping the customers already
						// held; a pull from the top has no handler here.
						if (direction == SwipyRefreshLayoutDirection.BOTTOM) {// from
																				// bottom
																				// load
																				// more
							Log.v("TTT", "SwipyRefreshLayoutDirection...BOTTOM...");
							loadUserData(customerlist.size());
						} 
					}
				});

	
		// The spinner entries are in the order that selectedItem's cases expect, so inserting or
		// reordering entries changes which field each case filters.
		searchList = new ArrayList<Spinerdata>();
		searchList.add(new Spinerdata("Select Criteria"));
		searchList.add(new Spinerdata("FullName"));
		searchList.add(new Spinerdata("Mobile Number"));
		searchList.add(new Spinerdata("Email"));
		

		
	
		spinderdataadapter = new SpinerAdapter(getApplicationContext(),
				R.layout.customer, searchList, getApplicationContext());
		sprSearch.setAdapter(spinderdataadapter);
		sprSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Records the criterion before the text is cleared, so any filtering triggered by
				// clearing the field uses the new field.
				selectedItem = position;
				Log.v("TTT", "searchList   = " + searchList.get(position));
				// The search box is shown only for a real criterion; position 0 hides it.
				if (position != 0) {
					layoutSearch.setVisibility(View.VISIBLE);
					edtSearch.setText("");
				} else {
					layoutSearch.setVisibility(View.GONE);
					edtSearch.setText("");

				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});


	}





	/**
	 * Picks an action by skip count: -1 only redraws the current adapter, 0 requests the first
	 * page and empties customerlist, and any other value requests the page that starts after that
	 * many customers. With 20 loaded, a bottom pull passes 20.
	 */
	public void loadUserData(int skipcount) {
		if (skipcount == -1)
			adapter.notifyDataSetChanged();
		else if (skipcount == 0) {
			new getUserListAtVendorAsync(AddExistingCustomer.this,
					skipcount, null).execute();

			customerlist.clear();
		}else
			new getUserListAtVendorAsync(AddExistingCustomer.this,
					skipcount, null).execute();
	}

	/**
	 * Adds one page of customers to the master list. When the list already holds entries, the
	 * existing adapter is notified. When it is empty, a new adapter is built so the first page
	 * appears. A null page adds nothing.
	 */
	public void setCustomerListData(List<UserlistCustomer> userdata) {

		if (customerlist != null && customerlist.size() > 0) {
			if (userdata != null) {
				customerlist.addAll(userdata);
				adapter.notifyDataSetChanged();
			}
		} else {
			if (userdata != null) {
				customerlist.addAll(userdata);
				adapter = new AddExistingMembersAdapter(AddExistingCustomer.this,
						R.layout.row_customer_at_vendor_list, customerlist);
				CustomerList.setAdapter(adapter);
			}
		}

		// Shows the list when it has entries and the no-customer message when it is empty, then
		// always stops the refresh indicator.
		if (customerlist != null && customerlist.size() > 0) {

			swipyrefreshlayout.setVisibility(View.VISIBLE);
			LayoutNoCustomer.setVisibility(View.GONE);

		} else {
			swipyrefreshlayout.setVisibility(View.GONE);
			LayoutNoCustomer.setVisibility(View.VISIBLE);

		}

		swipyrefreshlayout.setRefreshing(false);
	}

	/**
	 * Returning the spinner to position 0 runs its listener, which hides the search box and clears
	 * the text.
	 */
	public void Reset() {

		sprSearch.setSelection(0);
	}

	/**
	 * Plays the closing animation after leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}


	/**
	 * Closes the soft keyboard when a touch that began while an EditText had focus is released
	 * outside that field's bounds.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Focus is read before the event is dispatched, because dispatching it may move focus
		// elsewhere.
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(ev);

		if (v instanceof EditText) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen position into the focused view's parent coordinates so it
			// can be compared with getLeft and getTop. With a field at screen x 100 and left 20, a
			// touch at raw x 50 gives 50 + 20 - 100 = -30, which lies left of 20 and counts as
			// outside.
			float x = ev.getRawX() + w.getLeft() - scrcoords[0];
			float y = ev.getRawY() + w.getTop() - scrcoords[1];

			// Hide the keyboard when the touch ends outside the focused field
			if (ev.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w
							.getTop() || y > w.getBottom())) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				Log.v("isActive", "..." + imm.isActive());

				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);

			}
		}
		// The event was already dispatched above, so hiding the keyboard never changes whether it
		// was consumed.
		return ret;
	}
	
}
