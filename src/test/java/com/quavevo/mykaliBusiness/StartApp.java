package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): the stand-in server, then the launcher
 * under Robolectric, following it to the screen it reaches; prints that screen's visible texts
 * and saves a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTestCase {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			next = shadowOf(activity).getNextStartedActivity();
		}
		// Let the screen's tasks answer from the stand-in.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		for (String text : visibleTexts(root)) {
			System.out.println("  " + text);
		}
		printSpinnerRows(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/screen.png");
	}

	/** The rows a shown spinner offers (the industries on the first screen). */
	private static void printSpinnerRows(View view) {
		if (view instanceof Spinner && view.isShown() && ((Spinner) view).getAdapter() != null) {
			Spinner spinner = (Spinner) view;
			StringBuilder rows = new StringBuilder();
			for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
				rows.append(i == 0 ? "" : " | ").append(visibleTexts(spinner.getAdapter().getView(i, null, spinner)));
			}
			System.out.println("  spinner rows: " + rows);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printSpinnerRows(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
