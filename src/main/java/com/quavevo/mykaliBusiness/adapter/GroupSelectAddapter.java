/*
 * Shows groups as rows with a name, photo and check box, and allows one group to be chosen at a
 * time. Tapping a box clears the check flag on every group in the static list and flags the tapped
 * one. It also records the position in selectedPosition, redraws the list and makes HomeActivity's
 * done control visible. Each row's tick is drawn from selectedPosition. getBox reads the flags
 * from the list of the most recently built adapter. Section indexing maps # and A to Z onto the
 * first group whose name starts with that letter.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.GroupDataList;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectAddapter extends ArrayAdapter<GroupDataList> implements SectionIndexer {
	private Activity mContext;

	/**
	 * Position of the chosen group. It stays -1 until the first tap, so no box is ticked at first.
	 */
	public int selectedPosition = -1;
int lastPosition=-1;
	boolean isfriest = true;

	static List<GroupDataList> groupList;
	CompoundButton.OnCheckedChangeListener myCheckChangList;

	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public GroupSelectAddapter(Activity context, int resource, List<GroupDataList> groups) {
		super(context, resource, groups);
		groupList = groups;

		this.mContext = context;
		
	
	}

	/**
	 * Returns the groups whose check flag is set. After a tap handled by getView's listener, that
	 * is only the tapped group.
	 */
	public static ArrayList<GroupDataList> getBox() {
		ArrayList<GroupDataList> box = new ArrayList<GroupDataList>();
		for (GroupDataList p : groupList) {
			if (p.isChek())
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
	public View getView(final  int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;

		if (convertView == null)

		{
			final LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.raw_group_at_groupbooking, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.txtname = (TextView) convertView.findViewById(R.id.txtGroupName);
			viewHolder.pic = (CircularImageView) convertView.findViewById(R.id.pic);
			viewHolder.Radio = (CheckBox) convertView.findViewById(R.id.select);
			
			convertView.setTag(viewHolder);

		} else
			viewHolder = (ViewHolderItem) convertView.getTag();

		final GroupDataList model = groupList.get(position);

		// Missing, failed or still-loading images fall back to the default group drawable, with
		// caching in memory and on disk.
		final DisplayImageOptions doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.group_defult)
				.showImageOnFail(R.drawable.group_defult).showStubImage(R.drawable.group_defult).cacheInMemory(true).cacheOnDisc(true)
				.build();
		final ImageLoader imageLoader = ImageLoader.getInstance();

		if (model.getGroupImage() != null)
			imageLoader.displayImage(model.getGroupImage().toString(), viewHolder.pic, doption);
		else
			imageLoader.displayImage(null, viewHolder.pic, doption);
       
Log.i("currentPostion",position+"");	
		viewHolder.Radio.setClickable(false);
			// The tick comes from selectedPosition rather than from the model flag, so recycled
			// rows show the right state after notifyDataSetChanged.
			viewHolder.Radio.setChecked(position == selectedPosition);

			viewHolder.Radio.setTag(position);
		
		// Single selection: clear every other group before marking this one
		viewHolder.Radio.setOnClickListener(new View.OnClickListener() {

			

			@Override
			public void onClick(View v) {
				for(int i=0;i<groupList.size();i++)
				{
					if(groupList.get(i).isChek())
					{
						groupList.get(i).setChek(false);
					}
				}
				// The tag holds the row's position, so this is the tapped group's index in
				// groupList.
				selectedPosition = (Integer) v.getTag();
				groupList.get(selectedPosition).setChek(true);
				// Redraws every visible row, so the previously ticked box is cleared and the new
				// one is ticked.
				notifyDataSetChanged();
				HomeActivity.done.setVisibility(View.VISIBLE);
			}
		
		});
		viewHolder.txtname.setText(model.getGroupName());
		

		setAnimation(convertView, position);
		return convertView;
	}

	class ViewHolderItem {
		TextView txtname;

		LinearLayout setinglayout;

		CircularImageView pic;

		View rowView;
		CheckBox Radio;
	}

	/**
	 * Returns the index of the first group whose name begins with the section's letter, ignoring
	 * case. If no name has that letter, it uses the nearest earlier letter that has one. For
	 * example, section 3 is C: with no C names but a B name at index 4, the result is 4. Index 0
	 * is # and is never matched, so 0 is the fallback when nothing matches.
	 */
	@Override
	public int getPositionForSection(int section) {

		// Walk back from the requested letter to the nearest one that has an entry
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < groupList.size(); j++) {
				if (i != 0 &&
						String.valueOf(groupList.get(j).getGroupName().charAt(0)).equalsIgnoreCase(String.valueOf(mSections.charAt(i)))) {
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
		// Produces one single-character string per character of mSections, 27 in all, in the same
		// order that getPositionForSection indexes.
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++)
			sections[i] = String.valueOf(mSections.charAt(i));

		return sections;
	}

	/**
	 * Animates only positions past the highest one already animated, so scrolling back up shows
	 * rows without animation.
	 */
	void setAnimation(View viewToAnimate, int pos) {
	    if(pos>lastPosition){
	    	Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
	        viewToAnimate.startAnimation(animation);
	        lastPosition= pos;
	    }
	}
}
