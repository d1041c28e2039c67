/*
 * Shows a list of strings in row_item_list rows for both the closed spinner and its drop-down,
 * through one shared method. Every call inflates a new row and does not reuse convertView.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;

import java.util.List;

public class TimeAdapter extends ArrayAdapter<String> {
    private Activity mContext;
    View rowView;
    List<String> categoryList;
    TextView txtSearch;

    /**
     * The Activity supplies the inflater service used for every row.
     */
    public TimeAdapter(Activity context, int textViewResourceId, List<String> sprDayList) {
        super(context, textViewResourceId, sprDayList);
        mContext = context;
        categoryList = sprDayList;
    }

    @SuppressLint("SimpleDateFormat") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        return getCustomView(position, convertView, parent);
    }
    

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	
    	return getCustomView(position, convertView, parent);
    }
    private View getCustomView(final int position, View convertView, ViewGroup parent) {
    	
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	 
    	    	 // Inflating against parent with attachToRoot false gives the row the parent's
    	    	 // layout params without adding it.
    	    	 rowView = inflater.inflate(R.layout.row_item_list, parent, false);
    	    	
    	    			
    	    	 // R.id.text1 is the app's own id, not android.R.id.text1, so row_item_list must
    	    	 // declare a view with that id.
    	    	 txtSearch = (TextView)rowView.findViewById(R.id.text1);
    	 		 // The list holds Strings, so toString returns the entry itself as the label.
    	 		 txtSearch.setText(categoryList.get(position).toString());
    	    	
    		 	return rowView;
    }

   
}
