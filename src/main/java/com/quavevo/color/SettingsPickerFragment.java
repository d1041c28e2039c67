/*
 * A preference screen whose content is loaded from the calendar colour preference XML once, at
 * creation, after the superclass has set up the fragment.
 */
package com.quavevo.color;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.quavevo.mykaliBusiness.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class SettingsPickerFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.pref_calendarcolor);
	}

}
