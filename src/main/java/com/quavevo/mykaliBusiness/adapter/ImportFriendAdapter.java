/*
 * Lists imported contacts with a name, a phone number prefixed by its country code, an email and a
 * checkbox for choosing which contacts to take. Rows read their items through the ArrayAdapter,
 * and checkbox changes are written into those model objects. getBox later scans them through the
 * static frienddata list. getView reuses rows through a view holder and hides the phone or email
 * line when that value is empty. Tapping a number opens the dialer on a device with telephony.
 * Section indexing maps # and A to Z onto the first contact whose first name starts with that
 * letter.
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
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.ImportCustomerModel;

import java.util.ArrayList;
import java.util.List;

public class ImportFriendAdapter extends ArrayAdapter<ImportCustomerModel> implements SectionIndexer {
	private Activity mContext;

	int lastPosition = -1;

	/**
	 * Static, so getBox() reads the list of the most recently constructed adapter; the rows and
	 * listeners read this adapter's own list.
	 */
	static List<ImportCustomerModel> frienddata;
	CompoundButton.OnCheckedChangeListener myCheckChangList;

	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public ImportFriendAdapter(Activity context, int resource, List<ImportCustomerModel> users) {
		super(context, resource, users);

		frienddata = users;

		this.mContext = context;
		
	}

	/**
	 * Returns the contacts whose check flag is true, in list order. The result is empty when none
	 * are checked.
	 */
	public static ArrayList<ImportCustomerModel> getBox() {
		ArrayList<ImportCustomerModel> box = new ArrayList<ImportCustomerModel>();
		for (ImportCustomerModel p : frienddata) {
			if (p.getChek() == true)
				box.add(p);
		}
		return box;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		/* Return the dropdown view */
		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem viewHolder;

		if (convertView == null)

		{
			final LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_import_contect, parent, false);
			viewHolder = new ViewHolderItem();

			viewHolder.layoutVenderLike = (LinearLayout) convertView.findViewById(R.id.layoutVenderLike);
			viewHolder.txtname = (TextView) convertView.findViewById(R.id.txtfriendtname);
			viewHolder.txtnumber = (TextView) convertView.findViewById(R.id.txtnumber);
			viewHolder.txtemail = (TextView) convertView.findViewById(R.id.txtemail);
			viewHolder.txtposton = (TextView) convertView.findViewById(R.id.txtPostdate);
			viewHolder.chekbox = (CheckBox) convertView.findViewById(R.id.select);
			convertView.setTag(viewHolder);

		} else
			viewHolder = (ViewHolderItem) convertView.getTag();

		ImportCustomerModel model = getItem(position);

		// Stores the box state into the item at the box's tag position rather than into the model
		// captured here.
		viewHolder.chekbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				Log.v("in", "true");

				getItem((Integer) buttonView.getTag()).setChek(isChecked);

			}
		});
		// The tag must be set before setChecked. setChecked fires the listener above, which writes
		// to the item at the tag's position, so a stale tag on a recycled row would overwrite
		// another contact's flag.
		viewHolder.chekbox.setTag(position);
		viewHolder.chekbox.setChecked(model.getChek());
		Log.i("data", "Name " + model.getFirstName() + "   email  " + model.getEmail() + "    phone  " + model.getMobileNumber());
		// The displayed number joins the country code and the mobile number with no separator.
		// When there is no mobile number the line is hidden, so the placeholder text set with it
		// is not visible.
		if (model.getMobileNumber() != null && !model.getMobileNumber().equals("")) {
			viewHolder.txtnumber.setText(model.getCountryCode() + model.getMobileNumber());
			viewHolder.txtnumber.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txtnumber.setVisibility(View.GONE);
			viewHolder.txtnumber.setText("[Mobile Number Not Avalabile]");

		}
		viewHolder.txtname.setText(model.getFirstName());

		// A null or empty email hides the email line. Otherwise the line is made visible again,
		// because a recycled row may have hidden it.
		if (model.getEmail() != null && !model.getEmail().equalsIgnoreCase("")) {
			viewHolder.txtemail.setVisibility(View.VISIBLE);
			viewHolder.txtemail.setText(model.getEmail());
		} else {
			viewHolder.txtemail.setVisibility(View.GONE);
			viewHolder.txtemail.setText("[EmailId Not Avalabile]");
		}

		// The tap handler rebuilds the number from the item at this tag, so the tag must follow
		// the row's current position.
		viewHolder.txtnumber.setTag(position);
		viewHolder.txtnumber.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				if (isCallingSupported(mContext)) {

					Intent dial = new Intent();
					dial.setAction("android.intent.action.DIAL");

					String phone = getItem(Integer.parseInt(v.getTag() + "")).getCountryCode()
							+ getItem(Integer.parseInt(v.getTag() + "")).getMobileNumber();

					// The dialer opens only when the joined country code and number are not empty.
					if (!phone.equals("")) {
						dial.setData(Uri.parse("tel:" + phone));
						mContext.startActivity(dial);
					}
				} else {
					Toast.makeText(mContext, "Device has no calling functionality", Toast.LENGTH_LONG).show();
				}

			}
		});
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
		TextView txtname, txtposton, txtemail, txtnumber;

		LinearLayout layoutVenderLike;
		View rowView;
		RelativeLayout imgClose;
		ImageView pic;
		CheckBox chekbox;
	}

	/**
	 * Animates only positions past the highest one animated so far. After rows 0 to 4 have shown,
	 * row 2 shows without animation, while row 5 slides in and raises lastPosition to 5.
	 */
	void setAnimation(View viewToAnimate, int pos) {
		if (pos > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}

	/**
	 * Returns the index of the first contact whose first name begins with the section's letter,
	 * ignoring case. If none does, it uses the nearest earlier letter that has one. For example,
	 * section 2 is B: with no B names but an A name at index 0, the result is 0. It searches
	 * through getCount and getItem, so it covers the adapter's current items. Section 0 (#) never
	 * matches.
	 */
	@Override
	public int getPositionForSection(int section) {

		// Walk back from the requested letter to the nearest one that has an entry
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				if (i != 0 &&
						String.valueOf(getItem(j).getFirstName().charAt(0)).equalsIgnoreCase(String.valueOf(mSections.charAt(i)))) {
					return j;
				}
			}
		}
		return 0;

	}

	@Override
	public int getSectionForPosition(int position) {

		return 0;
	}

	@Override
	public Object[] getSections() {
		// Produces one single-character string per character of mSections, 27 in all, matching the
		// indexes used by getPositionForSection.
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++)
			sections[i] = String.valueOf(mSections.charAt(i));

		return sections;
	}
}
