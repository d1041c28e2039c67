/*
 * Shows purchased packages, one row each, with name, description, flag, price, free count,
 * purchase date, expiry and an Active or Inactive state. getView parses the date strings with
 * Joda-Time and reformats them for display. It picks the price text and the expiry text from the
 * package flag. Rows reuse the holder kept in the view tag, and setAnimation slides in any row
 * further down than those shown before.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.PackageList;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PurchaseListAdapter extends BaseAdapter{
	List<PackageList> userlist;
	private Activity mContext;
	int lastPosition = -1;

	/**
	 * contact and xmlRrawId are not stored; the layout is fixed in getView, and mContext supplies
	 * the inflater and the animation.
	 */
	public PurchaseListAdapter(Context contact,int xmlRrawId, List<PackageList> userlist2,Activity mContext  ) {
		this.userlist = userlist2;
		this.mContext = mContext;;
		
	}
	class ViewHolderItem {
     
        TextView txtProdcut;
        TextView txtDec;
        TextView txtStatus;
        TextView txtprice;
        TextView txtAppoinment;
        TextView txtPurchaseDate;
        TextView txtExpriy;
        TextView txtstatus;
        View rowView;
    }
	String LAstname;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
      
			if (convertView == null) {
				// inflate the row layout
				LayoutInflater inflater = mContext.getLayoutInflater();
				convertView = inflater.inflate(R.layout.row_purchase_list, parent, false);
				viewHolder = new ViewHolderItem();

				// set up the ViewHolder
				viewHolder.txtProdcut = (TextView) convertView.findViewById(R.id.txtProductName);
				viewHolder.txtStatus=(TextView)convertView.findViewById(R.id.txtStatus);
				viewHolder.txtprice=(TextView)convertView.findViewById(R.id.txtprice);
				viewHolder.txtAppoinment=(TextView)convertView.findViewById(R.id.txtFreeCount);
				viewHolder.txtPurchaseDate=(TextView)convertView.findViewById(R.id.txtPurchaseDate);
				viewHolder.txtExpriy=(TextView)convertView.findViewById(R.id.txtExpriyDate);
				viewHolder.txtDec = (TextView) convertView.findViewById(R.id.txtDec);
				viewHolder.txtstatus =(TextView)convertView.findViewById(R.id.txtstatus);
				convertView.setTag(viewHolder);
               
			} else {
				// recycle the already inflated view
				viewHolder = (ViewHolderItem) convertView.getTag();
				
			}
			PackageList model = (PackageList) userlist.get(position);
			// No zone is set, so dates are read in the device's default zone; the month may have
			// one or two digits.
			DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss");
			
			 DateTime  purchaseDate = formatter1.parseDateTime(model.getPurchaseDate());
			
			viewHolder.txtProdcut.setText(model.getPackageName());
			viewHolder.txtAppoinment.setText(model.getFreeCount()+"");
			// Prints day, comma, short month, year and 12-hour time; the replace calls upper-case
			// lower-case am and pm markers.
			viewHolder.txtPurchaseDate.setText(purchaseDate.toString("dd,MMM YYYY hh:mm a").replace("am", "AM").replace("pm", "PM"));
			// An expiry date shows only for Free packages that have one; a null date or any other
			// flag shows No expiry.
			if(model.getExpiryDate()!=null && model.getPackageFlag().equals("Free")){
				 DateTime ExpriyDate =   formatter1.parseDateTime(model.getExpiryDate());
				 viewHolder.txtExpriy.setText(ExpriyDate.toString("dd,MMM YYYY hh:mm a").replace("am", "AM").replace("pm", "PM"));
			}else{
				viewHolder.txtExpriy.setText("No expiry");
			}
			
			
			viewHolder.txtDec.setText(model.getPackageDescription());
			
			// Free packages get a fixed dollar sign; others show the stored purchase currency, a
			// space and the price, such as USD 4.99.
			if(model.getPackageFlag().equals("Free")){
				viewHolder.txtprice.setText("$"+model.getPurchasePrice());
			}else{
				
				viewHolder.txtprice.setText(model.getPurchaseCurrency()+" "+model.getPurchasePrice());
			}
			// The raw flag is shown in square brackets, for example [Free].
			viewHolder.txtStatus.setText("["+model.getPackageFlag()+"]");
			
			if(model.isIsValid())
				viewHolder.txtstatus.setText("Active");
			else 
				viewHolder.txtstatus.setText("Inactive");
	
			setAnimation(convertView,position);
			return convertView;
		
	}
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
	 * Returns true when the telephony service reports any phone type other than none.
	 */
	private static boolean isCallingSupported(Context context) {
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	    return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}
	/**
	 * Only rows past lastPosition animate: after rows 0 to 3 are shown, row 2 plays nothing and
	 * row 4 does.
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
