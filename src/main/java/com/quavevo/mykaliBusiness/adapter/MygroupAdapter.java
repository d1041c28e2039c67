/*
 * Binds a list of GroupDataList items to rows that show a group name and a circular group image.
 * getView reuses a recycled row through the ViewHolderItem kept in its tag. It loads the image
 * through the shared ImageLoader, which shows a group placeholder while loading, on failure or
 * when the image is missing. setAnimation then slides in any row further down than the rows
 * animated before.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.GroupDataList;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.List;

public class MygroupAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied, so its current size is always the row count.
	 */
	List<GroupDataList> userlist;
	private Activity mContext;
	/**
	 * Highest position animated so far; starting at -1 lets row 0 animate on first display.
	 */
	int lastPosition = -1;

	public MygroupAdapter(int xmlRrawId, List<GroupDataList> userlist,Activity mContext ) {
		this.userlist = userlist;
		this.mContext = mContext;;
		
	}
	/**
	 * Caches the row's child views in the row's tag, so a recycled row needs no findViewById
	 * calls.
	 */
	class ViewHolderItem {
     
        TextView txtFullname;
        CircularImageView pic;
        View rowView;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
      
			if (convertView == null) {
				// inflate the row layout
				LayoutInflater inflater = mContext.getLayoutInflater();
				convertView = inflater.inflate(R.layout.mygroup_list_raw, parent, false);
				viewHolder = new ViewHolderItem();

				// set up the ViewHolder
				viewHolder.txtFullname = (TextView) convertView.findViewById(R.id.txtGroupName);
				viewHolder.pic = (CircularImageView) convertView.findViewById(R.id.pic);
				convertView.setTag(viewHolder);
               
			} else {
				// recycle the already inflated view
				viewHolder = (ViewHolderItem) convertView.getTag();
				
			}
			GroupDataList model = userlist.get(position);
			// Rebuilt on each call; the memory and disk caching let a row scrolled back into view
			// show its image without fetching it again.
			DisplayImageOptions doption = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.group_defult)
					.showImageOnFail(R.drawable.group_defult)
					.showStubImage(R.drawable.group_defult)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.build();
			 ImageLoader imageLoader=null;
			 imageLoader = ImageLoader.getInstance();
			// A null image shows the placeholder, so a recycled row drops the image of the group
			// it last held.
			if (model.getGroupImage() != null) {
				imageLoader.displayImage(model.getGroupImage()
						.toString(), viewHolder.pic, doption);
			} else {
				imageLoader.displayImage(null, viewHolder.pic, doption);
			}
			viewHolder.txtFullname.setText(model.getGroupName());

			setAnimation(convertView,position);
			return convertView;
		
	}
	/**
	 * There is one view type, reported as 0 for every row, so any recycled row fits any position.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 1;
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) { 
	    return convertView;
	}
	/**
	 * Only rows past lastPosition slide in. After rows 0 to 5 appear, lastPosition is 5, so
	 * scrolling back to row 2 plays nothing, while row 6 animates and raises it to 6.
	 */
	void setAnimation(View viewToAnimate,int pos){
	   	 if(pos>lastPosition){
	   		 Animation animation=AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
		         viewToAnimate.startAnimation(animation);
		         lastPosition = pos;
	   	 }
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
	public int getItemViewType(int position) {
		return 0;
	}

}
