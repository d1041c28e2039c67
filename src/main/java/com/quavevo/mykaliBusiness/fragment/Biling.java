/*
 * Lists the user's purchased packages in a swipe list, or shows an empty-state layout when there
 * are none. getPurchase starts GetBillingAsync with this fragment, and setPurchaseListData binds a
 * given list and picks which view is visible. A floating button opens the ProductList screen.
 * onCreateView only builds the views, so a fetch has to be started through getPurchase.
 */
package com.quavevo.mykaliBusiness.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.quavevo.mykaliBusiness.ProductList;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.adapter.PurchaseListAdapter;
import com.quavevo.mykaliBusiness.async.GetBillingAsync;
import com.quavevo.mykaliBusiness.model.PackageList;
import com.quavevo.mykaliBusiness.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class Biling extends Fragment implements View.OnClickListener{

    View view;
    PurchaseListAdapter adapter;
    RelativeLayout LayoutNoPurchase;
    SwipeMenuListView lstPurchase;
    TextView edtVendor;
    FloatingActionButton buy;
    /**
     * Null until setPurchaseListData runs, then holds the list last bound.
     */
    public List<PackageList> PackageList;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable
			ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.list_purchase, container, false);
        lstPurchase=(SwipeMenuListView) view.findViewById(R.id.lstPurchase);
        LayoutNoPurchase=(RelativeLayout)view.findViewById(R.id.LayoutNoPurchase);
        buy=(FloatingActionButton)view.findViewById(R.id.Buynew);
        
        buy.setSize(0);
		buy.setColorNormalResId(R.color.headesback);
		buy.setColorPressedResId(R.color.blue_light);
		buy.setIcon(R.drawable.plus_icon);
		buy.setStrokeVisible(false);
		// setElevation is only available from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 21) {
			buy.setElevation(5f);
		}
		buy.setOnClickListener(this);

        return view;
		
	}
	/**
	 * Not called from onCreateView; a caller has to start the fetch once the views exist.
	 */
	public void getPurchase(){
		new GetBillingAsync(getActivity(),Biling.this).execute("");
	}		
	
	 public void setPurchaseListData(List<PackageList> userdata) {		
			PackageList=new ArrayList<>();
			if (userdata!=null) {
				// Holds the caller's list itself, so later changes to that list show up here.
				PackageList=userdata;
				adapter = new PurchaseListAdapter(getActivity(), R.layout.row_purchase_list, PackageList,getActivity());
				lstPurchase.setAdapter(adapter);
			} 
			if (PackageList!=null && PackageList.size()>0) {
				lstPurchase.setVisibility(View.VISIBLE);
				LayoutNoPurchase.setVisibility(View.GONE);
			} else {
				lstPurchase.setVisibility(View.GONE);
				LayoutNoPurchase.setVisibility(View.VISIBLE);
				
			}		
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The floating button opens the product list for buying a new package.
		case R.id.Buynew:
			Intent i=new Intent(getActivity(),ProductList.class);
			startActivity(i);
			break;

		default:
			break;
		}
		
	}
	
	
}
