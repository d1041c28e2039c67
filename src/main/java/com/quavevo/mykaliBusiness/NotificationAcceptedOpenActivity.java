package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Opened from an appointment push message while the app is in front and signed in. Shows the
 * message and the appointment's start from the extras GCMIntentService gives it ("messageText",
 * "StartTime" as "yyyy-M-dd'T'HH:mm:ss", "notificationId", ...) and clears that notification.
 */
public class NotificationAcceptedOpenActivity extends Activity {

	TextView txtMessage, txttimes, btnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_accepted_open);
		txtMessage = (TextView) findViewById(R.id.txtMessage);
		txttimes = (TextView) findViewById(R.id.txttimes);
		btnClose = (TextView) findViewById(R.id.btnClose);

		txtMessage.setText(getIntent().getStringExtra("messageText"));
		String startTime = getIntent().getStringExtra("StartTime");
		try {
			DateTime start = DateTimeFormat.forPattern("yyyy-M-dd'T'HH:mm:ss").parseDateTime(startTime);
			txttimes.setText(start.toString("MMM d yyyy") + " " + start.toString("hh:mm a").replace("a.m", "AM").replace("p.m", "PM"));
		} catch (Exception e) {
			Log.v("TTT", "no start time: " + startTime);
			txttimes.setVisibility(View.GONE);
		}
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getIntent().getIntExtra("notificationId", 0));

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
