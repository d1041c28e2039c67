/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView, under a toolbar
 * whose back arrow closes the screen, and records a screen view in analytics.
 */
package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.util.UILApplication;

public class ViewPrivacy extends ActionBarActivity 
{
	WebView terms;
	TextView txtMykalilogo;
	ImageView imgBack;
	private Toolbar mToolbar;
	private Tracker mTracker;
	
	@Override
	public void onBackPressed() 
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must run before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
			setContentView(R.layout.terms_and_condition_view);
			// Setting toolbar as the ActionBar with setSupportActionBar() call
			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			// The toolbar becomes the action bar, which is what makes the getSupportActionBar
			// calls below work.
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle("Mykali Privacy Policy ");
			mToolbar.setNavigationIcon(getResources().getDrawable( R.drawable.abc_ic_ab_back_mtrl_am_alpha)); 
			// The navigation arrow closes the screen, the same as the back key.
			mToolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			
			UILApplication application = (UILApplication) getApplication();
			mTracker = application.getDefaultTracker();
			mTracker.setScreenName("View Privacy Screen");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			
			terms=(WebView)findViewById(R.id.termsandcondistion);
			terms.loadUrl("file:///android_asset/myKali_privacy_policy.html");
		
	}
}
