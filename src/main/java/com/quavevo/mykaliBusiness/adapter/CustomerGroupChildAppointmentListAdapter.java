/*
 * Lists the people in a group appointment, one row each, using the same row for getView and the
 * dropdown. Each row shows an avatar loaded with Universal Image Loader, email, phone, names and
 * address, hiding fields that are null. An attendance code selects the indicator: 1 gives a dark
 * blue tick, 2 gives a dark red cross plus a tappable message that opens the rejection reason, and
 * any other value gives a gray minus. A row slides in from the bottom only when its position is
 * beyond the furthest one shown so far.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.GroupUserDetail;
import com.quavevo.mykaliBusiness.util.CircularImageView;
import com.quavevo.mykaliBusiness.util.Utility;

import java.util.List;

public class CustomerGroupChildAppointmentListAdapter extends ArrayAdapter<GroupUserDetail> {
        
       
        View rowView;
        TextView txtPhone, txtCustEmail, txtUsername, txtAddress, txtCustomerName, txtAttenMessage, txtAppType;
        List<GroupUserDetail> appointments;
        CircularImageView imgCustomerLogo;
        ImageView Indictor;
        DisplayImageOptions doption = null;
        private Activity mContext;
         
        public CustomerGroupChildAppointmentListAdapter(Activity context,int textViewResourceId, List<GroupUserDetail> appointments) {
                super(context, textViewResourceId, appointments);
                mContext = context;
                this.appointments = appointments;
        }
        
        @Override
        @SuppressLint("SimpleDateFormat")
        public View getView(final int position, View convertView, ViewGroup parent) {             
                
                return getCustomView(position, convertView, parent);
        }
        
        @Override
        public View getDropDownView(int position, View convertView,
                        ViewGroup parent) {

                return getCustomView(position, convertView, parent);
        }
        
/**
 * Starts at -1 so that position 0 also animates the first time it is shown.
 */
int lastPosition = -1;      
        
        @SuppressLint("NewApi")
        private View getCustomView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = (LayoutInflater) mContext
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                GroupUserDetail model = appointments.get(position);

                rowView = inflater.inflate(R.layout.rowitem_customers_custside_group_appointment, parent,false);
                // The options are rebuilt for every row: the business drawable is shown while
                // loading, for an empty URI and on failure, with memory and disc caching turned
                // on.
                doption = new DisplayImageOptions.Builder()
	             .showImageForEmptyUri(R.drawable.business)
	             .showImageOnFail(R.drawable.business)
	             .showStubImage(R.drawable.business)
	             .cacheInMemory(true)
	             .cacheOnDisc(true)
	             .build();
                
                txtAttenMessage = (TextView) rowView
        				.findViewById(R.id.txtAttenMessage);
        		Indictor = (ImageView) rowView
        				.findViewById(R.id.Indictor);
        		
        		 txtCustEmail = (TextView) rowView.findViewById(R.id.txtCustEmail);
        	        // A null email hides the field; otherwise its text is shown.
        	        if (model.getEmail() == null)
        	        {
        	          txtCustEmail.setVisibility(View.GONE);
        	        }
        	        else
        	        {
        	        	txtCustEmail.setVisibility(View.VISIBLE);
        	        	txtCustEmail.setText(model.getEmail().toString());
        	        	
        	        }
        	     
        	     
        	        imgCustomerLogo = (CircularImageView) rowView
    	                            .findViewById(R.id.imgCustomerLogo);
        	    ImageLoader imageLoader = ImageLoader.getInstance();
                // The loader is asked for an image only when a picture URL exists; otherwise the
                // view keeps whatever the layout gives it.
                if(model.getProfile_Pic()!=null)
                {
                	imageLoader.displayImage(model.getProfile_Pic(), imgCustomerLogo,doption);
                }
                
                
                txtPhone = (TextView) rowView
                                .findViewById(R.id.txtCustPhone);
               // The text is set before the null check; when the mobile number is null the view is
               // hidden below, so a "null" from concatenation is not visible.
               txtPhone.setText(model.getCountryCode()+ model.getMobileNumber());
               
               if (model.getMobileNumber() == null)
     	        {
				txtPhone.setVisibility(View.GONE);
     	        }
     	     else
     	        {
     		  txtPhone.setVisibility(View.VISIBLE); 	
     	        } 
               
                txtUsername = (TextView) rowView.findViewById(R.id.txtUsername);            
                txtUsername.setText(model.getFirstName() + " " + model.getLastName());
             	
             	// When the first name is null, the username falls back to the email.
             	if (model.getFirstName() == null)
 	            {
             	 txtUsername.setText(model.getEmail());
 	            }
                
                txtCustomerName = (TextView) rowView.findViewById(R.id.txtCustName);
                txtCustomerName.setText(model.getFirstName() + " " + model.getLastName());
         	
         	// The customer name line is hidden whenever the first name is null, because it would
         	// otherwise show the concatenated "null".
         	if (model.getFirstName() == null)
	            {
         		txtCustomerName.setVisibility(View.GONE);
	            }
         	else
         	{
         		txtCustomerName.setVisibility(View.VISIBLE); 
         	}
                txtAddress = (TextView) rowView.findViewById(R.id.txtCustAddress);
                StringBuilder  address = new StringBuilder();
                // Any non-null address is trimmed into the builder; a null address leaves the
                // builder empty, so the text below is blank.
                if (model.getAddress() != null && model.getAddress() != "")
                {
                	address.append(model.getAddress().toString().trim());
                }
                
                // Only an exactly empty address shows "Address is hidden"; an address of only
                // spaces fails equals(""), trims to nothing and shows blank.
                if (model.getAddress()!=null && model.getAddress().equals(""))
                {                                       
                        txtAddress.setText("Address is hidden");   
                }

                else  {
                	 
                	txtAddress.setText(address);
                	
             }
             
              // Attendance codes: 1 shows the tick and no message, 2 shows the cross and the
              // tappable message, and every other value shows the minus and no message.
              if (model.getAttend() == 1)
               {
            	  Indictor.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rightdarkblue));
            	  txtAttenMessage.setVisibility(View.GONE);
               }
               else if (model.getAttend() == 2)
               {
            	   Indictor.setImageDrawable(mContext.getResources().getDrawable(R.drawable.crossdarkred));
            	   txtAttenMessage.setVisibility(View.VISIBLE);
               }
               else
               {
            	   Indictor.setImageDrawable(mContext.getResources().getDrawable(R.drawable.minusdarkgray));
            	   txtAttenMessage.setVisibility(View.GONE);
               }
               
                
            
               // The click handler reads this tag back as the position, to get the rejection
               // message and first name from the list.
               txtAttenMessage.setTag(position);
               txtAttenMessage.setOnClickListener( new View.OnClickListener() {
                   
                   @Override
                   public void onClick(View v) {
                	   // Opens an alert titled "Rejection Reason" with the person's attend message
                	   // and first name.
                	   Utility.AlertReject(appointments.get(Integer.parseInt("" + v.getTag())).getAttendMessage(),
                			   mContext,"Rejection Reason",appointments.get(Integer.parseInt("" + v.getTag())).getFirstName());
                   }
            });

                setAnimation(rowView, position);
                return rowView;
        }
        
        /**
         * Returns true when the device reports any phone type other than PHONE_TYPE_NONE.
         */
        private static boolean isCallingSupported(Context context) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        }
        
        void setAnimation(View viewToAnimate, int pos) {       
                 // Only positions beyond the furthest one animated so far slide in; for example,
                 // after rows 0–5 have been shown, row 6 animates but scrolling back to row 3 does
                 // not.
                 if (pos > lastPosition) {
                 Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
                 viewToAnimate.startAnimation(animation);                
                 lastPosition = pos;
                 }
         }
}
