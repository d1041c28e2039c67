/*
 * Builds each row of a navigation drawer list from a NavigationItem: an icon, a label, an optional
 * count badge and an optional separator. getView takes the item at the given position, shows the
 * badge only for positive counts and tints the icon and label by the item's selected flag. It also
 * stores a default user type in shared preferences whenever none is set. The view fields are
 * reassigned on each getView call, so between calls they refer to the last row built.
 */
package com.quavevo.mykaliBusiness.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.NavigationItem;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<NavigationItem> {
	private Context mContext;
	/**
	 * The list passed to the constructor; getCount and getView index it directly.
	 */
	List<NavigationItem> navigationItem;
	ToggleButton swcType;
	TextView item_name, count, txtType;
	ImageView imgDrawer;
	LinearLayout layoutMain, layoutdrawer, layoutSwitch;
	RelativeLayout layoutFirst;
	View separator;
	public NavigationDrawerAdapter(Context context, int textViewResourceId,
			List<NavigationItem> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		this.navigationItem = objects;

	}

	@Override
	public int getCount() {
		return navigationItem.size();
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final NavigationItem model = navigationItem.get(position);
		// Each call inflates a new row instead of reusing convertView, so nothing from an earlier
		// row carries over.
		View rowView = inflater.inflate(R.layout.drawer_row, parent, false);
		count = (TextView) rowView.findViewById(R.id.txtNotificationCounter);
		// A count of 3 shows the badge as "3"; 0 or less hides it with GONE so it takes no space.
		if (navigationItem.get(position).getCount() > 0) {
			Log.i("visibi;t", "true");
			count.setText(navigationItem.get(position).getCount() + "");
			count.setVisibility(View.VISIBLE);
		} else {
			Log.i("visibi;t", "false");
			count.setVisibility(View.GONE);
		}
		separator = rowView.findViewById(R.id.separator);
		// Visible only under the item whose text matches "Book my Appointment" ignoring case, and
		// only while the list holds exactly four items.
		if (navigationItem.size() == 4 && navigationItem.get(position).getmText()
				.equalsIgnoreCase("Book my Appointment")) {
			separator.setVisibility(View.VISIBLE);
		} else {
			separator.setVisibility(View.GONE);
		}

		layoutdrawer = (LinearLayout) rowView.findViewById(R.id.layoutdrawer);
		layoutMain = (LinearLayout) rowView.findViewById(R.id.layoutMain);
		imgDrawer = (ImageView) rowView.findViewById(R.id.imgDrawer);
		imgDrawer.setImageDrawable(mContext.getResources().getDrawable(
				model.getImagePath()));
		item_name = (TextView) rowView.findViewById(R.id.item_name);
		// SRC_IN keeps the icon's shape and replaces its color: white with white text when
		// selected, gray with gray text otherwise.
		if (model.isSetSelected()) {

			imgDrawer.getDrawable().setColorFilter(Color.WHITE,
					PorterDuff.Mode.SRC_IN);
			item_name.setTextColor(mContext.getResources().getColor(
					R.color.white));
			Log.v("TTT", "myGrad = " + model.getmText());
		} else {
			imgDrawer.getDrawable().setColorFilter(Color.GRAY,
					PorterDuff.Mode.SRC_IN);
			item_name.setTextColor(mContext.getResources().getColor(
					R.color.grayText));
		}
		layoutFirst = (RelativeLayout) rowView.findViewById(R.id.layoutFirst);
		item_name.setText(model.getmText());
		// Default the user type to customer when none is stored yet
		if (SharedpreferenceValue.getUserTypeVC(mContext.getApplicationContext()).equals(
				"")) {
			SharedpreferenceValue.putUserTypeVC("Customer",
					mContext.getApplicationContext());
		}
		return rowView;
	}

	
}
