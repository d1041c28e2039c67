/*
 * Builds one row per job-profession entry, showing the first and last name joined by a space and
 * storing the entry's registration id as the text view's tag.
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
import com.quavevo.mykaliBusiness.model.JobProfessionAtVenderModel;

import java.util.List;

public class CustomerAdapter extends ArrayAdapter<JobProfessionAtVenderModel> {

	TextView txtCustomer;
	List<JobProfessionAtVenderModel> jobProfessionList;
	private Context mContext;

	public CustomerAdapter(Context context, int textViewResourceId,
			List<JobProfessionAtVenderModel> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		jobProfessionList = objects;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		JobProfessionAtVenderModel jobProfession = jobProfessionList
				.get(position);

		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.rowitem_customer, parent,
				false);

		txtCustomer = (TextView) rowView
				.findViewById(R.id.txtCustomer);

		// Java string concatenation prints a null name part as "null".
		txtCustomer.setText(jobProfession.getFirstName() + " " + jobProfession.getLastName());
		// Storing the registration id as the tag keeps the id with the row's view.
		txtCustomer.setTag(jobProfession.getRegistrationId());

		return rowView;
	}
}
