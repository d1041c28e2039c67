/*
 * Shows the name of each timezonew entry in both the closed view and the drop-down list, with one
 * row builder serving both. The entry at position 0 is drawn in the grayText color, and every
 * other entry keeps the color set by the layout.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.timezonew;

import java.util.List;

public class TimeZoneAdapter extends ArrayAdapter<timezonew> {
	private Context mContext;
	List<timezonew> timeZoneList;
	String isCountry;
	View rowView;
	TextView txtCountry,txtCountryCode;

	/**
	 * textViewResourceId only reaches the superclass; rows are always built from
	 * row_item_country_spinner.
	 */
	public TimeZoneAdapter(Context context, int textViewResourceId,List<timezonew> timeZoneList,String isCountry) {
		super(context, textViewResourceId, timeZoneList);
		mContext = context;
		this.timeZoneList=timeZoneList;
		this.isCountry=isCountry;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// Used for both the selected item and the drop-down rows.
	private View getCustomView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater
				.inflate(R.layout.row_item_country_spinner, parent, false);

		txtCountry = (TextView) rowView.findViewById(android.R.id.text1);
		// Only position 0 is recolored. Every call inflates a new row, so no other position can
		// inherit the gray color from a reused view.
		if (position == 0) {
			txtCountry.setTextColor(mContext.getResources().getColor(R.color.grayText));	
		}

		// The label comes from getName() on the list entry at this position; an index past the
		// list end throws from List.get.
		txtCountry.setText(timeZoneList.get(position).getName());
		return rowView;
	}
}
