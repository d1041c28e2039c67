/*
 * Shows an appointment search form where the user picks an industry and a day and types an
 * address. On a valid submit, it hands the chosen industry's id, the address and the day label to
 * GetLatLngFromAddress. Industries are loaded by GetCategoryDataAsync, which is given this
 * fragment. They are kept in the static lstCategory, so a later instance can reuse them. The form
 * is set up in a fixed order: onAttach stores the host, onCreateView builds the views and starts a
 * fetch, and onActivityCreated attaches the address suggestions adapter that valid_check reads.
 * The fragment also offers log-in and vendor registration entry points.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.VendorRegistration;
import com.quavevo.mykaliBusiness.adapter.CategoryAdapter;
import com.quavevo.mykaliBusiness.adapter.TimeAdapter;
import com.quavevo.mykaliBusiness.async.GetCategoryDataAsync;
import com.quavevo.mykaliBusiness.async.GetLatLngFromAddress;
import com.quavevo.mykaliBusiness.model.CategoryList;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerCallbacks;
import com.quavevo.mykaliBusiness.util.PlacesAutoCompleteAdapter;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFragment extends Fragment{
	
	/**
	 * Static, so it is shared by every instance and outlives any one fragment. Index 0 holds the
	 * "Select Criteria" placeholder once SetCategoryData has run.
	 */
	public static List<CategoryList> lstCategory=new ArrayList<>(0);
	View fragmentView;
	NavigationDrawerCallbacks selectRegisterInterface;
	Spinner sprCategory,sprDay;
	AutoCompleteTextView edtAddress;
	Button btnFindAppointment,txtRegister;
	List<String> sprDayList = new ArrayList<>();
	RelativeLayout layoutCategory;
	/**
	 * Stays null until LoadCategoryDataAgain runs in onActivityCreated. valid_check reads its
	 * resultList, so a submit must come after that step.
	 */
	PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
	
	LinearLayout layoutLog;
	 Activity mContext;
	
	@Override
	public void onAttach (Activity activity) 
	{
	   super.onAttach(activity);	
	   mContext = activity;
	   // The host activity must implement NavigationDrawerCallbacks, or this cast throws
	   // ClassCastException when the fragment attaches.
	   selectRegisterInterface = (NavigationDrawerCallbacks) activity;
      
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		fragmentView = inflater.inflate(R.layout.appointment_fragment,container, false);
		setView(fragmentView); 
		// Starts a fresh industry fetch. onActivityCreated then runs LoadCategoryDataAgain, which
		// may start a second fetch if lstCategory still has one entry or none.
		LoadCategoryData();
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each showing of the form sets up its address suggestions, reusing the industries loaded.
		LoadCategoryDataAgain();
	}

	private void setView(View view) {
		layoutLog=(LinearLayout) view.findViewById(R.id.layoutLog);
		// The log-in row opens the log-in screen through the host.
		layoutLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectRegisterInterface.selectFragmentOutofNavigationDrawer();
			}
		});
		txtRegister=(Button) view.findViewById(R.id.txtRegister);
		txtRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A plain registration carries no Facebook or Google id; the host gets its result.
				HomeActivity.UniqueId = "";
				HomeActivity.isfacebook = false;
				getActivity().startActivityForResult(new Intent(getActivity(), VendorRegistration.class), 30);
			}
		});
		loginVisibility();
		layoutCategory=(RelativeLayout) view.findViewById(R.id.layoutCategory);
		sprCategory=(Spinner) view.findViewById(R.id.sprCategory);
		sprDay=(Spinner) view.findViewById(R.id.sprDay);
		
		// Index 0 is a placeholder, and valid_check rejects position 0, so the user has to pick a
		// real day.
		sprDayList=new ArrayList<String>();
		sprDayList.add("Select When");
		sprDayList.add("Today");
		sprDayList.add("Tomorrow");
		sprDayList.add("Future");
		
		try {
			sprDay.setAdapter(new TimeAdapter(getActivity(), R.layout.row_item_country_spinner, sprDayList));
		} catch (Exception e) {
	    	// A failure to build the day adapter is reported to analytics as non-fatal, and the
	    	// form stays on screen without a day list.
	    	UILApplication application = (UILApplication) getActivity().getApplication();
			Tracker t = application.getDefaultTracker(); 
			t.send(new HitBuilders.ExceptionBuilder()
			    .setDescription(
			        new StandardExceptionParser(getActivity(), null) 
			            .getDescription(Thread.currentThread().getName(), e)) 
			    .setFatal(false)
			    .build());
		}
		
		edtAddress=(AutoCompleteTextView) view.findViewById(R.id.edtAddress);
		btnFindAppointment=(Button) view.findViewById(R.id.btnFindAppointment);
		btnFindAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("TTT","Button click"+lstCategory.size()+" "+sprCategory.getSelectedItemPosition());
				if (valid_check()) {
					for (int i = 0; i < lstCategory.size(); i++) {
						// Matches the selected item to lstCategory by name, not by position. For
						// example, if the selected entry's name equals the name at index 2, that
						// entry's id is sent and the loop stops. The selected item must be a
						// CategoryList or the cast fails.
						if (((CategoryList)sprCategory.getSelectedItem()).getCategoryName().toString().equals(lstCategory.get(i).getCategoryName())) {
							Log.v("TTT","---------"+sprCategory.getSelectedItem()+"-----------"+lstCategory.get(i).getCategoryName());
							// The day is passed as its label, for example "Tomorrow", not as its
							// index.
							new GetLatLngFromAddress(getActivity(), edtAddress.getText().toString(), lstCategory.get(i).getCategoryId(), sprDay.getSelectedItem().toString()).execute();
							break;
						}
					}
				}
			}
		});
	}
	private boolean valid_check() {
		Log.v("TTT","valid_check click");
		// Every check runs even after one fails. Each invalid field gets its red border in the
		// same pass, and the result is the AND of all checks.
		boolean result=true;
		
		// No selection at all (the industries not loaded yet, or their load failed) counts as
		// nothing chosen, like the placeholder.
		if (sprCategory.getSelectedItemPosition()<=0) {
			result=false;
			Log.v("TTT","Select Category");
			((View)sprCategory.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
		}else {
			((View)sprCategory.getParent()).setBackgroundResource(R.drawable.spinner_round);
		}
		// Position 0 is the "Select When" placeholder.
		if (sprDay.getSelectedItemPosition()==0) 
		{
			result=false;
			Log.v("TTT","Select days");
			((View)sprDay.getParent()).setBackgroundResource(R.drawable.spinner_round_red);
		}else {
			((View)sprDay.getParent()).setBackgroundResource(R.drawable.spinner_round);
		}if (placesAutoCompleteAdapter.resultList!=null) 
		{				
			// The typed address must equal one suggestion's text exactly. The border is set red
			// first and cleared on a match. For example, typing "Main St" while the suggestions
			// hold only "Main St, City" leaves itContains false.
			if (placesAutoCompleteAdapter.resultList.size()>0) 
			{
				boolean itContains=false;				
				edtAddress.setBackgroundResource(R.drawable.spinner_round_red_only);
				for (int i = 0; i < placesAutoCompleteAdapter.resultList.size(); i++) {					
					if (placesAutoCompleteAdapter.resultList.get(i).equals(edtAddress.getText().toString())) {
						itContains=true;
						edtAddress.setBackgroundResource(R.drawable.spinner_round_only);
						Log.v("TTT","not contains address");
					}					
				}
				if (!itContains) {					
					result=false;
					edtAddress.setBackgroundResource(R.drawable.spinner_round_red_only);
				}				
				Log.v("TTT","itContains = "+itContains);
			}else {
				// Suggestions loaded but empty means nothing can match, so the address is rejected
				// even if text was typed.
				result=false;
				edtAddress.setBackgroundResource(R.drawable.spinner_round_red_only);
				Log.v("TTT", "list size zero");
			}
			
			Log.v("TTT",edtAddress.getText().toString()+"resultList not null"+placesAutoCompleteAdapter.resultList.size());
		
		} else {
			// A null list means no suggestions have been fetched yet, which also rejects the
			// address.
			result=false;
			Log.v("TTT", "list null null");
			edtAddress.setBackgroundResource(R.drawable.spinner_round_red_only);			
		}
		// Empty text is rejected on its own check, apart from the suggestions.
		if (edtAddress.getText().length()<=0) {
			result=false;
			Log.v("TTT","address length 0");
			edtAddress.setBackgroundResource(R.drawable.spinner_round_red_only);
		}		
		Log.v("TTT","result = "+result);
		return result;
	}
	
	public void LoadCategoryData() {
		GetCategoryDataAsync getCatProdAsync=new GetCategoryDataAsync(AppointmentFragment.this, null,null, mContext, null);
		getCatProdAsync.execute();		
	}
	
	public void LoadCategoryDataAgain() {
		// More than one entry means the placeholder plus at least one industry is already cached.
		// Zero or one entry triggers a new fetch.
		if (lstCategory.size()>1) {
			SetCategoryDataAgain(lstCategory);
		} else {
			GetCategoryDataAsync getCatProdAsync=new GetCategoryDataAsync(AppointmentFragment.this, null,null,mContext, null);
			getCatProdAsync.execute();
			
		}
		
        //----------Add Places AutoComplete Adapter-----
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.row_item_country);
        // A new adapter replaces any earlier one, dropping its old suggestions, so a typed address
        // must be matched again.
        edtAddress.setAdapter(placesAutoCompleteAdapter); 
        //----------Add Places AutoComplete Adapter-----
	edtAddress.setBackgroundResource(R.drawable.spinner_round_only);
	((View)sprCategory.getParent()).setBackgroundResource(R.drawable.spinner_round); 
	((View)sprDay.getParent()).setBackgroundResource(R.drawable.spinner_round);
	// Clears the address, and the borders above are reset to normal, so the form reopens blank.
	edtAddress.setText("");
	}
		
	public void loginVisibility(){
		// The log-in row is hidden once stored login data is non-empty, and shown otherwise.
		if (!"".equals(SharedpreferenceValue.getUserLoginData(getActivity().getApplicationContext()))) {
			layoutLog.setVisibility(View.GONE);
		}else {
			layoutLog.setVisibility(View.VISIBLE);
		}		
	}
	
	public void SetCategoryData( List<CategoryList> categoryList) {
		// A new list replaces the static one. The placeholder with id -1 goes at index 0, which
		// matches valid_check's position <= 0 test. For example, three fetched industries give
		// four entries.
		lstCategory=new ArrayList<>();
		lstCategory.add(new CategoryList(-1, "Select Criteria"));
		for (int i = 0; i < categoryList.size(); i++) {
			lstCategory.add(categoryList.get(i));
		}
		try {
			// Rebinding the spinner resets the day choice and the address, so an earlier selection
			// can't pair with the new list.
			sprCategory.setAdapter(new CategoryAdapter(getActivity(), R.layout.row_item_country_spinner, lstCategory));
			sprDay.setSelection(0);
			edtAddress.setText("");
		} catch (Exception e) {
	    	UILApplication application = (UILApplication) getActivity().getApplication();
			Tracker t = application.getDefaultTracker(); 
			t.send(new HitBuilders.ExceptionBuilder()
			    .setDescription(
			        new StandardExceptionParser(getActivity(), null) 
			            .getDescription(Thread.currentThread().getName(), e)) 
			    .setFatal(false)
			    .build());
		}

	}
	public void SetCategoryDataAgain(List<CategoryList> categoryList) {
		// No placeholder is added here. When called from LoadCategoryDataAgain, the argument is
		// the old lstCategory, which already starts with it. The parameter still points at that
		// old list while the field is replaced, so the copy reads the old entries.
		lstCategory=new ArrayList<>();
		for (int i = 0; i < categoryList.size(); i++) {
			lstCategory.add(categoryList.get(i));
		}
		try {
			sprCategory.setAdapter(new CategoryAdapter(getActivity(), R.layout.row_item_country_spinner, lstCategory));
			// Resets the day spinner and the address to match the rebuilt category spinner.
			sprDay.setSelection(0);
			edtAddress.setText("");
		} catch (Exception e) {
	    	UILApplication application = (UILApplication) getActivity().getApplication();
			Tracker t = application.getDefaultTracker(); 
			t.send(new HitBuilders.ExceptionBuilder()
			    .setDescription(
			        new StandardExceptionParser(getActivity(), null) 
			            .getDescription(Thread.currentThread().getName(), e)) 
			    .setFatal(false)
			    .build());
		}

	}	    
}
