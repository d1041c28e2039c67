/*
 * Shows time zones as a single-choice list with a check box per row and fast-scroll sections from
 * '#' through 'Z'. The choice lives in each model's pos field: -1 means not chosen, and a chosen
 * entry holds its own index. Tapping a row's layout resets every entry to -1, sets the tapped
 * entry's pos, and redraws the list; getBox then collects entries whose pos is above -1 from the
 * static list. Each row slides in with an animation the first time a position higher than any
 * shown before is drawn.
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

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.SeelecttimeZone;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeZoneAdapter extends ArrayAdapter<SeelecttimeZone> implements SectionIndexer {
	private Activity mContext;
	/**
	 * Static, so getBox can read it without an instance. Each new adapter replaces the list that
	 * getBox reads; the rows read this adapter's own list.
	 */
	static List< SeelecttimeZone> timeZoneList = null;
	boolean isfriest=true;
	
	/**
	 * Set on every getView call and on every tap; -1 until then.
	 */
	public int selected = -1;
	CompoundButton.OnCheckedChangeListener myCheckChangList;
	

	public SelectTimeZoneAdapter(Activity context, int resource,
			List<SeelecttimeZone> objects) {
		super(context, resource, objects);
		SelectTimeZoneAdapter.timeZoneList = objects;
		mContext = context;
	}
	int lastPosition = -1;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem viewHolder;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if(convertView == null) {
			
			LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_timezon, parent, false);
			
			viewHolder = new ViewHolderItem();
			viewHolder.txtname = (TextView) convertView.findViewById(R.id.itemname);
			viewHolder.Radio = (CheckBox) convertView.findViewById(R.id.select);
			viewHolder.setinglayout=(LinearLayout)convertView.findViewById(R.id.setinglayout);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		
	final	SeelecttimeZone model = getItem(position);	
	Log.i("currentPostion",  position+"");
	// selected comes from this row's model, so the box is checked only when pos equals the row's
	// own index: row 5 with pos 5 is checked, and any row with pos -1 is not.
	selected=model.getPos();
	Log.i("modelselect",  selected+"");
	
	// The check box does not toggle on its own; the row layout's listener owns the selection
	// state.
	viewHolder.Radio.setClickable(false);
	viewHolder.Radio.setChecked(position == selected);
	
	
	// The tag carries this row's current position into the click handler, since the same view may
	// later be recycled for another position.
	viewHolder.setinglayout.setTag(position);
	viewHolder.setinglayout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			Log.i("data", getCount()+"");
			
			// Resets pos to -1 on every entry, so only the tapped one stays selected.
			for(int i=0;i<getCount();i++)
			{
				
				Log.i("data", getItem(i).getPos()+"");
				
				if(getItem(i).getPos()>-1)
				{				
					getItem(i).setPos(-1);
					
				}
				Log.i("data", getItem(i).getPos()+"");	
				
				
			}
		
			
			
			// The tapped entry stores its own position as pos, which is the value getView compares
			// against the row index.
			getItem((Integer)v.getTag()).setPos(((Integer)v.getTag()));
			selected=((Integer)v.getTag());
			Log.i("selected", selected+"");
			notifyDataSetChanged();
			
			
		}
	});

		
		viewHolder.txtname.setText(model.getName());		
		setAnimation(convertView, position);
		
		return convertView;
		
	}

	/**
	 * Reads the static list, so it reflects the adapter built most recently. After a tap only the
	 * tapped entry has pos above -1, so the result holds that one entry.
	 */
	public static ArrayList<SeelecttimeZone> getBox() {
		ArrayList<SeelecttimeZone> box = new ArrayList<SeelecttimeZone>();
		for (SeelecttimeZone p : timeZoneList) {
			if (p.getPos()>-1)
				box.add(p);
		}
		return box;
	}
	class ViewHolderItem{
		TextView txtname;
		CheckBox Radio;
		LinearLayout setinglayout;
		View rowView;
	}
	public View getDropDownView(int position, View covertView, ViewGroup parent) {
		return covertView;
	}
	
	void setAnimation(View viewToAnimate, int position)
	{
		// lastPosition only grows, so scrolling back up to rows already shown does not animate
		// them again.
		if (position > lastPosition)
		{
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = position;
		}
	}
	/**
	 * Index 0 is '#' and indexes 1 to 26 are the letters, one section each.
	 */
	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public int getPositionForSection(int section) {

		// Walks from the requested section back toward the start and returns the first item whose
		// name begins with that letter, ignoring case. For section 3 ('C') with no names starting
		// with C it tries B, then A; index 0 is skipped, so if nothing matches the result is 0.
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				if (i != 0) {
					if ((String
							.valueOf(getItem(j).getName().charAt(0)))
							.equalsIgnoreCase(String.valueOf(mSections
									.charAt(i)))) {
						return j;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Every position reports section 0.
	 */
	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++)
			sections[i] = String.valueOf(mSections.charAt(i));
		return sections;
	}
}
