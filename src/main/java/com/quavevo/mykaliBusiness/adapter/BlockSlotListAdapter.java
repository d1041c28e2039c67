/*
 * Lists blocked time slots. Each row shows the slot's start time, its computed end time and the
 * blocked length in minutes. getView parses each entry's start and end strings and treats the end
 * value's time of day as a duration added to the start. Every row gets the same color bar with the
 * indicator icon and minute label hidden, and rows slide in the first time a new higher position
 * appears.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.NewNotification;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint("ViewHolder")
public class BlockSlotListAdapter extends BaseAdapter {
	int lastPosition = -1;
	private Activity mContext;
	List<NewNotification> appointments;

	/**
	 * Stored and returned through the accessors only. getView does not read it.
	 */
	int ViewType;

	public BlockSlotListAdapter(Activity context,int textViewResourceId,List<NewNotification> appointments) {
		this.mContext = context;
		this.appointments = appointments;
	}

	public int getViewType() {
		return ViewType;
	}

	public void setViewType(int viewType) {
		this.ViewType = viewType;
	}

	@SuppressWarnings("static-access")
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		ViewHolderItem viewHolder;
		// New rows are inflated and their children looked up once. Recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {

			LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_blocked_list,parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.txtTime = (TextView) convertView.findViewById(R.id.time);
			viewHolder.viewIndicetor = convertView.findViewById(R.id.typeColor);
			viewHolder.Indicetor = (ImageView) convertView.findViewById(R.id.imgIndicetor);
			viewHolder.textmin = (TextView) convertView.findViewById(R.id.min);
			viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.status);
			viewHolder.list_display_view_container = (LinearLayout) convertView.findViewById(R.id.list_display_view_container);
			viewHolder.layouStatus = (LinearLayout) convertView.findViewById(R.id.layouStatus);
			
			
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolderItem) convertView.getTag();

		
		NewNotification model = appointments.get(position);
		
		LocalDate date = new LocalDate();
		DateTimeZone sydneyZone = DateTimeZone.forID("Australia/Sydney");
		DateTime todayInSydney = new DateTime(date.toDate(), sydneyZone);
	
		// The month may have one or two digits and the hour is 24-hour, parsed in the default
		// zone. A string in another form makes parseDateTime throw IllegalArgumentException and
		// fails the row.
		DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
		DateTime DateStart = formatter.parseDateTime(model.getStartTime());
		DateTime DateEnd = formatter.parseDateTime(model.getEndTime());
		
		// The end value's time of day holds the blocked duration in minutes
		viewHolder.txtTime.setText(DateStart.toString("hh:mm a").replace("am","AM").replace("pm","PM") + " - " + DateStart.plusMinutes(DateEnd.getMinuteOfDay()).toString("hh:mm a").replace("am","AM").replace("pm","PM"));
		
		// The color bar uses the same appointment color for every row. The icon and minute label
		// are hidden because the status text already shows the length.
		viewHolder.viewIndicetor.setBackgroundColor(mContext.getResources().getColor(R.color.ColorForAppointment));
		// For example, start "2020-3-05T09:15:00" with end "2020-3-05T00:45:00" gives 45, so the
		// row shows "09:15 AM - 10:00 AM" and "Blocked for  45  Min". The replace calls uppercase
		// the marker when the locale renders it in lowercase.
		viewHolder.txtStatus.setText("Blocked for  "+DateEnd.getMinuteOfDay()+"  Min");
		viewHolder.Indicetor.setVisibility(View.GONE);
		viewHolder.textmin.setVisibility(View.GONE);
		
		
		setAnimation(convertView, position);
		return convertView;
	}

	public View getDropDownView(final int position, View convertView, ViewGroup parent) {
		return null;
	}

	class ViewHolderItem {
		View rowView;
		ImageView Indicetor;
		ImageView attechment;
		TextView txtTime;
		View viewIndicetor;
		TextView textmin;
		TextView txtStatus;
		LinearLayout layouStatus;
		LinearLayout list_display_view_container;
		RelativeLayout layoutHeader;
	}

	/**
	 * Returns true for any phone type other than none.
	 */
	private static boolean isCallingSupported(Context context) {
		boolean result = true;
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			result = false;
		}
		return result;
	}

	/**
	 * Converts density-independent pixels to screen pixels and truncates to an int. For example,
	 * 10 dp at density 2.0 gives 20.
	 */
	@SuppressLint("NewApi")
	private int dp2px(int dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,mContext.getResources().getDisplayMetrics());

	}

	/**
	 * Animates a row only when its position is higher than every one animated so far. Rows seen
	 * earlier stay still when scrolled back into view.
	 */
	@SuppressLint("NewApi")
	void setAnimation(View viewToAnimate, int pos) {
		if (pos > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}

	/**
	 * The row count follows the list passed in, so adding or removing entries there changes the
	 * rows after the next data change notice.
	 */
	public int getCount() {
		return appointments.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public int getItemViewType(int position) {

		return 0;

	}
}
