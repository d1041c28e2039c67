/*
 * Lists every zone in Config.allTimeZone in a ListView, marking the one whose id matches the time
 * zone in the vendor's saved login data, and sends a time zone update when the select menu item is
 * tapped. onCreate rebuilds the static zoneList and hands it to SelectTimeZoneAdapter.
 * onOptionsItemSelected later walks the adapter's getBox() list. Leaving by the toolbar arrow or
 * the back key plays the same closing animation.
 */
package com.quavevo.mykaliBusiness;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.adapter.SelectTimeZoneAdapter;
import com.quavevo.mykaliBusiness.async.UpdateTimeZoneAsync;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.model.SeelecttimeZone;
import com.quavevo.mykaliBusiness.model.timezonew;
import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EditTimeZone extends ActionBarActivity {

	/**
	 * Static, so it outlives the activity, but onCreate replaces it with a fresh list each time,
	 * so entries from an earlier visit are not kept.
	 */
	public static List<SeelecttimeZone> zoneList = new ArrayList<SeelecttimeZone>();
	ListView lstfriend;
	ArrayList<timezonew> arr = new ArrayList<timezonew>();
	private Toolbar mToolbar;
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_time_zone);
		
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Edit TimeZone Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		arr = new ArrayList<timezonew>();
		
		Toolbar mToolbar = null;	
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		this.setSupportActionBar(mToolbar);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setTitle("Edit TimeZone");

		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		mToolbar.setNavigationIcon(upArrow);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
			}
		});

		lstfriend=(ListView)findViewById(R.id.lstfriend);

		// Runs before the loop below, which takes both its size and its entries from
		// Config.allTimeZone.
		Config.loadTimeZone();
		zoneList = new ArrayList<SeelecttimeZone>();
		for(int i=0;i<Config.allTimeZone.size();i++){
			// The stored login JSON is parsed into LoginUserData on every pass, and the vendor's
			// saved zone id is compared with each zone id ignoring case.
			String data =SharedpreferenceValue.getUserLoginData(getApplicationContext());
			Gson gson = new Gson();
			Type type = new TypeToken<LoginUserData>(){}.getType();
			LoginUserData msg = gson.fromJson(data, type);
			// The match is built with selected true and its list index as position, so a match at
			// index 5 gets pos 5. Every other zone gets false and -1, the value
			// onOptionsItemSelected skips.
			if(Config.allTimeZone.get(i).getId().equalsIgnoreCase(msg.getNewVendors().getTimeZone())){
				zoneList.add(new SeelecttimeZone(Config.allTimeZone.get(i).getId(), Config.allTimeZone.get(i).getName(), true, i));
				Log.i("selected", msg.getNewVendors().getTimeZone());
				Log.i("contimeid", Config.allTimeZone.get(i).getId());
			}
			else
				zoneList.add(new SeelecttimeZone(Config.allTimeZone.get(i).getId(), Config.allTimeZone.get(i).getName(), false, -1));
		}
		SelectTimeZoneAdapter zoneAdapter;
		zoneAdapter = new SelectTimeZoneAdapter(this, R.layout.row_timezon, zoneList);
		lstfriend.setAdapter(zoneAdapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id==R.id.select){

			// An empty getBox() list only shows a toast. Otherwise each entry with a position
			// above -1 starts its own UpdateTimeZoneAsync with that entry's id.
			if(SelectTimeZoneAdapter.getBox().size()>0){
				for(SeelecttimeZone p:SelectTimeZoneAdapter.getBox())
				{
					if(p.getPos()>-1){
						new UpdateTimeZoneAsync(EditTimeZone.this, p.getId()).execute("");
					}
				}
			}
			else{
				Toast.makeText(getApplicationContext(), "Select TimeZone", Toast.LENGTH_LONG).show();
			}
		}
		return super.onOptionsItemSelected(item);
	}

}
