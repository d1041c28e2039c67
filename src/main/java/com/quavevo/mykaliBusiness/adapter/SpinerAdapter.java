/*
 * Spinner adapter for Spinerdata names: the closed spinner shows the chosen name in white using
 * the selected_item layout, and the open drop-down shows each name in gray using the row_industry
 * layout. The closed view reuses convertView when one is given, while drop-down rows are inflated
 * fresh each time. Inflation and colors both go through the separate mContext constructor
 * argument.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.Spinerdata;

import java.util.List;

public class SpinerAdapter extends ArrayAdapter<Spinerdata> {
    private Context mContext;
    View rowView;
    /**
     * The same list given to super; both view methods read names from it by position.
     */
    List<Spinerdata> searchList;
    TextView txtSearch;

    /**
     * super gets context, while inflation and colors use the separate mContext argument. The log
     * reads objects.get(0) only when the list has an entry.
     */
    public SpinerAdapter(Context context, int textViewResourceId, List<Spinerdata> objects, Context mContext) {
        super(context, textViewResourceId, objects);
        this.searchList = objects;
        this.mContext = mContext;
        
        if (!objects.isEmpty())
        	Log.i("name", objects.get(0).getName());
    }

    @SuppressLint("SimpleDateFormat") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        return getCustomView(position, convertView, parent);
    }
    

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	
    	
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	 
	   	 // Inflated without a parent, so layout attributes on the row's root are not applied.
	   	 rowView = inflater.inflate(R.layout.row_industry, null);
	   	
	    	 // row_industry must contain a TextView with the platform id text1.
	    	 txtSearch = (TextView)rowView.findViewById(android.R.id.text1);
			 txtSearch.setText(searchList.get(position).getName());
			 // Drop-down rows are gray, while the closed view in getCustomView uses white.
			 txtSearch.setTextColor(mContext.getResources().getColor(R.color.grayText));
			 
		 	return rowView;
    }
    
    @SuppressLint("InflateParams") private View getCustomView(final int position, View convertView, ViewGroup parent) {
    	
    	// A recycled view here was built by this method, so it already has txtName; only its text
    	// and color are set again.
    	if (convertView == null) {
    		 
    	 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	 
    	 rowView = inflater.inflate(R.layout.selected_item, null);
    	
    	
    	} else {
    	 // reuse the recycled selected-item view instead of the last inflated row
    	 rowView = convertView;
    	}
    	 txtSearch = (TextView)rowView.findViewById(R.id.txtName);
 		 txtSearch.setText(searchList.get(position).getName());
 		 // The color is set on every call, so a recycled view always ends up white.
 		 txtSearch.setTextColor(mContext.getResources().getColor(R.color.white));
	 	return rowView;
    }

   
}
