/*
 * Shows one row per day of vendor appointment times, and each row holds a grid of that day's
 * start-time slots, backed by a new AppoinmetsAdapterBlock. setInflater must be called before the
 * first getView, because getView inflates with minflater and reports errors through activity.
 * Tapping a slot makes it the only checked one and stores its start time in SlotBlock's static
 * fields. It then works out the minutes from that slot to the end of the day's last slot, puts
 * them into SlotBlock's message and shows SlotBlock's input layout. Any exception while building a
 * row is sent to the application's analytics tracker as non-fatal.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SlotBlock;
import com.quavevo.mykaliBusiness.model.AppointmentStartTime;
import com.quavevo.mykaliBusiness.model.AppointmentTimeListOfVendor;
import com.quavevo.mykaliBusiness.util.CustomGridView;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class BlockSlotsAdapter extends BaseAdapter {
	public Activity activity;
	    public LayoutInflater minflater;
	    public List<AppointmentTimeListOfVendor> groupItem;
	    
	    // Shared field that each getView call overwrites; the click listener works only on the
	    // position, child list and adapter it captured, so later overwrites don't change what an
	    // earlier grid's taps do.
	    CustomGridView grdAppointmentTime;
	    View seperator;
	    

	    public BlockSlotsAdapter(List<AppointmentTimeListOfVendor> list) {
	        groupItem = list;

	    }      
	    // Must run before the first getView; until then minflater and activity are null.
	    public void setInflater(LayoutInflater mInflater,Activity act) {
	        this.minflater = mInflater;
	        activity=act;
	    }              
	    
	    public int getCount() {
	        return groupItem.size();
	    }

	    // getView reads rows straight from groupItem, so neither getItem nor getItemId is used on
	    // that path.
	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	       
	           
	           
	            	try{
	            		final List<AppointmentStartTime> child = groupItem.get(position).getAppointmentStartTimes();
		               
		               if (convertView == null) {
		            	   // A recycled row keeps its inflated grid, but the steps below still
		            	   // give it a new adapter and listener for the current position.
		            	   convertView = minflater.inflate(R.layout.row_item_child_more_appointment, null);
		                }		          

		               grdAppointmentTime = (CustomGridView)convertView.findViewById(R.id.grdAppointmentTime);
		               // A new adapter is built on every call, so a recycled grid shows this
		               // position's slots and not the ones it last held.
		               final AppoinmetsAdapterBlock aptBlock = new AppoinmetsAdapterBlock(activity,
		            		   R.layout.row_item_appointment,
		            		   child,groupItem.get(position).getAppointmentDate(),grdAppointmentTime);
		               grdAppointmentTime.setAdapter(aptBlock);
		               grdAppointmentTime.setTag(position);
		               grdAppointmentTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		            	   @Override
		            	   public void onItemClick(AdapterView<?> adapterView, View view, int pos,
		            			   long id) {


		            		   // Clearing every slot before checking the tapped one keeps at most
		            		   // one slot checked per day.
		            		   for(int i = 0; i<child.size();i++)  {       
		            			   child.get(i).setCheck(false);
		            		   }
			                      	
			            		   child.get(pos).setCheck(true);
		            		   aptBlock.notifyDataSetChanged();

		            		   // Start and end times are parsed with this pattern, for example a
		            		   // value shaped like yyyy-M-dd'T'10:30:00, so the month may have one
		            		   // or two digits.
		            		   DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
		                        	   
		            		   
		                           SlotBlock.Selectedtime = groupItem.get(position).getAppointmentStartTimes().get(pos).getStartTime();
		            		  
		            		   
		            		   // The end time comes from the last slot of the tapped row's day.
		            		   DateTime BusinessEndtime  = formatter1.parseDateTime(groupItem.get(position).getAppointmentStartTimes().get(groupItem.get(position).getAppointmentStartTimes().size()-1).getEndTime());
		            		   DateTime SelectSlotTime =  formatter1.parseDateTime(groupItem.get(position).getAppointmentStartTimes().get(pos).getStartTime());
		            		     
		            		   // Whole minutes from the tapped slot's start to the last slot's
		            		   // end; for a slot at 10:30 and a last end of 18:00 this gives 450,
		            		   // and a start after the end gives a negative value.
		            		   SlotBlock.Mintes  =Minutes.minutesBetween(SelectSlotTime.toDateTime(),BusinessEndtime.toDateTime()).getMinutes();
		            		   SlotBlock.validmsg.setText("Total block duration should be less then one day (  "+SlotBlock.Mintes+" Mintues)");	
		                       SlotBlock.InputLayout.setVisibility(View.VISIBLE);
		                        
		            	   }
		               });	            
	            	}catch(Exception e)
					{
						// Reporting goes through activity, so the failure path also relies on
						// setInflater having run.
						UILApplication application = (UILApplication) activity.getApplication();
						Tracker t = application.getDefaultTracker();
						  t.send(new HitBuilders.ExceptionBuilder()
						    .setDescription(
						            new StandardExceptionParser(activity, null) // Context and optional collection of package names
						                  // to be used in reporting the exception.
						            .getDescription(Thread.currentThread().getName(), // The name of the thread on which the exception occurred.
						                e)) // The exception.
						     .setFatal(false)
						  .build());	
						e.printStackTrace();
					}

	            
	       
	        return convertView;
	    }
}
