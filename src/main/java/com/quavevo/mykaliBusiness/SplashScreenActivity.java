package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavevo.mykaliBusiness.model.CalenderChooser;
import com.quavevo.mykaliBusiness.model.LoginUserData;
import com.quavevo.mykaliBusiness.util.SharedpreferenceValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. Restores the calendar chosen for the stored login, then opens HomeActivity with
 * whatever extras it was started with (a push message's).
 */
public class SplashScreenActivity extends Activity {

	public static List<CalenderChooser> calenderChooserList = new ArrayList<CalenderChooser>();
	public static String syncCalendarName = "";
	public static DropboxAPI<AndroidAuthSession> dropbox = new DropboxAPI<AndroidAuthSession>(new AndroidAuthSession());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		restoreCalendarChoice(this);
		Intent home = new Intent(this, HomeActivity.class);
		if (getIntent().getExtras() != null) {
			home.putExtras(getIntent().getExtras());
		}
		startActivity(home);
		finish();
	}

	/**
	 * The same lookup LoginAsync does: the saved choice whose registration id is the stored login's
	 * becomes syncCalendarName. Returns whether there is one.
	 */
	static boolean restoreCalendarChoice(Context context) {
		Gson gson = new Gson();
		List<CalenderChooser> saved = gson.fromJson(SharedpreferenceValue.getCalendarChooserList(context.getApplicationContext()),
				new TypeToken<List<CalenderChooser>>() {}.getType());
		calenderChooserList = saved == null ? new ArrayList<CalenderChooser>() : saved;
		LoginUserData login = gson.fromJson(SharedpreferenceValue.getUserLoginData(context.getApplicationContext()), LoginUserData.class);
		if (login == null || login.getNewRegistrations() == null) {
			return false;
		}
		for (CalenderChooser chooser : calenderChooserList) {
			if (chooser.getRegistrationId() == login.getNewRegistrations().getRegistrationId()) {
				syncCalendarName = chooser.getCalChooseText();
				return true;
			}
		}
		return false;
	}
}
