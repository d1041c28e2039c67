/*
 * Reads stored purchase data and lists the packages whose valid flag is false, or shows an
 * empty-state layout when there are none. onCreate loads a JSON string from shared preferences,
 * parses it with Gson into PurchesData and filters its package list. setPurchaseListData appends a
 * batch to the PackageList field. The first non-null batch creates the adapter, later batches
 * reuse it, and each call updates visibility.
 */
package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.adapter.PurchaseListAdapter;
import com.quavevo.mykaliBusiness.model.PackageList;
import com.quavevo.mykaliBusiness.model.PurchesData;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuListView;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class History_Purchaes extends ActionBarActivity {
	ImageView imgBack;
	SwipeMenuListView lstPurchase;
	PurchaseListAdapter adapter;
	public List<PackageList>PackageList=new ArrayList<PackageList>();
	RelativeLayout LayoutNoPurchase;
	TextView edtVendor;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history__purchaes);
		imgBack=(ImageView) findViewById(R.id.imgBack);
		lstPurchase=(SwipeMenuListView)findViewById(R.id.lstPurchase);
		LayoutNoPurchase=(RelativeLayout)findViewById(R.id.LayoutNoPurchase);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String  physicianLeaveList=SharedpreferenceValue.getUserPurchesData(getApplicationContext());
		PurchesData msg=null;
		final Gson gson = new Gson();
		Type type = new TypeToken<PurchesData>(){}.getType();
		// The loop below needs this to parse to a non-null PurchesData whose package list is also
		// non-null.
		msg=gson.fromJson(physicianLeaveList,type);
		List<PackageList>CurrentPack=new ArrayList<PackageList>();
		for(int i=0;i<msg.getPackageList().size();i++){
			// Keeps only packages whose isIsValid() is false. For three packages flagged true,
			// false, false, the last two are listed.
			if(!msg.getPackageList().get(i).isIsValid()){
				CurrentPack.add(msg.getPackageList().get(i));
			}
		}
		setPurchaseListData(CurrentPack);
	}
	public void setPurchaseListData(List<PackageList>Message){
		// The list can only become non-empty through the else branch, which creates the adapter
		// first. So the adapter always exists when notifyDataSetChanged runs here.
		if(PackageList!=null &&PackageList.size()>0){
			if(Message!=null){
				PackageList.addAll(Message);
				adapter.notifyDataSetChanged();
			}
		}
		else{
			if(Message!=null){
				PackageList.addAll(Message);
				// Built on the PackageList field itself, so later addAll calls change the
				// adapter's data directly.
				adapter=new PurchaseListAdapter(History_Purchaes.this, R.layout.row_purchase_list, PackageList, History_Purchaes.this);
				lstPurchase.setAdapter(adapter);
			}
		}
		// Checked after the append, so an empty first batch still creates an adapter but shows the
		// no-purchase layout.
		if(PackageList!=null &&PackageList.size()>0){
			lstPurchase.setVisibility(View.VISIBLE);
			LayoutNoPurchase.setVisibility(View.GONE);
		}else{
			lstPurchase.setVisibility(View.GONE);
			LayoutNoPurchase.setVisibility(View.VISIBLE);
		}
	}
	
}
