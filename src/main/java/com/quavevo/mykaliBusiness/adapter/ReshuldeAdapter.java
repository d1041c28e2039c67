/*
 * Builds one row per vendor appointment date, each holding a grid of that date's start times, and
 * records the slot the user taps for rescheduling. setInflater must be called before the list asks
 * for rows, because getView inflates with minflater and hands activity to the inner grid adapter.
 * A tap clears every slot's check flag for that date, checks the tapped one, and writes the date,
 * start time and end time into static fields of ReshuldeAppoinmets after setting its isDone flag.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.ReshuldeAppoinmets;
import com.quavevo.mykaliBusiness.model.AppointmentStartTime;
import com.quavevo.mykaliBusiness.model.AppointmentTimeListOfVendor;
import com.quavevo.mykaliBusiness.util.CustomGridView;

import java.util.List;

@SuppressLint({ "DefaultLocale", "NewApi" }) public class ReshuldeAdapter extends BaseAdapter {
	public LayoutInflater minflater;
	public Activity activity;
	public List<AppointmentTimeListOfVendor> groupItem;
	View seperator;
	TextView txtZone;
	CustomGridView grdAppointmentTime;
	int freecount = 0;
	int purchescount = 0;
	public ReshuldeAdapter(List<AppointmentTimeListOfVendor> groupItem) {
		this.groupItem=groupItem;
	}
	// Call this before any row is requested; getView needs the inflater to build rows and the
	// activity for the grid adapter and for the menu refresh on tap.
	public void setInflater(LayoutInflater mInflater, Activity act) {
		this.minflater = mInflater;
		this.activity = act;
	}

	@Override
	public int getCount() {
		return groupItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		try {
			
			// child is the same list object the grid adapter shows, so the check flags the click
			// handler changes are what notifyDataSetChanged redraws.
			final List<AppointmentStartTime> child = groupItem.get(position).getAppointmentStartTimes();
			if (convertView == null) {
				convertView = minflater.inflate(R.layout.row_item_child_more_appointment, null);

			}
			grdAppointmentTime = (CustomGridView) convertView.findViewById(R.id.grdAppointmentTime);
			// A new grid adapter is built on each call, so a recycled row gets the slots for its
			// new position instead of keeping the old date's slots.
			final AppointmentAdapter aptAdapter = new AppointmentAdapter(activity, R.layout.row_item_appointment, child,groupItem.get(position).getAppointmentDate());
			grdAppointmentTime.setAdapter(aptAdapter);
			
			grdAppointmentTime.setTag(position);
			grdAppointmentTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos,	long id) {
					// invalidateOptionsMenu makes the activity rebuild its menu, so menu items can
					// react to isDone now being true.
					ReshuldeAppoinmets.isDone=true;
					activity.invalidateOptionsMenu();
					// Single choice within one date: with slots 0 to 3 and a tap on 2, all four go
					// false and then slot 2 goes true. Checks in other dates' grids are not
					// touched here.
					for (int i = 0; i < child.size(); i++) { 
						child.get(i).setCheck(false);

					}
					child.get(pos).setCheck(true);
					aptAdapter.notifyDataSetChanged();	
					// position is the outer date row captured from getView, while pos indexes into
					// that date's start-time list.
					ReshuldeAppoinmets.appointmentDate=groupItem.get(position).getAppointmentDate();
					ReshuldeAppoinmets.appointmentTime=groupItem.get(position).getAppointmentStartTimes().get(pos).getStartTime();
					ReshuldeAppoinmets.appointmentEndTime=groupItem.get(position).getAppointmentStartTimes().get(pos).getEndTime();
				
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
