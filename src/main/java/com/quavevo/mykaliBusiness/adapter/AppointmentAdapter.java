/*
 * Shows a list of appointment start times as 12-hour labels such as "09:05 AM". Entries whose
 * check flag is set are highlighted. Both the list view and the spinner drop-down build rows
 * through getCustomView, which combines the one appointment date given to the constructor with
 * each entry's start time via setAppointmentTime.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AppointmentAdapter extends ArrayAdapter<AppointmentStartTime> {
	private Context mContext;
	View rowView;
	LinearLayout layoutView;
	TextView txtTime;
	List<AppointmentStartTime> appointmentStartTimes;
	String appointmentDate;
	
	public AppointmentAdapter(Context context, int textViewResourceId, List<AppointmentStartTime> appointmentStartTimes, String appointmentDate) {
		super(context, textViewResourceId, appointmentStartTimes);
		this.mContext = context;
		this.appointmentStartTimes = appointmentStartTimes;
		Log.v("OOO", "appointmentStartTimes = "+appointmentStartTimes.size());
		this.appointmentDate = appointmentDate;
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
	 * Each call inflates a new row and ignores convertView. The shared row fields always refer to
	 * the row built last.
	 */
	private View getCustomView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(R.layout.row_item_appointment, parent, false);
		layoutView = (LinearLayout) rowView.findViewById(R.id.layoutView);
		txtTime = (TextView) rowView.findViewById(android.R.id.text1);
	
		txtTime.setText(setAppointmentTime(appointmentDate, appointmentStartTimes.get(position).getStartTime()));
		// The highlight background with white text marks checked entries. Every other entry gets
		// the plain background with black text.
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
 * The day comes from appointmentDate's "yyyy-MM-dd" part before 'T', and the hour and minute from
 * startTime after 'T'. Both strings must contain 'T' with numeric fields, or a parse or index
 * exception is thrown.
 */
public String setAppointmentTime(String appointmentDate, String startTime){
		
		String[] fullDate = appointmentDate.split("T")[0].split("-");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.parseInt(fullDate[0]));
		// The month is set as written and the later add of -1 turns it into Calendar's zero-based
		// month.
		cal.set(Calendar.MONTH, Integer.parseInt(fullDate[1]));
		Log.v("PPP", "Integer.parseInt(fullDate[1]) = "+Integer.parseInt(fullDate[1]));
		cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fullDate[2]));
		String[] splitHHMM = startTime.split("T")[1].split(":");
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitHHMM[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(splitHHMM[1]));
		// Calendar months are zero-based
		cal.add(Calendar.MONTH, -1);
		// Both sides use the default zone, so formatting only converts the 24-hour time into a
		// 12-hour hour plus marker. For example, "T07:05" formats as "...-yyyy 07:05:ss AM".
		SimpleDateFormat sdfAmerica = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");
		sdfAmerica.setTimeZone(TimeZone.getDefault());		
		String sDateInAmerica = sdfAmerica.format(cal.getTime());
		Log.v("TTT", "sDateInAmerica = "+sDateInAmerica);
		
		String[] SplitDateAndTime = sDateInAmerica.split(" ");
		// The day, month and year pieces are parsed here but do not appear in the returned label.
		String[] splitDate = SplitDateAndTime[0].split("-");
		int yyyy = Integer.parseInt(splitDate[0]);
		int mon = Integer.parseInt(splitDate[1]);
		Log.v("PPP", "mon Integer.parseInt(fullDate[1]) = "+mon);
		int day = Integer.parseInt(splitDate[2]);
		String[] splitTime = SplitDateAndTime[1].split(":");
		int hh = Integer.parseInt(splitTime[0]);
		int mm = Integer.parseInt(splitTime[1]);
		
		
		// Padding restores the zero that parseInt removed. For example, 7 and 5 become "07" and
		// "05", which gives "07:05 AM".
		String hour = ""+hh;
		if(hour.length()<=1){
			hour = "0"+hh;
		}
		String minute = ""+mm;
		if(minute.length()<=1){
			minute = "0"+mm;
		}
		String appointmentTime = ""+hour+":"+minute+" "+SplitDateAndTime[2];
		Log.v("TTT", "appointmentTime = "+appointmentTime);
		
		return appointmentTime;
	}
}
