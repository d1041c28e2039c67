/*
 * Shows customers as selectable rows with photo, name, email, number and a checkbox, and writes
 * each checkbox state back into the customer's flag. After each checkbox click, chnageIcon counts
 * the flagged customers. It then tells the hosting CustomerListGroup activity, through its static
 * done flag and a rebuild of the options menu, whether more than two are chosen. Rows are recycled
 * through a ViewHolderItem kept in the view tag. The number opens the dialer on devices that
 * report a phone type, and getBox hands the flagged customers to callers.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.CustomerListGroup;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerListGroupAdapter extends BaseAdapter {
	 
	/**
	 * Static, so the latest constructor call decides which list getBox and every instance read and
	 * flag.
	 */
	static List<UserlistCustomer> userlist;
	    String LAstname;
	    /**
	     * Scratch counter used only inside chnageIcon, which sets it back to 0 before returning.
	     */
	    int changeIcon;
	int lastPosition = -1;
	    /**
	     * Must be a CustomerListGroup activity, because chnageIcon casts it to call
	     * invalidateOptionsMenu.
	     */
	    private Activity mContext;
	  
	    public CustomerListGroupAdapter(int resourceId,
				List<UserlistCustomer> userlist, Activity mContext) {
			this.userlist = userlist;
			this.mContext = mContext;
			
		}
	 
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	                final ViewHolderItem viewHolder;
	                if (convertView == null) {
	                          convertView = mContext.getLayoutInflater().inflate(R.layout.row_customer_list_group,parent,false);  
	                          viewHolder = new ViewHolderItem();
	                          viewHolder.txtFullname = (TextView) convertView.findViewById(R.id.txtCustomername);
	                          viewHolder.txtemail = (TextView) convertView.findViewById(R.id.txtemail);
	                          viewHolder.txtnumber = (TextView) convertView.findViewById(R.id.txtnumber);
	                          viewHolder.pic = (CircularImageView)convertView.findViewById(R.id.pic);
	                          viewHolder.check = (CheckBox) convertView.findViewById(R.id.select);
	                          convertView.setTag(viewHolder);
	                } else 
	                          viewHolder = (ViewHolderItem) convertView.getTag();
	              
	              
	                final UserlistCustomer model = userlist.get(position);
	                                           
	                // The placeholder drawable covers loading, failure and a null URI; images are
	                // cached in memory and on disc.
	                DisplayImageOptions doption = new DisplayImageOptions.Builder()
	                .showImageForEmptyUri(R.drawable.unknown_iphone)
	                .showImageOnFail(R.drawable.unknown_iphone)
	                .showStubImage(R.drawable.unknown_iphone)
	                .cacheInMemory(true)
	                .cacheOnDisc(true)
	                .build();

	        ImageLoader imageLoader = ImageLoader.getInstance(); 
	           
	            
	            if(model.getProfile_Pic()!=null){
	            	
	            	 imageLoader.displayImage(model.getProfile_Pic().toString(), viewHolder.pic, doption);
	             }else{
	            	 imageLoader.displayImage(null, viewHolder.pic, doption);
	             }
	                           

	                // The position tag lets the listener, rebuilt on every bind, find the customer
	                // the recycled view now shows.
	                viewHolder.txtnumber.setTag(position);
	                viewHolder.txtnumber.setOnClickListener(new View.OnClickListener() {         	
	                             
	                                @Override
	                                public void onClick(View v) {
	                                	
	                                	// Rows without a number are disabled further down, which
	                                	// keeps this listener from firing for them. Here the
	                                	// dialer gets whatever getMobileNumber returns.
	                                	if (isCallingSupported(mContext)) {

	                            			Intent dial = new Intent();
	                            			dial.setAction("android.intent.action.DIAL");
	                            			
	                            			Log.v("TTT", "Phone = "+userlist.get(Integer.parseInt(v.getTag()+"")).getMobileNumber());
	                            			// and the phone number that we wish to dial

	                            			String phone = userlist.get(Integer.parseInt(v.getTag()+"")).getMobileNumber();
	                            			dial.setData(Uri.parse("tel:" + phone));

	                            			// Send It On Its Way
	                            			mContext.startActivity(dial);
	                            		} else {
	                            			// tell user we can't make a call!
	                            			Toast.makeText(mContext,"Device has no calling functionality",Toast.LENGTH_LONG).show();
	                            		}
	                                }
	                });
	               
	                    // Only null is replaced; an empty email leaves the field blank.
	                    if(model.getEmail()!=null){                                
	                                 viewHolder.txtemail.setText(model.getEmail());
	                    }else{
		                viewHolder.txtemail.setText("Email Is Not Available");
		 
	                    }
	                    // A null number makes length() throw, and nothing in this method catches
	                    // it.
	                    if(model.getMobileNumber().length()>0){
	                    	viewHolder.txtnumber.setEnabled(true);
	                    	viewHolder.txtnumber.setText(model.getMobileNumber());
	                    }else{
	                    	viewHolder.txtnumber.setEnabled(false);
	                    	viewHolder.txtnumber.setText("Number Is Not Available");
			 
	                    }
	                                    // The first name is used as is, so by string concatenation
	                                    // a null first name shows as text; for example, first null
	                                    // with last "Lee" gives "null Lee".
	                                    if(model.getLastName()!= null ){
	                                                LAstname =  model.getLastName();
	                                    }else{
	                                                LAstname = "";
	                                    }
	                                    viewHolder.txtFullname.setText(model.getFirstName()+ " " + LAstname);

	                                              
	                    // The checkbox is reset from the model before its listener is attached;
	                    // setChecked does not fire an OnClickListener, so this refresh leaves
	                    // flags unchanged.
	                    viewHolder.check.setChecked(model.isFlag());
	                    viewHolder.check.setTag(position);
	                    final ViewHolderItem item = viewHolder;
	                                
	                    viewHolder.check.setOnClickListener(new View.OnClickListener() {             
	                                @Override
	                                public void onClick(View v) {
	                                           Log.v("in", true+"");
	                                           
	                                           // By the time onClick runs the checkbox has already
	                                           // toggled, so isChecked is the new state; the index
	                                           // is also stored on the customer through setPos.
	                                           userlist.get((Integer) v.getTag()).setFlag(item.check.isChecked());
	                                           userlist.get((Integer) v.getTag()).setPos((Integer) v.getTag());
	                                           chnageIcon();
	                                            }
	                    });
	     
	        setAnimation(convertView, position);

	        return convertView;
	    }
	    /**
	     * Returns a new list of flagged customers in list order, or an empty list if none are
	     * flagged.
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
        // Returns the given view as is; nothing is bound for drop-down rows.
        return convertView;
    }
	    @Override
	    public int getCount() {
	              
	                return userlist.size();
	    }
	 
	    @Override
	    public Object getItem(int position) {
	                // Every position yields null here and 0 from getItemId.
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
	                CheckBox check;
	                View rowView;
	    }
	    
	    /**
	     * Only PHONE_TYPE_NONE counts as unable to call.
	     */
	    private static boolean isCallingSupported(Context context) {
	        TelephonyManager tmgr = (TelephonyManager) context
	                        .getSystemService(Context.TELEPHONY_SERVICE);
	        boolean canMakePhoneCalls = true;

	        if (tmgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
	                canMakePhoneCalls = false;

	        return canMakePhoneCalls;

	    }
	    void setAnimation(View viewToAnimate, int pos)
	    {
	        // Animates only rows past the furthest one seen. Example: with lastPosition 4, row 2
	        // stays still and row 5 slides in and sets the mark to 5.
	        if (pos > lastPosition)
	        {
	            //If the bound view wasn't previously displayed on screen, it's animated
	            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
	            viewToAnimate.startAnimation(animation);
	            lastPosition = pos;
	        }
	    }
	    
	    @Override
	    public int getViewTypeCount() {
	        // One layout for all rows, so any recycled view can be reused at any position.
	        return 1;
	    }
	    
	    @Override
	    public int getItemViewType(int position) {
	        return 0;
	    }
	    @SuppressLint("NewApi")
	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	    public void chnageIcon(){
	    	// Counts from 0 each call, since both branches reset the counter. Example: three
	    	// flagged customers give 3, which is greater than 2, so done becomes true; two give 2,
	    	// so done becomes false.
	    	for (int i = 0; i < userlist.size(); i++) {
	  			if (userlist.get(i).isFlag()) {
	  				changeIcon = changeIcon+1 ;
	  			}
	  		}
	    	if(changeIcon>2){
	    		changeIcon = 0;
	    		// The menu is rebuilt in both branches so it reflects the new done value.
	    		CustomerListGroup.done = true;
		    	((CustomerListGroup)mContext).invalidateOptionsMenu();
	    	}else{
	    		changeIcon = 0;
	    		CustomerListGroup.done = false;
		    	((CustomerListGroup)mContext).invalidateOptionsMenu();
	    	}
	    	
	    }
	}
