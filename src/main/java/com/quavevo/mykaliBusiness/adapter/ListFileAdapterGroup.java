/*
 * Shows uploaded-file entries as rows with the file name and the modified date, and slides each
 * row in the first time its position is reached. getView inflates a new row on every call. The
 * text view fields shared by the whole adapter serve only as short-lived references while a row is
 * filled.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;

import java.util.List;

public class ListFileAdapterGroup extends ArrayAdapter<UploadFileInfo> {
	int lastPosition = -1;

	TextView txtFileName, txtModifiedDate;

	List<UploadFileInfo> fileList;

	private Context mContext;

	public ListFileAdapterGroup(final Context context, int textViewResourceId, List<UploadFileInfo> list) {
		super(context, textViewResourceId, list);

		this.mContext = context;
		fileList = list;

	}

	@SuppressLint({ "SimpleDateFormat", "ViewHolder" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.v("TTT", fileList.size() + " jobProfessionList");

		UploadFileInfo model = fileList.get(position);

		Log.v("TTT", model + " model");

		// A new row is inflated on every call, so convertView is never reused and no view holder
		// is needed.
		View rowView = inflater.inflate(R.layout.rowitem_list_file, parent, false);

		txtFileName = (TextView) rowView.findViewById(R.id.txtFileName);
		txtFileName.setText(model.getFileName());

		txtModifiedDate = (TextView) rowView.findViewById(R.id.txtModifiedDate);
		// Removes every "+0000" from the date text before display, so a value ending in "+0000"
		// appears without that suffix.
		txtModifiedDate.setText(model.getModifiedDate().replace("+0000", "") + "");

		setAnimation(rowView, position);
		return rowView;
	}

	/**
	 * Animates only positions past the highest one already animated. After rows 0 to 4 have shown,
	 * row 3 shows without animation, while row 5 slides in.
	 */
	void setAnimation(View viewToAnimate, int pos) {
		if (pos > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
			viewToAnimate.startAnimation(animation);
			lastPosition = pos;
		}
	}

}
