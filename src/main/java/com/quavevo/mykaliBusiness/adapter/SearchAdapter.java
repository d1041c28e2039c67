/*
 * Shows a list of strings in two layouts: the closed view uses the searchdata row and the
 * drop-down uses the category row, and each sets the string at that position as its text. Both
 * paths inflate a new view on every call and do not reuse convertView.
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

import java.util.List;

public class SearchAdapter extends ArrayAdapter<String> {
    /**
     * Supplies the LayoutInflater system service for both row layouts.
     */
    private Context mContext;
    /**
     * Overwritten on every getView and getDropDownView call, so it only ever points at the last
     * row built.
     */
    View rowView;
    List<String> categoryList;
    TextView txtSearch;
	int textViewResourceId;

    public SearchAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        categoryList = objects;
        this.textViewResourceId = textViewResourceId;
    }

    @SuppressLint("SimpleDateFormat") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        return getCustomView(position, convertView, parent);
    }
    private View getCustomView(final int position, View convertView, ViewGroup parent) {
    	 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	 
    	 // Inflating against parent with attachToRoot false gives the row the parent's layout
    	 // params without adding it to the parent.
    	 rowView = inflater.inflate(R.layout.searchdata, parent, false);
    	 Log.v("TTT", "categoryList.get(position).getCategoryName()= " + categoryList.get(position));	
    	 txtSearch = (TextView)rowView.findViewById(R.id.txtName);
 		 // The text is the list entry itself, so the label shows exactly what was passed to the
 		 // constructor.
 		 txtSearch.setText(categoryList.get(position));
	 	return rowView;
    }
    

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	
        return getCustomViewDropview(position, convertView, parent);
    }
    
    private View getCustomViewDropview(final int position, View convertView, ViewGroup parent) {
    	 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
    	 rowView = inflater.inflate(R.layout.row_item_find_appointment_category, parent, false);
    	 Log.v("TTT", "categoryList.get(position).getCategoryName()= =====" + categoryList.get(position));
    	 // The drop-down layout must contain a TextView with the platform id text1, while the
    	 // closed layout uses txtName instead.
    	 txtSearch = (TextView)rowView.findViewById(android.R.id.text1);
		 txtSearch.setText(categoryList.get(position));
    	
	 	return rowView;
    }

}
