/*
 * Fills a notification list in which each row shows a sender name or a reminder title, the
 * message, a Sent or Recieved label, a local posting time, a status icon and an unread or read
 * background. The list lives in a static field, so the static getBox collects the checked items of
 * whichever list the latest constructor call stored. Tapping a row's checkbox writes its state
 * into the backing item. chnageIcon then scans every item and switches the hosting HomeActivity
 * between its delete and selected menu states, and invalidateOptionsMenu makes the activity
 * rebuild its options menu from those flags.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.NotificationList;
import com.quavevo.mykaliBusiness.util.CircularImageView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NotificationListAdapter extends BaseAdapter {
	/**
	 * Static, so it is shared by every instance and replaced by each constructor call; it stays
	 * null until the first one runs.
	 */
	static List<NotificationList> notificationdata;
	private Activity mContext;
	/**
	 * Result of the last chnageIcon scan: true when at least one item was checked.
	 */
	boolean changeIcon;
	int lastPosition = -1;

	public NotificationListAdapter(Activity context, int xmlRrawId,
			List<NotificationList> notificationdata) {
		Log.i("siz", "" + notificationdata.size());
		NotificationListAdapter.notificationdata = notificationdata;
		this.mContext = context;

	}

    class ViewHolderItem {

		TextView txtname;
		TextView txtmessage;
		TextView flag;
		TextView date;
		CircularImageView pic;
		LinearLayout notificationView;
		CheckBox check;
		View rowView;
		ImageView Indicetor ;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem viewHolder;

		if (convertView == null) {
			// inflate the row layout
			LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_notification_list,
					parent, false);
			viewHolder = new ViewHolderItem();

			  // set up the ViewHolder
		    viewHolder.notificationView = (LinearLayout) convertView.findViewById(R.id.notificationView);
			viewHolder.pic = (CircularImageView) convertView.findViewById(R.id.pic);
			viewHolder.txtname = (TextView) convertView.findViewById(R.id.txtCustomerName);
			viewHolder.txtmessage = (TextView) convertView.findViewById(R.id.Msaage);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.delete);
			viewHolder.Indicetor =(ImageView)convertView.findViewById(R.id.imgIndicetor);
			viewHolder.flag = (TextView) convertView.findViewById(R.id.flag);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);

		
			convertView.setTag(viewHolder);
		} else {
			// recycle the already inflated view
			viewHolder = (ViewHolderItem) convertView.getTag();

		}
		NotificationList model = notificationdata.get(position);
		  DisplayImageOptions doption = new DisplayImageOptions.Builder()
				  .showImageForEmptyUri(R.drawable.unknown_iphone)
				  .showImageOnFail(R.drawable.unknown_iphone)
				  .showStubImage(R.drawable.unknown_iphone)
				  .cacheInMemory(true)
				  .cacheOnDisc(true)
				  .build();
		    ImageLoader imageLoader=null;
		    imageLoader = ImageLoader.getInstance();
			Log.i("image", "" + model.getProfile_Pic());
			// without a picture of its own, show the logged-in user's picture
			if (model.getProfile_Pic() == null || model.getProfile_Pic().equals("")) {
				// The login data is stored as JSON text and decoded with Gson into LoginUserData;
				// when nothing is stored, this row gets no display call at all.
				String userdata = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
				if (userdata != null) {
					Gson gson = new Gson();
					Type type = new TypeToken<LoginUserData>() {
					}.getType();
					LoginUserData user = gson.fromJson(userdata, type);
					imageLoader.displayImage(user.getNewRegistrations().getProfile_Pic(),
							viewHolder.pic, doption);
				}
			
				} else {
				imageLoader.displayImage(model.getProfile_Pic()
						.toString(), viewHolder.pic, doption);
				Log.i("image", model.getProfile_Pic().toString());
			
		}
		
		// The checkbox shows only when the item's checkflag is set, which puts the row in
		// selection mode.
		if (model.isCheckflag()) {
			viewHolder.check.setVisibility(View.VISIBLE);
		} else {
			viewHolder.check.setVisibility(View.GONE);
		}
		// A read count of 0 marks an unread notification, which gets the gray background; the
		// Reminder branch below can still override this with white.
		if(model.getReadCount()==0){
			viewHolder.notificationView.setBackgroundColor(mContext.getResources().getColor(R.color.grayBg));
		}else{
			viewHolder.notificationView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		
		viewHolder.check.setChecked(model.isFlag());
		// The position goes into the tag so that the listener, attached again on every bind, reads
		// the row this view shows now.
		viewHolder.check.setTag(position);
		final ViewHolderItem item = viewHolder;
		viewHolder.check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("in", "true");
				// Copies the box's new state into the backing item and records its position, then
				// rescans all items to update the menu.
				notificationdata.get(((Integer) v.getTag()))
						.setFlag(item.check.isChecked());
				notificationdata.get(((Integer) v.getTag())).setPos(((Integer) v.getTag()));
				Log.i("pos", ((Integer) v.getTag()) + "");
				chnageIcon();
			}
		});
		
		// Only an exact, case-sensitive match of Reciever is labelled Recieved; any other type is
		// labelled Sent, and a Reminder status further down relabels either one.
		if(model.getType().equals("Reciever")){
			viewHolder.flag.setText("Recieved");
		}else{
			viewHolder.flag.setText("Sent");
		}
		
		
        TimeZone tz = TimeZone.getDefault();

        // The local zone is a fixed offset taken from the device's default zone at this moment;
        // for example, a +05:30 zone becomes a fixed +05:30 offset.
        DateTimeZone local = DateTimeZone.forOffsetMillis(tz
                .getOffset(GregorianCalendar.getInstance(tz)
                        .getTimeInMillis()));

        // Posted dates are read as UTC and may have a one-digit month. The printed form keeps the
        // pattern's space before the colon, so 14:05 UTC at offset +01:00 prints its time as 03
        // :05 PM after the month, day and year.
        DateTimeFormatter inputFormatter = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss")
        		.withZone(DateTimeZone.UTC);
        DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("MMM d yyyy hh :mm a").withZone(local);
        DateTime dt = inputFormatter.parseDateTime(model.getPostedDate());
        String postedDate = outputFormatter.print(dt);
        // Locales that print a.m or p.m markers get them rewritten to AM and PM.
        postedDate = postedDate.replace("a.m","AM");
        postedDate = postedDate.replace("p.m","PM");
        viewHolder.date.setText(postedDate);
		
		// The status is checked after the type label and the read background, so a Reminder
		// overrides both: it sets the label Reminder, a fixed title and a white background.
		if (model.getStatus().equalsIgnoreCase("Reminder")) {
			viewHolder.flag.setText("Reminder");
			viewHolder.txtname.setText("Reminder for you");
			viewHolder.notificationView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			viewHolder.txtname.setText(model.getSFirstName());
		}
		viewHolder.txtmessage.setText(model.getMessage());
		// The statuses Pending, Accepted, Rejected, Reminder and Cancelled each pick a status
		// icon, compared ignoring case; Rejected and Cancelled share the red cross.
		if (model.getStatus().equalsIgnoreCase("pending")) {
			viewHolder.Indicetor
					.setImageDrawable(mContext.getResources().getDrawable(R.drawable.minusdarkgray));
		}
		if (model.getStatus().equalsIgnoreCase("Accepted")) {
			viewHolder.Indicetor
					.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rightdarkblue));
		}
		if (model.getStatus().equalsIgnoreCase("Rejected")
				) {
			viewHolder.Indicetor
					.setImageDrawable(mContext.getResources().getDrawable(R.drawable.red_cross));
		}
		if (model.getStatus().equalsIgnoreCase("Reminder")
				) {
			viewHolder.Indicetor
					.setImageDrawable(mContext.getResources().getDrawable(R.drawable.reminder));
		}
		if (model.getStatus().equalsIgnoreCase("Cancelled")
				) {
			viewHolder.Indicetor
					.setImageDrawable(mContext.getResources().getDrawable(R.drawable.red_cross));
		}

		setAnimation(convertView, position);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Returns a new list of the items whose checkbox flag is set, in list order, or an empty list
	 * when none are checked. It needs a constructor call first, since the static list starts out
	 * null.
	 */
	public static ArrayList<NotificationList> getBox() {
		ArrayList<NotificationList> box = new ArrayList<NotificationList>();
		for (NotificationList p : notificationdata) {
			if (p.isFlag()) {
				box.add(p);
			}
		}
		return box;
	}
	View rowView;

	/**
	 * Only rows past lastPosition slide in, so rows scrolled back into view do not replay the
	 * animation.
	 */
	void setAnimation(View viewToAnimate, int pos) {
		if (pos > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}

	@Override
	public int getCount() {
		return notificationdata.size();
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
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * The scan stops at the first checked item. If nothing is checked, the last item leaves
	 * changeIcon false; an empty list leaves it unchanged. mContext must be a HomeActivity, or the
	 * casts below throw ClassCastException.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void chnageIcon() {

		for (int i = 0; i < notificationdata.size(); i++) {
			if (notificationdata.get(i).isFlag()) {
				changeIcon = true;
				break;
			} else {
				changeIcon = false;
			}
		}
		if (changeIcon) {
			((HomeActivity) mContext).isDelete = false;
			((HomeActivity) mContext).isseletect = true;
			mContext.invalidateOptionsMenu();
		} else {
			((HomeActivity) mContext).isDelete = true;
			((HomeActivity) mContext).isseletect = false;
			mContext.invalidateOptionsMenu();
		}
	}

}
