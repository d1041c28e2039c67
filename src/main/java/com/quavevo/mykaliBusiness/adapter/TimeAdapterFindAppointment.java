/*
 * Supplies rows for a list of plain strings through ArrayAdapter, using one layout for the closed
 * selection view and another for each drop-down row. Both paths inflate a new row, write the
 * string at the given position into a TextView, log it and return the row. The rowView and
 * txtSearch fields are shared by both paths and only hold the most recently built row.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;

import java.util.List;

public class TimeAdapterFindAppointment extends ArrayAdapter<String> {
	
	private Context mContext;
	/**
	 * Passed to the superclass and stored, but both row builders inflate fixed layouts instead of
	 * this id.
	 */
	int textViewResourceId;
	List<String> categoryList;
	View rowView;
	TextView txtSearch;
	public TimeAdapterFindAppointment(Context context, int textViewResourceId,List<String> categoryList) {
		super(context, textViewResourceId, categoryList);
		mContext = context;
		this.categoryList=categoryList;
		this.textViewResourceId=textViewResourceId;
		
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	// View shown for the selected item.
	private View getCustomView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call inflates a new row; inflating with parent but
		// attach false lets the list container add it.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater
				.inflate(R.layout.customer, parent, false);

		Log.v("TTT","categoryList.get(position).getCategoryName()= "+ categoryList.get(position));
		txtSearch = (TextView) rowView.findViewById(R.id.txtName);	
		txtSearch.setText(categoryList.get(position));
		return rowView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomViewDropview(position, convertView, parent);
	}
	
	private View getCustomViewDropview(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater
				.inflate(R.layout.row_item_find_appointment_category, parent, false);

		Log.v("TTT","categoryList.get(position).getCategoryName()= ====="+ categoryList.get(position));
		// The drop-down layout must contain the platform text1 id, and a position outside
		// categoryList throws from List.get.
		txtSearch = (TextView) rowView.findViewById(android.R.id.text1);	
		txtSearch.setText(categoryList.get(position));
		return rowView;
	}
}
