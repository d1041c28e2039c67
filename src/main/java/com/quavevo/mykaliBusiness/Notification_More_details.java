/*
 * Shows a single notification that arrives as JSON in the "result" extra, which Gson parses into a
 * NotificationList. For a status other than reminder, it marks an unread notification as read
 * through UpdateNotificationReadAsync. It then converts the UTC posted time into the device zone
 * for the status line, via createPostedDate, and formats the start time for the time row.
 * Reminders show only the message and status, and the time row is hidden. Closing returns result
 * code 1100 with the launching intent.
 */
package com.quavevo.mykaliBusiness;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.async.UpdateNotificationReadAsync;
import com.quavevo.mykaliBusiness.model.NotificationList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Notification_More_details extends Activity {
	ImageView close;
	TextView txtMessage, txttimes, Statushading, txtsatus;
	LinearLayout layouttime;
	Intent i;
	TimeZone timeZone = TimeZone.getTimeZone("UTC");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification__more_details);

		// Sets the static flag on HomeActivity as soon as this screen is created.
		HomeActivity.isfromNotificationDeatils = true;

		close = (ImageView) findViewById(R.id.layoutBack);
		layouttime = (LinearLayout) findViewById(R.id.layouttime);
		txttimes = (TextView) findViewById(R.id.txttimes);
		txtMessage = (TextView) findViewById(R.id.txtMessage);
		txtsatus = (TextView) findViewById(R.id.txtsatus);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The field i is assigned later in onCreate. Clicks are only delivered after
				// onCreate returns, so by then it holds the launching intent.
				setResult(1100, i);
				finish();
			}
		});
		if (getIntent() != null) {
			i = getIntent();
			String result = i.getStringExtra("result");
			Gson gson = new Gson();
			new TypeToken<ArrayList<NotificationList>>() {
			}.getType();
			NotificationList data = gson.fromJson(result,
					NotificationList.class);

			Log.i("data", result);
			Log.i("type", data.getType());
			// The read update runs only when the read count is 0 and the status is not "reminder"
			// in any letter case.
			if (data.getReadCount() == 0 && !data.getStatus().equalsIgnoreCase("reminder")) {
				Log.i("callapi", "true");
				// "Reciever" is matched exactly and case-sensitively. Every other type is reported
				// as "sender".
				if (data.getType().equals("Reciever"))
					new UpdateNotificationReadAsync(this,
							new StringBuilder().append(
									data.getNotificationId()).toString(),
							"receiver").execute("");
				else
					new UpdateNotificationReadAsync(this,
							new StringBuilder().append(
									data.getNotificationId()).toString(),
							"sender").execute("");

			}

			// postedDate is split into date and time at "T", then the date on "-" and the time on
			// ":". Only year, month, day, hour and minute are set, so seconds and milliseconds
			// keep the current moment's values.
			if(!data.getStatus().equalsIgnoreCase("reminder")){
			Calendar postedTimeCal = Calendar.getInstance(timeZone);
			String[] postedDateTime = data.getPostedDate().split("T");
			String[] postedDate = postedDateTime[0].split("-");
			String[] postedTime = postedDateTime[1].split(":");
			postedTimeCal.set(Calendar.YEAR, Integer.parseInt(postedDate[0]));
			// Calendar months are 0-based: 03 becomes 2 (March).
			postedTimeCal.set(Calendar.MONTH, Integer.parseInt(postedDate[1]) - 1);
			postedTimeCal.set(Calendar.DAY_OF_MONTH,
					Integer.parseInt(postedDate[2]));
			postedTimeCal.set(Calendar.HOUR_OF_DAY,
					Integer.parseInt(postedTime[0]));
			postedTimeCal
					.set(Calendar.MINUTE, Integer.parseInt(postedTime[1]));

			// Convert the UTC posted time to the device's time zone
			SimpleDateFormat sdfAmericaPosted = new SimpleDateFormat(
					"dd-M-yyyy hh:mm:ss a", Locale.US);
			// The same instant is printed in the device zone on a 12-hour clock, with US digits and
			// markers whatever the device locale. For example, 14:07 UTC in a +05:30 zone becomes
			// "dd-3-yyyy 07:37:ss PM".
			sdfAmericaPosted.setTimeZone(TimeZone.getDefault());
			String sDateInAmericaPosted = sdfAmericaPosted
					.format(postedTimeCal.getTime());
			Log.v("TTT", "sDateInAmericaPosted= " + sDateInAmericaPosted);
			// The printed string splits on spaces into three parts: the day-month-year text, the
			// hh:mm:ss text, and the AM or PM marker.
			String[] postedDateTimeNew = sDateInAmericaPosted.split(" ");

			String[] postedDateNew = postedDateTimeNew[0].split("-");
			String[] postedTimeNew = postedDateTimeNew[1].split(":");

			// The new calendar uses the device zone, the zone the string was printed in, so the
			// wall-clock fields carry over unchanged.
			Calendar postedTimeCalNew = Calendar.getInstance();

			// The printed date runs day-month-year, so the parts are read in reverse: index 2 is
			// the year, 1 the month and 0 the day.
			postedTimeCalNew.set(Calendar.YEAR,
					Integer.parseInt(postedDateNew[2]));
			postedTimeCalNew.set(Calendar.MONTH,
					Integer.parseInt(postedDateNew[1]) - 1);
			postedTimeCalNew.set(Calendar.DAY_OF_MONTH,
					Integer.parseInt(postedDateNew[0]));
			// Calendar.HOUR runs 0-11, so 12 AM/PM is hour 0.
			postedTimeCalNew.set(Calendar.HOUR,
					Integer.parseInt(postedTimeNew[0]) % 12);
			postedTimeCalNew.set(Calendar.MINUTE,
					Integer.parseInt(postedTimeNew[1]));

			// AM_PM combines with the 0-11 HOUR value, so 07 with PM means 19:xx in the day.
			if (postedDateTimeNew[2].equalsIgnoreCase("am")) {
				postedTimeCalNew.set(Calendar.AM_PM, Calendar.AM);
			} else {
				postedTimeCalNew.set(Calendar.AM_PM, Calendar.PM);
			}

			// The status followed by " -" becomes the start of the line that createPostedDate
			// builds.
			String displayPostedTime = createPostedDate(postedTimeCalNew,
					new StringBuilder().append(data.getStatus()).append(" -")
							.toString());
			txtsatus.setText(displayPostedTime);

			// Joda parses the start time as a local wall time, and the month may have one or two
			// digits. Printing follows the default locale, and the "a.m"/"p.m" forms that some
			// locales produce are changed to AM/PM. A start at 09:05 ends with "09 :05 AM".
			DateTimeFormatter formatter = DateTimeFormat
					.forPattern("yyyy-M-dd'T'HH:mm:ss");
			DateTime DateStart = formatter.parseDateTime(data.getStartTime());
			txttimes.setText(new StringBuilder().append(
					DateStart.toString("MMM d yyyy")).append(" ").append(
					DateStart.toString("hh :mm a").replace("a.m", "AM")
							.replace("p.m", "PM")).toString());
			txtMessage.setText(data.getMessage().toString());

			}
			else{
				// Reminder notifications skip both the read update and the time conversion, and
				// show their text as it came.
				txtMessage.setText(data.getMessage().toString());	
				txtsatus.setText(data.getStatus().toString());
				layouttime.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.notification__more_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Time Generate

	@SuppressLint("NewApi")
	private String createPostedDate(Calendar postedTimeCal, String Append) {
		// Builds "<status> -07:05 PM at Monday , 4 <month> <year>". Hour 0 of Calendar.HOUR
		// prints as 12.
		StringBuilder postedDateTime = new StringBuilder();
		postedDateTime.append(Append);
		// The hour is padded to two digits, so 7 becomes "07". Hour 0, the first hour of either
		// half of the day, becomes "12".
		String hour = new StringBuilder().append(
				postedTimeCal.get(Calendar.HOUR)).toString();
		if (new StringBuilder().append(postedTimeCal.get(Calendar.HOUR))
				.toString().length() <= 1) {
			hour = "0" + postedTimeCal.get(Calendar.HOUR);
		}
		if (postedTimeCal.get(Calendar.HOUR) == 0) {
			hour = "12";
		}
		// The minute is padded the same way, so 5 becomes "05".
		String minute = new StringBuilder().append(
				postedTimeCal.get(Calendar.MINUTE)).toString();
		if (new StringBuilder().append(postedTimeCal.get(Calendar.MINUTE))
				.toString().length() <= 1) {
			minute = "0" + postedTimeCal.get(Calendar.MINUTE);
		}

		postedDateTime.append(hour);
		postedDateTime.append(":");
		postedDateTime.append(minute);

		// The AM_PM field alone decides the marker.
		if (postedTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
			postedDateTime.append(" AM");
		} else {
			postedDateTime.append(" PM");
		}

		postedDateTime.append(" at ");

		// The weekday name is always English, while the month name follows the device locale.
		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
		String weekDay = dayFormat.format(postedTimeCal.getTime());
		String month = postedTimeCal.getDisplayName(Calendar.MONTH,
				Calendar.LONG, Locale.getDefault());
		postedDateTime.append(weekDay);
		postedDateTime.append(" , ");
		postedDateTime.append(postedTimeCal.get(Calendar.DAY_OF_MONTH));
		postedDateTime.append(" ");
		postedDateTime.append(month);
		postedDateTime.append(" ");
		postedDateTime.append(postedTimeCal.get(Calendar.YEAR));

		return postedDateTime.toString();
	}

}
