/*
 * Shows a swipeable tutorial and leaves when the user closes it. onCreate sends a screen view to
 * the application's shared analytics Tracker and sets up the toolbar. It then fills two static
 * lists with three page texts and their titles and gives the activity to a pager adapter. A circle
 * indicator is linked to the pager, and its scroll listener rewrites the close button and header
 * text as pages move. Tapping the close text logs an event and finishes with a custom animation.
 */
package com.quavevo.mykaliBusiness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.adapter.HelpGuideAddapter;
import com.quavevo.mykaliBusiness.util.PagerIndicator.CirclePageIndicator;
import com.quavevo.mykaliBusiness.util.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class Helpguide extends ActionBarActivity {
	AutoScrollViewPager pager;
	TextView close,title;
	CirclePageIndicator indicator;
	/**
	 * Public and static, so the lists belong to the class rather than to one screen and are shared
	 * by every instance. Index i of this list pairs with index i of textTutorialTitle.
	 */
	public static List<String> textTutorial=new ArrayList<String>();
	public static List<String> textTutorialTitle=new ArrayList<String>();
	HelpGuideAddapter mCustomPagerAdapter;
	private Toolbar mToolbar;
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_guide);
		// Obtain the shared Tracker instance.
		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// The screen name is set before the hit is built, so this screen view is recorded under
		// "Help Guide".
		mTracker.setScreenName("Help Guide");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		this.mToolbar = mToolbar;
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Help Guide");
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The toolbar's up arrow only finishes the activity, with the default animation,
				// unlike the close button below.
				finish();
			}
		});
		close=(TextView)findViewById(R.id.close);
		title=(TextView)findViewById(R.id.title);
		// The font is loaded from the app's assets and applied only to the close text; the title
		// keeps its default face.
		Typeface type =Typeface.createFromAsset(getAssets(),"fonts/handsean.ttf");
		close.setTypeface(type);
		// Texts and titles are appended in the same order, so the same index gives a page text and
		// its title. The static lists are emptied first, or each opening would add the pages again.
		textTutorial.clear();
		textTutorialTitle.clear();
		textTutorial.add(getResources().getString(R.string.t1));
		textTutorial.add(getResources().getString(R.string.t2));
		textTutorial.add(getResources().getString(R.string.t3));
		textTutorialTitle.add("Login Customer/Vendor");
		textTutorialTitle.add("Appointment With Doctor");
		textTutorialTitle.add("Appointment Location");
		mCustomPagerAdapter=new HelpGuideAddapter(Helpguide.this);
		pager=(AutoScrollViewPager)findViewById(R.id.pager);
		pager.setAdapter(mCustomPagerAdapter);
		// Auto-scroll is stopped, so the interval and duration factor set next matter only if
		// scrolling is started later. With cycling off, the pager does not wrap from the last page
		// back to the first.
		pager.stopAutoScroll();
		pager.setInterval(10000);
		pager.setAutoScrollDurationFactor(4.0);
		pager.setCycle(false);
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setSnap(true);
		// The page listener is registered through the indicator rather than directly on the pager.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {}
			@Override
			public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
				Log.i("pos", pos+"");
				// The close text reads "Start" only at position 5 and "Skip Tutorial" at every
				// other position.
				if(pos==5){
					close.setText("Start");
				}
				else{
					close.setText("Skip Tutorial");
				}
				// Positions 0 to 2 all show "Book Appointment". A position outside 0 to 5 leaves
				// the title as it was.
				if(pos==0){
					title.setText("Book Appointment");	
				}
				else if(pos==1){
					title.setText("Book Appointment");	
				}
				else if(pos==2){
					title.setText("Book Appointment");
				}
				else if(pos==3){
					title.setText("Home");
				}
				else if(pos==4){
					title.setText("Billing Information");
				}
				else if(pos==5){
					title.setText("Notification List");
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is sent before finish, so dismissing the tutorial is recorded before
				// the screen closes.
				mTracker.send(new HitBuilders.EventBuilder().setCategory("Tutorial Screen").setAction("Dismiss Button").build());
				finish();
				// Called right after finish so these animations replace the default exit
				// transition.
				overridePendingTransition( R.anim.finish_enter_activity1,R.anim.finish_exit_activity1);
			}
		});
	}
}
