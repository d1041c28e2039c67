/*
 * Shows appointment start times as 12-hour clock labels in a list or spinner and highlights
 * entries whose check flag is set. getView and getDropDownView both call getCustomView. It builds
 * each label by passing the shared appointment date and that entry's start time to
 * setAppointmentTime. The constructor also keeps a grid view reference next to the list.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.AppointmentStartTime;
import com.quavevo.mykaliBusiness.util.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class AppoinmetsAdapterBlock extends ArrayAdapter<AppointmentStartTime> {
	private Context mContext;
	View rowView;
	LinearLayout layoutView;
	TextView txtTime;
	List<AppointmentStartTime> appointmentStartTimes;
	String appointmentDate;
	CustomGridView grdAppointmentTime;
	
	public AppoinmetsAdapterBlock(Context context, int textViewResourceId, List<AppointmentStartTime> appointmentStartTimes, String appointmentDate, CustomGridView grdAppointmentTime) {
		super(context, textViewResourceId, appointmentStartTimes);
		this.mContext = context;
		this.appointmentStartTimes = appointmentStartTimes;
		Log.v("OOO", "appointmentStartTimes = "+appointmentStartTimes.size());
		this.appointmentDate = appointmentDate;
		this.grdAppointmentTime = grdAppointmentTime;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getDropDownView(final int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * Inflates a new row on every call instead of reusing convertView. The rowView, layoutView and
	 * txtTime fields are overwritten each time.
	 */
	private View getCustomView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.row_item_appointment, parent, false);
		layoutView = (LinearLayout) rowView.findViewById(R.id.layoutView);
		txtTime = (TextView) rowView.findViewById(android.R.id.text1);
	
	
				
		txtTime.setText(setAppointmentTime(appointmentDate, appointmentStartTimes.get(position).getStartTime()));
		// Checked entries get the highlight background with white text, and all others the plain
		// background with black text.
		if(appointmentStartTimes.get(position).isCheck()){
			txtTime.setBackground(mContext.getResources().getDrawable(R.drawable.appoinmets_time2));
			txtTime.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			txtTime.setBackground(mContext.getResources().getDrawable(R.drawable.appointment_time_back));
			txtTime.setTextColor(mContext.getResources().getColor(R.color.black));
		}
    	return rowView;
	}
	
/**
 * Takes year, month and day from the part of appointmentDate before 'T', and hour and minute from
 * the part of startTime after 'T'. Seconds and milliseconds keep the current clock's values, but
 * the result uses only hour, minute and the AM/PM marker. It throws if either string lacks a 'T'
 * or a field is not a number.
 */
public String setAppointmentTime(String appointmentDate, String startTime){
		
		String[] fullDate = appointmentDate.split("T")[0].split("-");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.parseInt(fullDate[0]));
		// The month is stored as written, one-based, and the add below moves it back one to the
		// zero-based month that Calendar expects.
		cal.set(Calendar.MONTH, Integer.parseInt(fullDate[1]));
		Log.v("PPP", "Integer.parseInt(fullDate[1]) = "+Integer.parseInt(fullDate[1]));
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fullDate[2]));
		String[] splitHHMM = startTime.split("T")[1].split(":");
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitHHMM[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(splitHHMM[1]));
		// Calendar months are zero-based
		cal.add(Calendar.MONTH, -1);
		// Calendar and formatter both use the default zone, so no zone shift happens. Formatting
		// only serves to get the 12-hour hour and the marker. For example, date
		// "2020-03-05T00:00:00" with start "...T14:30:00" formats as "05-3-2020 02:30:ss PM".
		SimpleDateFormat sdfAmerica = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");
		sdfAmerica.setTimeZone(TimeZone.getDefault());
		String sDateInAmerica = sdfAmerica.format(cal.getTime());
		Log.v("TTT", "sDateInAmerica = "+sDateInAmerica);
		
		String[] SplitDateAndTime = sDateInAmerica.split(" ");
		// The date fields are parsed, but only the time and marker parts build the result.
		String[] splitDate = SplitDateAndTime[0].split("-");
		int yyyy = Integer.parseInt(splitDate[0]);
		int mon = Integer.parseInt(splitDate[1]);
		Log.v("PPP", "mon Integer.parseInt(fullDate[1]) = "+mon);
		int day = Integer.parseInt(splitDate[2]);
		String[] splitTime = SplitDateAndTime[1].split(":");
		int hh = Integer.parseInt(splitTime[0]);
		int mm = Integer.parseInt(splitTime[1]);
		
		
		// parseInt drops the leading zero, and these branches restore it. In the example, "02"
		// becomes 2 and then "02" again, giving "02:30 PM".
		String hour = ""+hh;
		if(hour.length()<=1){
			hour = "0"+hh;
		}
		String minute = ""+mm;
		if(minute.length()<=1){
			minute = "0"+mm;
		}
		// The marker text is the AM/PM string of the default locale.
		String appointmentTime = ""+hour+":"+minute+" "+SplitDateAndTime[2];
		Log.v("TTT", "appointmentTime = "+appointmentTime);
		
		return appointmentTime;
	}
}
