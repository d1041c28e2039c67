package com.quavevo.mykaliBusiness;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.util.UILApplication;

/**
 * Shows the terms and conditions bundled in the app's assets in a WebView, with a toolbar back
 * arrow; the same screen as ViewPrivacy with another page.
 */
public class TermsAndConditionActivity extends ActionBarActivity {
	WebView terms;
	private Toolbar mToolbar;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_condition_view);
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Mykali Terms & Conditions");
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		UILApplication application = (UILApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Terms And Condition Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		terms = (WebView) findViewById(R.id.termsandcondistion);
		terms.loadUrl("file:///android_asset/myKali_terms_and_conditions.html");
	}
}
