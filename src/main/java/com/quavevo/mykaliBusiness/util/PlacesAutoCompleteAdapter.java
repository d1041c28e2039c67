/*
 * Supplies an auto-complete text field with address suggestions fetched from the place
 * autocomplete service. The Filter from getFilter runs autocomplete for each typed text, and
 * publishResults swaps the new list into resultList, which getCount and getItem read. A lookup
 * that fails or finds nothing leaves the last list in place and only invalidates the view.
 */
package com.quavevo.mykaliBusiness.util;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Address suggestions for an AutoCompleteTextView, from the place autocomplete service at
 * Config.PLACES_API_URL. resultList holds the latest suggestions.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	/**
	 * Null until the first lookup that returns at least one suggestion, so getCount reports 0
	 * until then.
	 */
	public ArrayList<String> resultList;

	public PlacesAutoCompleteAdapter(Activity context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public int getCount() {
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public String getItem(int index) {
		return resultList.get(index);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				if (constraint != null) {
					// performFiltering runs on the Filter's worker thread, so this blocking HTTP
					// call does not hold up the UI thread.
					ArrayList<String> suggestions = autocomplete(constraint.toString());
					filterResults.values = suggestions;
					filterResults.count = suggestions.size();
				}
				return filterResults;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results != null && results.count > 0) {
					// Only a non-empty result replaces the list, so publishResults never sets
					// resultList to null or to an empty list.
					resultList = (ArrayList<String>) results.values;
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}

	private ArrayList<String> autocomplete(String input) {
		ArrayList<String> suggestions = new ArrayList<String>();
		try {
			// The typed text is URL-encoded as UTF-8, so "baker lon" is sent as input=baker+lon.
			HttpGet get = new HttpGet(Config.PLACES_API_URL + "/place/autocomplete/json?input=" + URLEncoder.encode(input, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(get);
			JsonObject reply = JsonParser.parseString(Utility.convertStreamToString(response.getEntity().getContent())).getAsJsonObject();
			JsonArray predictions = reply.getAsJsonArray("predictions");
			for (int i = 0; i < predictions.size(); i++) {
				suggestions.add(predictions.get(i).getAsJsonObject().get("description").getAsString());
			}
		} catch (Exception e) {
			// On any error the list built so far is returned, which may be empty, so
			// performFiltering always gets a list.
			Log.e("TTT", "Cannot load place suggestions", e);
		}
		return suggestions;
	}
}
