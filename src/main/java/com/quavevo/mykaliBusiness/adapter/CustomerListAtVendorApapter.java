/*
 * Binds each UserlistCustomer in a shared list to a card row showing photo, full name, email and a
 * tappable phone number, putting bracketed placeholder text in place of missing fields. getView
 * reuses rows through a ViewHolderItem kept in the view's tag, so every bind rewrites each field,
 * background and listener instead of trusting the recycled state. Tapping the number opens the
 * dialer when the device reports a phone type. New rows slide in once as the list scrolls down.
 * getBox returns the flagged customers from the list given to the most recently constructed
 * adapter.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.fragment.CustomerListAtVendorFragment;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CustomerListAtVendorApapter extends BaseAdapter {

	/**
	 * Static, so each constructor call replaces the list for every instance and for the static
	 * getBox.
	 */
	static List<UserlistCustomer> userlist;
	String LAstname;
	String Firstname;
	Context ctx;
	CustomerListAtVendorFragment customerlistatvendor;
	int ViewType;

	public int getViewType() {
		return ViewType;
	}

	public void setViewType(int viewType) {
		ViewType = viewType;
	}

	/**
	 * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
	 */
	int lastPosition = -1;
	private Activity mContext;

	public CustomerListAtVendorApapter(Context context, int resourceId,
			List<UserlistCustomer> userlist, Activity mContext,
			CustomerListAtVendorFragment customerlistatvendor) {
		// Writes the static list through the instance, which also changes what every other
		// instance and getBox see.
		this.userlist = userlist;
		this.mContext = mContext;
		this.customerlistatvendor = customerlistatvendor;
		this.ctx = context;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem viewHolder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.row_customer_at_vendor_list, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.cvCustomer = (CardView) convertView
					.findViewById(R.id.card_view);
			viewHolder.txtFullname = (TextView) convertView
					.findViewById(R.id.txtCustomername);
			viewHolder.txtemail = (TextView) convertView
					.findViewById(R.id.txtemail);
			viewHolder.txtnumber = (TextView) convertView
					.findViewById(R.id.txtnumber);
			viewHolder.pic = (CircularImageView) convertView
					.findViewById(R.id.pic);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolderItem) convertView.getTag();


		final UserlistCustomer model = userlist.get(position);

		// The placeholder drawable is shown while loading, on failure and for a null URI, and
		// results are cached in memory and on disc.
		DisplayImageOptions doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.unknown_iphone)
				.showImageOnFail(R.drawable.unknown_iphone)
				.showStubImage(R.drawable.unknown_iphone).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageLoader imageLoader = ImageLoader.getInstance();

		if (model.getProfile_Pic() != null) {
			imageLoader.displayImage(model.getProfile_Pic().toString(),
					viewHolder.pic, doption);
		} else {
			imageLoader.displayImage(null, viewHolder.pic, doption);
		}

		// The tag carries the row position to the click listener, which is replaced on every bind
		// so a recycled view dials its current customer.
		viewHolder.txtnumber.setTag(position);
		viewHolder.txtnumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isCallingSupported(mContext)) {
					try {
						// The tag is turned back into an index by parsing its string form. A
						// number equal to the placeholder text does nothing, and any exception in
						// the lookup is logged and swallowed.
						if (!(userlist
								.get(Integer.parseInt(v.getTag() + ""))
								.getMobileNumber()).equals("[Contact number is not available]")) {
							try {
								Intent dial = new Intent();
								dial.setAction("android.intent.action.DIAL");

								Log.v("TTT", "Phone = "
										+ userlist.get(
												Integer.parseInt(v.getTag()
														+ ""))
												.getMobileNumber());
								// and the phone number that we wish to dial

								String phone = userlist
										.get(Integer.parseInt(v.getTag() + ""))
										.getMobileNumber();
								// Only the bare mobile number goes to the dialer; the country code
								// shown in the row is left out.
								dial.setData(Uri.parse("tel:" + phone));

								// Send It On Its Way
								mContext.startActivity(dial);
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
						}
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
				} else {
					// tell user we can't make a call!
					Toast.makeText(mContext,
							"Device has no calling functionality",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		if (model.getEmail() != null && !model.getEmail().equals("")) {
			viewHolder.txtemail.setText(model.getEmail());
		} else {

			viewHolder.txtemail.setText("[Email Is Not Available]");
		}
		try {

			// If the number is null, length() throws, the exception is logged, and the view keeps
			// the text from its previous row.
			if (model.getMobileNumber().length() > 0) {
				viewHolder.txtnumber.setEnabled(true);
				viewHolder.txtnumber.setText(model.getCountryCode() + " "
						+ model.getMobileNumber());
			} else {

				viewHolder.txtnumber.setEnabled(false);
				viewHolder.txtnumber.setText("[Contact number is not available]");
				viewHolder.txtnumber.setBackground(null);
			}
		} catch (Exception e) {
			Log.e("numbererror", e.toString());
		}

		// Runs on every bind so that a recycled row whose underline was removed gets it back when
		// the new customer has a number.
		try {
			if (model.getMobileNumber().length() == 0
					|| model.getMobileNumber().equals(
					"[Contact number is not available]")) {
				viewHolder.txtnumber.setBackground(null);
			} else {
				viewHolder.txtnumber.setBackground(mContext.getResources()
						.getDrawable(R.drawable.line_blelow_view));
			}
		} catch (Exception e) {
			Log.e("mobile error", e.toString());

		}
		try {
			// Example: first "Ann" with last null gives "Ann "; first empty with last "Lee" gives
			// "[Customer name is not available] Lee".
			if (model.getLastName() != null && !model.getLastName().equals("")) {
				LAstname = model.getLastName();
			} else {
				LAstname = "";
			}

			if (model.getFirstName() != null
					&& !model.getFirstName().equals("")) {
				Firstname = model.getFirstName();
			} else {
				Firstname = "[Customer name is not available]";
			}
			viewHolder.txtFullname.setText(Firstname + " " + LAstname);
		} catch (Exception e) {
			Log.e("fullnameerror", e.toString());
		}

		setAnimation(convertView, position);

		return convertView;
	}

	/**
	 * Builds a new list each call, keeping list order; if nothing is flagged the result is empty.
	 */
	public static ArrayList<UserlistCustomer> getBox() {
		ArrayList<UserlistCustomer> box = new ArrayList<UserlistCustomer>();
		for (UserlistCustomer p : userlist) {
			if (p.isFlag())
				box.add(p);
		}
		return box;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Hands back the given view untouched, so nothing is bound for drop-down rows.
		return convertView;
	}

	@Override
	public int getCount() {

		return userlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so rows cannot be fetched through the adapter;
		// getItemId likewise gives 0 for all.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*************** Custom ViewHolder *****************/
	class ViewHolderItem {
		TextView txtFullname;
		TextView txtemail;
		TextView txtnumber;
		CircularImageView pic;
		View rowView;
		CardView cvCustomer;
	}

	/**
	 * Returns false only for PHONE_TYPE_NONE; any other phone type counts as able to call.
	 */
	private static boolean isCallingSupported(Context context) {
		TelephonyManager tmgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		boolean canMakePhoneCalls = true;

		if (tmgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
			canMakePhoneCalls = false;

		return canMakePhoneCalls;

	}

	void setAnimation(View viewToAnimate, int pos) {
		// Example: once rows 0 to 7 have shown, lastPosition is 7; scrolling back to row 3 plays
		// nothing, while row 8 slides in and becomes the new mark.
		if (pos > lastPosition) {
			// If the bound view wasn't previously displayed on screen, it's
			// animated
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}

	@Override
	public int getViewTypeCount() {
		// A single row layout, so any recycled view fits any position.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}
}
