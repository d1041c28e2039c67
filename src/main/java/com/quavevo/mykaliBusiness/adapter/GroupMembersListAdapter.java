/*
 * Binds a list of group members to rows that show a name, email, phone number and photo, with a
 * checkbox for picking existing members to remove. The constructor stores the member list in a
 * static field, so getBox returns the checked members of whichever adapter was built last.
 * Checkbox changes are written straight into those model objects. getView reuses rows through a
 * view holder and resets every per-row setting, and the shared lastPosition makes a row slide in
 * only the first time the list scrolls past it. Tapping a phone number opens the dialer when the
 * device has telephony.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.GroupMembersList;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.GroupMemberDataList;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersListAdapter extends BaseAdapter {
	private Activity mContext;

	int lastPosition = -1;
	static List<GroupMemberDataList> userlist;

	public GroupMembersListAdapter(int resource, List<GroupMemberDataList> users, Activity mContext) {

		userlist = users;
		this.mContext = mContext;
		
	}

	/**
	 * Collects the members whose check flag is set, in list order. A list with no checked members
	 * gives an empty result.
	 */
	public static ArrayList<GroupMemberDataList> getBox() {
		ArrayList<GroupMemberDataList> box = new ArrayList<GroupMemberDataList>();
		for (GroupMemberDataList p : userlist) {
			if (p.isCheck())
				box.add(p);
		}
		return box;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {

		return userlist.size();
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
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_customer_at_vendor_list, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.txtFullname = (TextView) convertView.findViewById(R.id.txtCustomername);
			viewHolder.txtemail = (TextView) convertView.findViewById(R.id.txtemail);
			viewHolder.txtnumber = (TextView) convertView.findViewById(R.id.txtnumber);
			viewHolder.pic = (CircularImageView) convertView.findViewById(R.id.pic);
			viewHolder.layoutVenderLike = (LinearLayout) convertView.findViewById(R.id.layoutVenderLike);
			viewHolder.select = (CheckBox) convertView.findViewById(R.id.select);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		final GroupMemberDataList model = userlist.get(position);
		
		// Shows the checkbox only for existing members while delete mode is on, and hides it
		// otherwise, so a recycled row never keeps the previous member's box.
		viewHolder.select.setVisibility(GroupMembersList.isDelete && model.isOld ? View.VISIBLE : View.GONE);
		
		// Builds display options so that a missing, failed or still-loading photo shows the
		// unknown-contact drawable, with caching in memory and on disk. A null image URL also
		// falls through to that drawable.
		final DisplayImageOptions doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.unknown_iphone).showImageOnFail(R.drawable.unknown_iphone).showStubImage(R.drawable.unknown_iphone).cacheInMemory(true).cacheOnDisc(true).build();
		final ImageLoader imageLoader = ImageLoader.getInstance();

		if (model.getUserImage() != null)
			imageLoader.displayImage(model.getUserImage().toString(), viewHolder.pic, doption);
		else
			imageLoader.displayImage(null, viewHolder.pic, doption);
		// The click handler finds the member from this tag when tapped, so the tag must track the
		// position this row now shows.
		viewHolder.txtnumber.setTag(position);
		viewHolder.txtnumber.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				if (isCallingSupported(mContext)) {

					// No dialer opens when the member's number equals this placeholder text.
					if (!userlist.get(Integer.parseInt(v.getTag() + "")).getMobileNumber()
							.equals("[Contact number is not available]")) {

						Intent dial = new Intent();
						dial.setAction("android.intent.action.DIAL");
						Log.v("TTT", "Phone = " + userlist.get(Integer.parseInt(v.getTag() + "")).getMobileNumber());
						String phone = userlist.get(Integer.parseInt(v.getTag() + "")).getMobileNumber();
						dial.setData(Uri.parse("tel:" + phone));
						mContext.startActivity(dial);
					}
				} else {
					Toast.makeText(mContext, "Device has no calling functionality", Toast.LENGTH_LONG).show();
				}

			}
		});
		// Writes the box state into the member at the box's tag position rather than into the
		// model captured here.
		viewHolder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				Log.v("in", "true");

				userlist.get((Integer) buttonView.getTag()).setCheck(isChecked);

			}
		});
		// The tag must be set before setChecked. setChecked fires the listener above, which writes
		// to the member at the tag's position, so a stale tag on a recycled row would overwrite
		// the previous member's flag.
		viewHolder.select.setTag(position);
		viewHolder.select.setChecked(model.isCheck());

		if (model.getEmail() == null || model.getEmail().equals("")) {
			viewHolder.txtemail.setText("Email Is Not Available");
		} else {
			viewHolder.txtemail.setText(model.getEmail());
		}
		try {
			// A null or empty number disables the view, which stops its click listener from
			// firing, and shows placeholder text instead.
			if (model.getMobileNumber() != null && model.getMobileNumber().length() > 0) {
				viewHolder.txtnumber.setEnabled(true);
				viewHolder.txtnumber.setText(model.getMobileNumber());

			} else {
				viewHolder.txtnumber.setEnabled(false);
				viewHolder.txtnumber.setText("Number Is Not Available");
			}
		} catch (Exception e) {
			Log.e("mobileerror", e.toString());
		}

		// New members get a light blue background and existing members a white one. Because both
		// branches set a colour, a recycled row never keeps its old background.
		if (model.isOld() == false) {
			Log.i("flag", model.isOld() + "");
			viewHolder.layoutVenderLike.setBackgroundColor(mContext.getResources().getColor(R.color.more_light_blue));
		} else {
			viewHolder.layoutVenderLike.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		viewHolder.txtFullname.setText(model.getCustomerName());
		setAnimation(convertView, position);

		return convertView;
	}

	/**
	 * Treats telephony as available unless the phone type is reported as none.
	 */
	private static boolean isCallingSupported(Context context) {

		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return !(telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE);

	}

	class ViewHolderItem {

		TextView txtFullname, txtemail, txtnumber;

		LinearLayout layoutVenderLike;
		View rowView;

		CircularImageView pic;

		CheckBox select;
	}

	/**
	 * Animates only positions past the highest one animated so far. For example, after rows 0 to 5
	 * have shown, lastPosition is 5: scrolling back to row 2 shows it without animation, while row
	 * 6 slides in and raises lastPosition to 6.
	 */
	void setAnimation(View viewToAnimate, int pos) {
		if (pos > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}
}
