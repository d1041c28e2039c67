/*
 * Shows a settings menu as a list of eight fixed labels, which are built in onCreateView and
 * handed to SettingAdapter with the row_settings layout for display.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.adapter.SettingAdapter;
import com.quavevo.mykaliBusiness.model.SettingModel;

import java.util.ArrayList;

public class Setting  extends Fragment {

 View view;
  ListView lstSettings;
	SettingAdapter adapter;
	
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.setting_vendor, container, false);
		// The list view has the id lstAppointment in the setting_vendor layout.
		lstSettings=(ListView)view.findViewById(R.id.lstAppointment);
		
		// The labels are added in display order, so a row's position picks out its option, from 0
		// for Edit Profile to 7 for Visit Mykali Web.
		ArrayList<SettingModel> arr=new ArrayList<SettingModel>();
		arr.add(new SettingModel("Edit Profile"));
		arr.add(new SettingModel("Edit Settings"));
		arr.add(new SettingModel("Edit Account Manager Profile"));
		arr.add(new SettingModel("Contact Us"));
		arr.add(new SettingModel("Rate us on the Play Store"));
		arr.add(new SettingModel("View Mykali Privacy Policy"));
		arr.add(new SettingModel("View MyKali Terms & Conditions"));
		arr.add(new SettingModel("Visit Mykali Web"));
		// A new adapter and a new label list are built each time the view is created.
		adapter=new SettingAdapter(getActivity(), R.layout.row_settings, arr);
		lstSettings.setAdapter(adapter);
		return view;
	}

}
