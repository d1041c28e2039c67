/*
 * Shows a list of customers, one row each with picture, name, phone and email, and lets the user
 * pick one by tapping a row. A tap updates two things: selectedPosition, which sets the checkbox
 * when rows are rebound, and the chek flag on each model, which getBox reads later from the static
 * list that the latest constructor stored. Tapping the phone number opens the dialer when the
 * device reports a phone radio. The '#' and A–Z section index lets a fast-scroll jump to the first
 * customer whose first name starts with a given letter.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.util.AnimateCheckBox;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class AddExistingMembersAdapter extends ArrayAdapter<UserlistCustomer> implements SectionIndexer {
	/**
	 * Position of the row tapped last. -1 means no tap yet, so no checkbox shows checked.
	 */
	int selectedPosition=-1;
	int lastPosition = -1;
	private Activity mContext;
	/**
	 * Static so that getBox can read it without an instance. Each new adapter replaces it for
	 * every caller.
	 */
	static List<UserlistCustomer> frienddata;
	CompoundButton.OnCheckedChangeListener myCheckChangList;
	/**
	 * Scratch fields that every getView call reuses to build the name text.
	 */
	String Firstname,LAstname;
	/**
	 * Index 0 is '#' and indexes 1–26 are the letters. Both getSections and getPositionForSection
	 * index into this string.
	 */
	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public AddExistingMembersAdapter(Activity context, int resource,List<UserlistCustomer> frienddata) {
		super(context, resource,frienddata);
		this.frienddata = frienddata;	
		this.mContext = context;	
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {		
		ViewHolderItem viewHolder;
		// Views are inflated and their children looked up only for new rows. A recycled row
		// carries its holder in its tag.
		if (convertView == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			convertView = inflater.inflate(R.layout.row_add_existing_member, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.layoutVenderLike=(LinearLayout)convertView.findViewById(R.id.layoutVenderLike);
			viewHolder.txtname = (TextView)convertView.findViewById(R.id.txtfriendtname);
			viewHolder.txtnumber = (TextView)convertView.findViewById(R.id.txtnumber);
			viewHolder.txtemail = (TextView)convertView.findViewById(R.id.txtemail);
			viewHolder.txtposton = (TextView)convertView.findViewById(R.id.txtPostdate);
			viewHolder.chekbox = (AnimateCheckBox)convertView.findViewById(R.id.select);
			viewHolder.pic=(CircularImageView)convertView.findViewById(R.id.pic);
			convertView.setTag(viewHolder); 
		}
		else 
		{
			viewHolder =(ViewHolderItem)convertView.getTag();
		}
        UserlistCustomer model = getItem(position);
		DisplayImageOptions doption = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.unknown_iphone)
			.showImageOnFail(R.drawable.unknown_iphone)
			.showStubImage(R.drawable.unknown_iphone) 
			.cacheInMemory(true)
			.cacheOnDisc(true) 
			.build();
		ImageLoader imageLoader=ImageLoader.getInstance();
	
        // A null URI is still passed to the loader, so the placeholder replaces any picture left
        // on a recycled row.
        if(model.getProfile_Pic()!=null){
		imageLoader.displayImage(model.getProfile_Pic().toString(),viewHolder.pic, doption);
		}else{
		imageLoader.displayImage(null,viewHolder.pic, doption);
		}
        // The checkbox only displays state. Selection happens through the row click below.
        viewHolder.chekbox.setEnabled(false);
		viewHolder.chekbox.setChecked(position == selectedPosition);
		// The position is read back from the tag when the click happens, so it matches the row's
		// current binding after recycling.
		viewHolder.layoutVenderLike.setTag(position);
		// Single selection: tapping a row clears every other check and marks this one
		viewHolder.layoutVenderLike.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.i("clike", "tru"); 
				// Every model flag is cleared before one is set, so right after a tap getBox
				// returns exactly one customer.
				for(int i=0;i<getCount();i++){
					if(getItem(i).getChek()){
						getItem(i).setChek(false);
					}
				}
				selectedPosition = (Integer) v.getTag(); 
				try{
					Log.i("test", getItem(selectedPosition).getMobileNumber());
				}
				catch (Exception e) {
				}
				getItem(selectedPosition).setChek(true);
				// Rebinding the visible rows redraws each checkbox from selectedPosition.
				notifyDataSetChanged();
				
			}
		});
		if(model.getMobileNumber()!=null && !model.getMobileNumber().equals(""))
		{
			viewHolder.txtnumber.setText(model.getMobileNumber());
		}
		else
		{
			viewHolder.txtnumber.setText("[Mobile Number Not Available]");
		}
	 	
	 	try{
	 		// A missing last name becomes empty and a missing first name becomes a placeholder.
	 		// For example, first "Ana" with a null last name gives "Ana " with a trailing space.
	 		if(model.getLastName() != null && !model.getLastName().equals("")){
	 			LAstname = model.getLastName();
	 		}else{
	 			LAstname = "";	
	 		} 
		 if(model.getFirstName() != null && !model.getFirstName().equals("")){
					Firstname =model.getFirstName();
		 		}else{
		 			Firstname ="[Customer name is not available]";	
		 		} 
		 viewHolder.txtname.setText(Firstname+" "+LAstname);
	 	}catch(Exception e){
		     Log.e("fullnameerror",e.toString());
		}
		if(model.getEmail()!=null && !model.getEmail().equalsIgnoreCase(""))
		{
			viewHolder.txtemail.setText(model.getEmail());
		}
		else
		{
			viewHolder.txtemail.setText("[EmailId Not Available]");	
		}

	 	viewHolder.txtnumber.setTag(position);
	 	viewHolder.txtnumber.setOnClickListener(new View.OnClickListener(){
	 		
	 		@Override
	 		public void onClick(View v) {
	 			// Does nothing on devices that report no phone type. An empty number opens
	 			// nothing, and a null number throws inside the try and is only logged.
	 			if (isCallingSupported(mContext)){
	 			try {
	 					 Intent dial = new Intent();
	 					dial.setAction(Intent.ACTION_DIAL);
	 					String phone=getItem(Integer.parseInt("" + v.getTag())).getMobileNumber();
	 					if(!phone.equals("")){
	 						dial.setData(Uri.parse("tel:" + phone));
	 					mContext.startActivity(dial);
	  			        }
	 			}
	 			catch (Exception e) {
	 				Log.e("error", e.toString());
	 				
	 			}
	 			}
	 			}
	 		});
		setAnimation(convertView, position);
	 	return convertView;
 	}
	
	
	/**
	 * Gathers customers whose chek flag is set, in list order, from the static list of the most
	 * recent adapter.
	 */
	public static ArrayList<UserlistCustomer> getBox() {
	    ArrayList<UserlistCustomer> box = new ArrayList<UserlistCustomer>();
	    for (UserlistCustomer p : frienddata) {
	      if (p.getChek())
	        box.add(p);
	    }
	    return box;
	  }

      @Override
	public View getDropDownView(final int position, View convertView, ViewGroup parent) {
			return convertView;
	 }
	 
	/**
	 * Any phone type other than none counts as able to dial.
	 */
	private static boolean isCallingSupported(Context context) {
		    boolean result = true;
		    TelephonyManager mgr = (TelephonyManager) context .getSystemService(Context.TELEPHONY_SERVICE);
		    if (mgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
		        result = false;
		    }
		    return result;
	}
	
	/**
	 * Slides a row in only when its position is higher than any animated before. Scrolling back to
	 * rows already seen does not animate them, because lastPosition only ever grows.
	 */
	@SuppressLint("NewApi")
	void setAnimation(View viewToAnimate, int pos) {
		if (pos > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}
	
	class ViewHolderItem {
		 View rowView;
		 TextView txtname;
		 TextView txtnumber;
		 TextView txtemail;
		 TextView txtposton;
		 AnimateCheckBox chekbox;
		 CircularImageView pic;
		 RelativeLayout imgClose;
			LinearLayout layoutVenderLike;
			
		
	}
	/**
	 * Scans from the requested letter back toward 'A', so a letter with no names falls back to the
	 * nearest earlier letter that has one. For example, section 3 ('C') with no C names but a B
	 * name at index 4 returns 4. The first letter is compared case-insensitively. Section 0 ('#')
	 * never matches, so the result is 0 when nothing matches.
	 */
	@Override
	public int getPositionForSection(int section) {
		
		for(int j=section;j>=0;j--){
			for(int i=0;i<getCount();i++){
				String firstName = getItem(i).getFirstName();
				if(j!=0 && firstName != null && firstName.length() > 0 && String.valueOf(firstName.charAt(0)).equalsIgnoreCase(""+mSections.charAt(j))){
					return i;
				}
			}
		}
		
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	/**
	 * Builds one single-character string per entry of mSections: 27 sections with '#' first.
	 */
	@Override
	public Object[] getSections() {
		 
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++)
			sections[i] = String.valueOf(mSections.charAt(i));
		return sections;
	}

}
