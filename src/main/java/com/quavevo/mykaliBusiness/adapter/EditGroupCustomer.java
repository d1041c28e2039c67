/*
 * Binds customers to selectable rows showing photo, name, email and number, with a checkbox whose
 * clicks store the checked state and row index in the customer. The checkbox handler only updates
 * the model and triggers no other view or menu change. getBox later collects the flagged customers
 * from the shared static list. Rows are recycled through a ViewHolderItem kept in the view tag, so
 * each bind resets text, checkbox and listeners. Tapping an enabled number opens the dialer on
 * devices that report a phone type.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.UserlistCustomer;
import com.quavevo.mykaliBusiness.util.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class EditGroupCustomer extends BaseAdapter {
	 
	/**
	 * Static, so the list from the most recent constructor is the one every instance and getBox
	 * use.
	 */
	static List<UserlistCustomer> userlist;
	    String LAstname,Firstname;
	    int changeIcon;
	int lastPosition = -1;
	    /**
	     * Used to inflate rows, load the row animation, start the dialer and show the toast.
	     */
	    private Activity mContext;
	  
	    public EditGroupCustomer(int resourceId,
				List<UserlistCustomer> userlist, Activity mContext) {
			this.userlist = userlist;
			this.mContext = mContext;
			
		}
	 
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	                final ViewHolderItem viewHolder;
	                if (convertView == null) {
	                          // Inflates the same row_customer_list_group layout that holds the
	                          // checkbox with id select.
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
	                                           
	                // The placeholder drawable stands in while loading, on failure and for a null
	                // URI; images are cached in memory and on disc.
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
	                           

	                // The position tag tells the listener, rebuilt on each bind, which customer
	                // the recycled view now shows.
	                viewHolder.txtnumber.setTag(position);
	                viewHolder.txtnumber.setOnClickListener(new View.OnClickListener() {         	
	                             
	                                @Override
	                                public void onClick(View v) {
	                                	
	                                	// Rows with no number are disabled below, so this handler
	                                	// runs only when a number was shown.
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
	               
	                 // Both null and empty emails get the placeholder text.
	                 if(model.getEmail()!=null && !model.getEmail().equals("")){                                
	                                 viewHolder.txtemail.setText(model.getEmail());
	                    }else{
		                viewHolder.txtemail.setText("Email Is Not Available");
		 
	                    }
	                    // length() > 0 already rules out the empty string. A null number throws
	                    // here, and this part of the method has no catch.
	                    if(model.getMobileNumber().length()>0&& !model.getMobileNumber().equals("")){
	                    	viewHolder.txtnumber.setEnabled(true);
	                    	viewHolder.txtnumber.setText(model.getMobileNumber());
	                    }else{
	                    	viewHolder.txtnumber.setEnabled(false);
	                    	viewHolder.txtnumber.setText("Number Is Not Available");
			 
	                    }
	                  try{  
	                	      // Example: first "Ann" with last "" gives "Ann "; first null with
	                	      // last "Lee" gives "[Customer name is not available] Lee". Errors
	                	      // are logged and leave the previous row's name showing.
	                	      if(model.getLastName()!= null && !model.getLastName().equals("")){
	                		           LAstname =  model.getLastName();
	                					 }else{
	                		           LAstname = "";
	                					 }

	                					 if(model.getFirstName()!= null && !model.getFirstName().equals("")){
	                		           Firstname =  model.getFirstName();
	                					 }else{
	                					 Firstname = "[Customer name is not available]";
	                					 }
	                					 viewHolder.txtFullname.setText(Firstname+ " " + LAstname);
	                					 }catch(Exception e){
	                					 Log.e("fullnameerror", e.toString());

	                					 }
	                    

	                                              
	                    // Resets a recycled checkbox to this customer's flag before the listener
	                    // is attached; setChecked does not fire the OnClickListener.
	                    viewHolder.check.setChecked(model.isFlag());
	                    viewHolder.check.setTag(position);
	                    final ViewHolderItem item = viewHolder;
	                                
	                    viewHolder.check.setOnClickListener(new View.OnClickListener() {             
	                                @Override
	                                public void onClick(View v) {
	                                           Log.v("in", true+"");
	                                           
	                                           // The checkbox has already toggled when onClick
	                                           // runs, so the stored flag is the new state, and
	                                           // setPos records the tapped index.
	                                           userlist.get((Integer) v.getTag()).setFlag(item.check.isChecked());
	                                           userlist.get((Integer) v.getTag()).setPos((Integer) v.getTag());
	     	                                  
	                                            }
	                    });
	     
	        setAnimation(convertView, position);

	        return convertView;
	    }
	    /**
	     * Returns a new list of the flagged customers in list order, or an empty list if none are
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
        // Returns the given view as is, with nothing bound for drop-down rows.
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
	     * Returns false only for PHONE_TYPE_NONE.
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
	        // Example: with lastPosition 9, row 6 shows without animation, while row 10 slides in
	        // and becomes the new mark.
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
	        // Any recycled view fits any position, because every row uses the same layout.
	        return 1;
	    }
	    
	    @Override
	    public int getItemViewType(int position) {
	        return 0;
	    }
	}
