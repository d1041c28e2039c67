/*
 * Lists a vendor's open appointment slots grouped by date, with each row holding a grid whose
 * AppointmentAdapter shows that date's start times. Clicking a slot first checks the logged-in
 * user's packages, parsed from shared preferences. If a valid free or purchased package exists,
 * the clicked slot becomes the only checked one in its grid. Its date and times are then written
 * to static fields on HomeActivity, and the action menu on VendorAddAppointmentFragment is shown
 * and expanded. setInflater must be called before the first getView.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.HomeActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.fragment.VendorAddAppointmentFragment;
import com.quavevo.mykaliBusiness.model.AppointmentStartTime;
import com.quavevo.mykaliBusiness.model.AppointmentTimeListOfVendor;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.CustomGridView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;
import com.quavevo.mykaliBusiness.util.Utility;

import java.lang.reflect.Type;
import java.util.List;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class VendorBookAppointmentAdapter extends BaseAdapter {

	public LayoutInflater minflater;
	public List<AppointmentTimeListOfVendor> groupItem;

	public Activity activity;
	CustomGridView grdAppointmentTime;
	
	// Entitlement flags are only ever set to 1 here and never reset, so once one check succeeds,
	// later clicks on this adapter skip the alert.
	int freecount=0,purchescount=0;
	TextView txtZone;
	View seperator;

	public VendorBookAppointmentAdapter(List<AppointmentTimeListOfVendor> list) {
		groupItem = list;
	}

	// Without this call minflater is null, so inflation throws, the outer catch prints the trace,
	// and getView returns the convertView it was given.
	public void setInflater(LayoutInflater mInflater, Activity act) {
		minflater = mInflater;
		activity = act;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)

	{
		try {

			final List<AppointmentStartTime> child = groupItem.get(position).getAppointmentStartTimes();

			if (convertView == null) {
				convertView = minflater.inflate(R.layout.row_item_child_more_appointment, null);
			}

			grdAppointmentTime = (CustomGridView) convertView.findViewById(R.id.grdAppointmentTime);
			// A new grid adapter is built on every getView and bound to this date's own slot list,
			// so check changes land directly on those objects.
			final AppointmentAdapter  aptAdapter = new AppointmentAdapter(
					activity, R.layout.row_item_appointment,child,groupItem.get(position).getAppointmentDate());
			grdAppointmentTime.setAdapter(aptAdapter);
			grdAppointmentTime.setTag(position);
			grdAppointmentTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos,
						long id) {
					try {
					String userLoginData = SharedpreferenceValue.getUserLoginData(activity.getApplicationContext());
					Gson gson = new Gson();
					Type type = new TypeToken<LoginUserData>() {}.getType();
					// Gson returns null for a null stored string, so a missing login record leads
					// to an exception handled by the analytics catch below.
					LoginUserData msg = gson.fromJson(userLoginData, type);
					if(msg.getAppointmentCount()!=null) {
						// Booking is allowed only with a valid free or purchased package
						for(int i=0;i<msg.getAppointmentCount().size();i++){
							// For example, counts of [Free invalid, Purchased valid] skip index 0
							// and set purchescount at index 1; the first valid entry of either
							// kind ends the loop.
							if(msg.getAppointmentCount().get(i).getPackageFlag().equals("Free")){
								if(msg.getAppointmentCount().get(i).isIsValid()==true) {
									freecount = 1;
									break;
								}
							}
							else if(msg.getAppointmentCount().get(i).getPackageFlag().equals("Purchased")){
								if(msg.getAppointmentCount().get(i).isIsValid()==true) {
									purchescount = 1;
									break;
								}
							}
						}
						if(freecount==0 && purchescount==0)
							Utility.Alert_booking("Your free appointment is completed if you want to get more appointment then Purchase any package from settings.", activity);
						else {
							// Unchecking every slot before checking pos keeps exactly one selected
							// slot within this date's grid.
							for(int j=0;j<child.size();j++)
								child.get(j).setCheck(false);
							child.get(pos).setCheck(true);

							aptAdapter.notifyDataSetChanged();
						// The lookups through groupItem reach the same list as child, so the
						// stored times match the slot just checked.
						HomeActivity.appointmentDate = groupItem.get(position).getAppointmentDate();
						HomeActivity.appointmentTime = groupItem.get(position).getAppointmentStartTimes().get(pos).getStartTime();
						HomeActivity.appointmentEndTime = groupItem.get(position).getAppointmentStartTimes().get(pos).getEndTime();
						Log.v("PPP", "---HomeActivity.appointmentTime = "+ HomeActivity.appointmentTime);
						Log.v("PPP", "---HomeActivity.appointmentDate = "+ HomeActivity.appointmentDate);
						VendorAddAppointmentFragment.multiple_actionsResponse.setVisibility(View.VISIBLE);
						VendorAddAppointmentFragment.multiple_actionsResponse.expand();
					}
					}
					else{
					  Utility.Alert_booking("Your free appointment is completed if you want to get more appointment then Purchase any package from settings.", activity);
				      }
					} catch (Exception e) {
						// Failures during a click are reported to the analytics tracker as
						// non-fatal exceptions.
						UILApplication application = (UILApplication) activity.getApplication();
						Tracker t = application.getDefaultTracker();
						t.send(new HitBuilders.ExceptionBuilder().setDescription(
								    new StandardExceptionParser(activity, null)
								        .getDescription(Thread.currentThread().getName(), e))
								    .setFatal(false).build());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public Object getItem(int groupPosition) {
		// Returns no item and id 0 for every position; row data is reached only through groupItem.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getCount() {
		return groupItem.size();
	}

}
