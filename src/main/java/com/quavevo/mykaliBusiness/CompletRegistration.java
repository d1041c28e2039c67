package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quavevo.mykaliBusiness.util.UILApplication;

/**
 * Confirmation step at the end of registration. The caller tells the outcome apart by result code:
 * 30 when the button is pressed, 31 when the user backs out.
 */
public class CompletRegistration extends Activity {

	Button Submit ;
	String result ;
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complet_registration);
		UILApplication application = (UILApplication)getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Complete Registration Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());


		Submit=(Button) findViewById(R.id.btnRegister);


		Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button event is sent to analytics before the activity finishes.
				UILApplication application = (UILApplication)getApplication();
				mTracker = application.getDefaultTracker();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Complete Registration Screen")
				.setAction("Complete  Button").build());
				Intent i =new Intent();
				// Result code 30 comes with an empty Intent that carries no extras.
				setResult(30, i);
				finish();
				overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);
			}
		});

	}

	@Override
	public void onBackPressed() {


		// Backing out reports 31 with no data Intent.
		setResult(31);
		finish();
		overridePendingTransition(R.anim.finish_enter_activity1, R.anim.finish_exit_activity1);



	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.complet_registration, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
