/*
 * Shows the colors used for single and group appointments in a list. onCreate reports a screen
 * view and sets up a toolbar whose back arrow closes the screen with a custom transition. It then
 * builds two ColorModel rows, taken from saved preferences or from resource defaults, and hands
 * them to ColorListAdapter.
 */
package com.quavevo.mykaliBusiness;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.adapter.ColorListAdapter;
import com.quavevo.mykaliBusiness.model.ColorModel;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.ArrayList;

public class ColorList extends ActionBarActivity {
	ListView colorlist;
	ColorListAdapter adapter;
	LinearLayout pin;
	private Toolbar mToolbar;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UILApplication application = (UILApplication)getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("ColorList Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		setContentView(R.layout.activity_color_list);



		final Toolbar mToolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Color Preferences");
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});

		// Appointment is always the first row and Group Booking the second.
		ArrayList<ColorModel> arr = new ArrayList<ColorModel>();

		colorlist = (ListView) findViewById(R.id.color);

		// An empty stored value falls back to the color string from resources, parsed with
		// Color.parseColor. Otherwise the stored text is read as a decimal packed ARGB int; for
		// example, opaque blue 0xFF0000FF is stored as "-16776961".
		if(SharedpreferenceValue.getColorAppoinmets(getApplicationContext()).equals("")){
			arr.add(new ColorModel("Appointment", Color.parseColor(getApplicationContext().getString(R.string.ColorForAppointment))));
		}
		else{
			arr.add(new ColorModel("Appointment", Integer.parseInt(SharedpreferenceValue.getColorAppoinmets(getApplicationContext()))));
		}

		// Same fallback for the group booking color, using its own preference and resource string.
		if(SharedpreferenceValue.getColorgroupAppoinmets(getApplicationContext()).equals("")){
			arr.add(new ColorModel("Group Booking", Color.parseColor(getApplicationContext().getString(R.string.ColorForGroupAppointment))));
		}
		else{
			arr.add(new ColorModel("Group Booking", Integer.parseInt(SharedpreferenceValue.getColorgroupAppoinmets(getApplicationContext()))));
		}

		adapter =new ColorListAdapter(ColorList.this, R.layout.row_color_list, arr);
		colorlist.setAdapter(adapter);
	}


	/**
	 * Plays the reverse transition after the normal back handling closes the screen.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
	}
}
