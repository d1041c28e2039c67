package com.quavevo.mykaliBusiness;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavevo.mykaliBusiness.util.Config;
import com.quavevo.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the web-service stand-in on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

	protected StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		server = StandInServer.start(0);
		Config.APP_API_URL = server.apiUrl();
		Config.PLACES_API_URL = server.mapsUrl();
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the app's tasks answer on it), or fails. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out waiting");
	}

	/** The texts of the shown TextViews (buttons and spinner rows included) under a view. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
