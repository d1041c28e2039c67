/*
 * Spinner adapter that shows each category's name in the same inflated row for both the closed
 * spinner and its dropdown. The entry at position 0 is drawn in the gray text colour, which sets
 * it apart from the others.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.CategoryList;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryList>{
    private Context mContext;
    View rowView;
    TextView txtSearch;
    List<CategoryList> categoryList;
    
    public CategoryAdapter(Context context, int textViewResourceId, List<CategoryList> categoryList) {
	    super(context, textViewResourceId, categoryList);	       	       
	    mContext = context;	 
	    this.categoryList = categoryList;
    }
    
    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {             		
            return getCustomView(position, convertView, parent);
    }
    
    @Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {

		return getCustomView(position, convertView, parent);
	}

    /**
     * Inflates a new row on every call and ignores convertView; rowView and txtSearch just hold
     * whichever row was built last.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
	    	        			
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    	rowView = inflater.inflate(R.layout.row_item_country_spinner, parent, false);					
    	txtSearch = (TextView) rowView.findViewById(android.R.id.text1);	
    	// Because every row is freshly inflated, only position 0 gets the gray colour and no other
    	// row can inherit it.
    	if(position == 0)
    		txtSearch.setTextColor(mContext.getResources().getColor(R.color.grayText));
    	txtSearch.setText(categoryList.get(position).getCategoryName() );	
        
	    return rowView;
    }
    
}
