/*
 * Lists in-app products from billing SkuDetails, and each row shows a short name, a
 * pay-price-to-description line and a Buy button. Pressing Buy reads the row position from the
 * button's tag and picks a package id from that product's id. It then starts a CheckPackageAsync
 * task with the activity, the BillingProcessor given to the constructor, the product id and that
 * package id.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quavevo.bliling.BillingProcessor;
import com.quavevo.bliling.SkuDetails;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.async.CheckPackageAsync;

import java.util.List;

public class ProductListAdapter extends BaseAdapter{
	List<SkuDetails> userlist;
	private Activity mContext;
	int lastPosition = -1;
	/**
	 * Passed on unchanged to every CheckPackageAsync started from a Buy press.
	 */
	BillingProcessor bp;
	/**
	 * Written on each Buy press just before the task starts, so it holds the package id of the
	 * latest press.
	 */
	String packageId;
	public ProductListAdapter(int xmlRrawId, List<SkuDetails> userlist2,Activity mContext,BillingProcessor bp ) {
		this.userlist = userlist2;
		this.mContext = mContext;;
		this.bp = bp;
	
	}
	class ViewHolderItem {
     
        TextView txtProdcut;
        TextView txtDec;
        Button buy;
        View rowView;
    }
	String LAstname;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
      
			if (convertView == null) {
				// inflate the row layout
				LayoutInflater inflater = mContext.getLayoutInflater();
				convertView = inflater.inflate(R.layout.row_product_list, parent, false);
				viewHolder = new ViewHolderItem();

				// set up the ViewHolder
				viewHolder.txtProdcut = (TextView) convertView.findViewById(R.id.txtProdcutName);
				viewHolder.txtDec = (TextView) convertView.findViewById(R.id.txtDec);
				viewHolder.buy = (Button)convertView.findViewById(R.id.Buy);
				convertView.setTag(viewHolder);
               
			} else {
				// recycle the already inflated view
				viewHolder = (ViewHolderItem) convertView.getTag();
				
			}
			final SkuDetails model = (SkuDetails) userlist.get(position);
			// Shows the first two space-separated words of the title, so the title needs at least
			// two words or the array access throws.
			String[] separated = model.title.split(" ");
			viewHolder.txtProdcut.setText(separated[0]+" "+separated[1]);
			viewHolder.txtDec.setText("Pay "+model.priceText+" to "+model.description);
			// The click handler reads the position back from the tag by parsing its string form,
			// so it targets the product this recycled button now shows.
			viewHolder.buy.setTag(position);
			viewHolder.buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// One specific product id, matched ignoring case, maps to package id 2; every
					// other product maps to 3.
					if(userlist.get(Integer.parseInt(""+v.getTag())).productId.equalsIgnoreCase("com.quavevo.mykalibusiness.bpl1")){
						packageId="2";
					}else{
						packageId="3";
					};
					CheckPackageAsync check = new CheckPackageAsync(mContext, bp, userlist.get(Integer.parseInt(""+v.getTag())).productId,packageId);
					check.execute("");
				}
			});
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
