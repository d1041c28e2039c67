/*
 * Spinner adapter for countries that uses the same row for the closed spinner and its dropdown.
 * The name is decoded from HTML first. When the mode string equals "country", ignoring case, only
 * the name is shown; any other mode adds a space and the country code after it.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.CountryList;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryList>{
    private Context mContext;
    View rowView;
    TextView txtCountry, txtCountryCode;
    List<CountryList> countryList;
      
    String isCountry;
    /**
     * isCountryCode must not be null, since getCustomView calls equalsIgnoreCase on it for every
     * row.
     */
    public CountryAdapter(Context context, int textViewResourceId, List<CountryList> countryList, String isCountryCode) {
	    super(context, textViewResourceId, countryList);
	    mContext = context;
	    this.countryList = countryList;
	    this.isCountry = isCountryCode;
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

    private View getCustomView(int position, View convertView, ViewGroup parent) {
	    	        	    	    	
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    	// A new row is inflated on every call and convertView is ignored.
    	rowView = inflater.inflate(R.layout.row_item_country_spinner, parent, false);				
    	txtCountry = (TextView) rowView.findViewById(android.R.id.text1);
    	// Names may hold HTML entities, which fromHtml decodes; e.g. "Trinidad &amp; Tobago"
    	// becomes "Trinidad & Tobago".
    	String country = Html.fromHtml( countryList.get(position).getCountryName()) .toString();
    	// For example, the mode "Country" shows just the decoded name, while any other mode shows
    	// the name, a space, and whatever getCountryCode returns.
    	if(isCountry.equalsIgnoreCase("country"))
	    		txtCountry.setText(country);
    	else
    		txtCountry.setText(country + " " + countryList.get(position).getCountryCode());	        	
	    return rowView;
    }

}
