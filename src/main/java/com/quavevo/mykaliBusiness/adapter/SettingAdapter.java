/*
 * Builds the settings list, one row per SettingModel, and turns a tap on a row into the action
 * named by its text. Rows are inflated fresh on each call; an item with an empty name shows no
 * arrow and keeps the layout's background, while others get a white background and an arrow. The
 * TimeZone row also shows the vendor's saved zone, read from the login data JSON in shared
 * preferences. The click handler looks the item up again by its tag position and compares the name
 * with fixed strings to open a fragment through HomeActivity, start an activity, run a background
 * task or show the rating dialog; a name with no match does nothing.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.Rate.AppRate;
import com.quavevo.Rate.OnClickButtonListener;
import com.quavevo.mykaliBusiness.ColorList;
import com.quavevo.mykaliBusiness.EditTimeZone;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.ImportCustomer;
import com.quavevo.mykaliBusiness.NotificationSetting;
import com.quavevo.mykaliBusiness.PrivacySetting;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SyncCalEdit;
import com.quavevo.mykaliBusiness.TermsAndConditionActivity;
import com.quavevo.mykaliBusiness.ViewPrivacy;
import com.quavevo.mykaliBusiness.async.GetAccountMangerData;
import com.quavevo.mykaliBusiness.fragment.FragmentName;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.SettingModel;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;
import java.util.List;

public class SettingAdapter extends ArrayAdapter<SettingModel> {
	private Activity mContext;
	ImageView imgDrawer;
	LinearLayout settinglayout;
	TextView item_name,TimeZone;
	View separator;
	/**
	 * The same list handed to super; getCount and the click handler both read it.
	 */
	List<SettingModel> 	settingItem;

	public SettingAdapter(Activity context, int textViewResourceId,
			List<SettingModel> objects) {
		super(context, textViewResourceId, objects);
		
		mContext = context;
		this.settingItem=objects;

	}

	@Override
	public int getCount() {
		// Counts the constructor's list, so changes to that list show up after
		// notifyDataSetChanged.
		return settingItem.size();
		
	}

	


	@SuppressLint({ "SimpleDateFormat", "ViewHolder" }) @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SettingModel settingmodel = settingItem.get(position);

		// convertView is not reused, so each call inflates and wires a completely new row.
		View rowView = inflater.inflate(R.layout.row_settings,
				parent, false);

		 // These fields are overwritten on every getView call and point only at the last row
		 // built; the click handler does not read them.
		 imgDrawer=(ImageView) rowView.findViewById(R.id.imgarrow);
		 TimeZone=(TextView) rowView.findViewById(R.id.timezone);
		 item_name=(TextView) rowView.findViewById(R.id.itemname);
		 
		 if(settingmodel.getItemName().equals("TimeZone"))
		 {
			 // Deserialized each time the TimeZone row is drawn, so the stored JSON must hold a
			 // vendor with a time zone for this row to render.
			 String userdata = SharedpreferenceValue.getUserLoginData(mContext.getApplicationContext());
		 	Gson gson = new Gson();
			// TypeToken gives Gson the target type; for this non-generic class it has the same
			// effect as passing LoginUserData.class.
			Type type = new TypeToken<LoginUserData>() {}.getType();
			LoginUserData lonData = gson.fromJson(userdata, type);
			
			// The zone label is made visible only here, so every other row keeps the layout's
			// default visibility for it.
			TimeZone.setVisibility(View.VISIBLE);
			TimeZone.setText(lonData.getNewVendors().getTimeZone());
			
		 }
		
		
	
		settinglayout=(LinearLayout)rowView.findViewById(R.id.setinglayout);
		// Empty names get neither the arrow nor the white background.
		if(settingmodel.getItemName().equals(""))
		{
			
			imgDrawer.setVisibility(View.GONE);
		}else
		{
			settinglayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			imgDrawer.setVisibility(View.VISIBLE);
		}

			item_name.setText(settingmodel.getItemName());
			// The position tag lets the per-row listener find this row's item in settingItem when
			// tapped.
			settinglayout.setTag(position);

			settinglayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Concatenating with an empty string turns the Integer tag into text that
					// parseInt reads back, so tag 4 becomes "4" and then 4.
					String itemname = settingItem.get(Integer.parseInt(""+v.getTag())).getItemName();

					// Matches are exact and case-sensitive, so an item whose text differs in any
					// way from these strings falls through with no action.
					if (itemname.equals("Edit Profile")) {
						((HomeActivity) mContext).showFragment(FragmentName.vendorProfile);
						return;
					}
					else if (itemname.equals("Contact Us")) {
					   ((HomeActivity)mContext).showFragment(FragmentName.contactusvend);
					}
					else if (itemname.equals("Edit Settings")) {
						
						((HomeActivity)mContext).showFragment(FragmentName.moresetting);
					}else if(itemname.equals("Edit Account Manager Profile")){
		    			
		    			// Starts the account manager data task in the background; it is passed one
		    			// empty string argument.
		    			new GetAccountMangerData(mContext).execute("");
		    		}else if(itemname.equals("Rate us on the Play Store")){
		    		 
		    			// An analytics event is sent through the application's default tracker
		    			// before the rating dialog is set up.
		    			UILApplication application = (UILApplication) mContext.getApplication();
						Tracker mTracker = application.getDefaultTracker();
						mTracker.send(new HitBuilders.EventBuilder().setCategory("Setting Screen").setAction("Rate Button").build());
						
						// The builder sets the store, the thresholds, the button texts and the
						// listener first, and monitor is then called before
						// showRateDialogIfMeetsConditions on the same activity.
						AppRate.with(mContext)
		    		    .setStoreType(AppRate.StoreType.GOOGLEPLAY)
		    		    .setInstallDays(3)
		    		    .setLaunchTimes(10)
		    		    .setRemindInterval(2)
		    		    .setShowLaterButton(false)
		    		    .setDebug(true)
		    		    .setCancelable(false)
		    		    .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
		    		        @Override
		    		        public void onClickButton(int which) {
		    		            // Only logs which button was pressed.
		    		            Log.i("wich", which+"");
		    		        }
		    		    })
		    		    .setTitle(R.string.rate_dialog_title)
		    		    .setTextNever(R.string.rate_dialog_no)
		    		    .setTextRateNow(R.string.rate_dialog_ok)
		    		    
		    		    .monitor();
		    		    AppRate.showRateDialogIfMeetsConditions(mContext);
		    		}else if(itemname.equals("View Mykali Privacy Policy")){
		    		 
		    			 
		    			 Intent intent=new Intent(mContext,ViewPrivacy.class);
		    			 mContext.startActivity(intent);
		    			 
		    		}else if(itemname.equals("View MyKali Terms & Conditions")){
		    			 
		    			 Intent intent=new Intent(mContext,TermsAndConditionActivity.class);
		    			 mContext.startActivity(intent);
		    			 
		    		}else if(itemname.equals("Change My Calendar to Sync")){
		    			 
		    			 Intent intent=new Intent(mContext,SyncCalEdit.class);
		    			 mContext.startActivity(intent);
		    			 Log.i("sync", "truye");
		    			 
		    		}else if(itemname.equals("Color Preference")){
		    			 
		    			 Intent intent=new Intent(mContext,ColorList.class);
		    			 mContext.startActivity(intent);
		    			 // overridePendingTransition called right after startActivity replaces the
		    			 // default window animation for that launch.
		    			 mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
		    		}else if(itemname.equals("Import Friend")){
		    			 
		    			 return;
		    			 
		    		}else if(itemname.equals("Notification")){
		    			
		    			Intent intent=new Intent(mContext,NotificationSetting.class);
		    			mContext.startActivity(intent);
		    		}else if(itemname.equals("Privacy Setting")){
		    			
		    			Intent intent=new Intent(mContext,PrivacySetting.class);
		    			mContext.startActivity(intent);
		    			mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
		    		}else if(itemname.equals("TimeZone")){
		    			
		    			Intent intent=new Intent(mContext,EditTimeZone.class);
		    			// The result comes back to this activity's onActivityResult with request
		    			// code 7412, and the import customer flow uses 7411, so the two codes must
		    			// stay distinct to tell the results apart.
		    			mContext.startActivityForResult(intent,7412);
		    			mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
		    		}else if(itemname.equals("Import Customer")){
		    			
		    			Intent intent=new Intent(mContext,ImportCustomer.class);
		    			mContext.startActivityForResult(intent,7411);
		    			mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
		    			
		    		}
		    		else if(itemname.equals("Visit Mykali Web")){
		    			UILApplication application = (UILApplication) mContext.getApplication();
						Tracker mTracker = application.getDefaultTracker();
						// Logs an analytics event before opening the site.
						mTracker.send(new HitBuilders.EventBuilder().setCategory(" Setting Screen").setAction("Submit Button").build());
			    		 
			    		
		    				Uri uri = Uri.parse("http://business-site.example/");
		    				// ACTION_VIEW on an http Uri lets the system choose an app, such as a
		    				// browser, to show the page.
		    				Intent intentd = new Intent(Intent.ACTION_VIEW, uri);
		    				mContext.startActivity(intentd);
		    				mContext.overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
		    		}
		    		
		  			
					
				}
			});

		
		
	return rowView;
	}
		
	
}
