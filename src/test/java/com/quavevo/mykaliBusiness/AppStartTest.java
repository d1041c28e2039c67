/*
 * Runs the app start under Robolectric. The first test builds the splash activity, checks that the
 * intent it starts points at HomeActivity, then builds HomeActivity from that intent and checks
 * the loaded category spinner. The second test builds HomeActivity on its own, checks the two
 * signed-out drawer rows, and checks that tapping the second row swaps the fragment in the
 * container.
 */
package com.quavevo.mykaliBusiness;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.quavevo.mykaliBusiness.fragment.AppointmentFragment;
import com.quavevo.mykaliBusiness.fragment.VendorLoginFragment;
import com.quavevo.mykaliBusiness.model.CategoryList;
import com.quavevo.mykaliBusiness.navigation.NavigationDrawerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends StandInTestCase {

	/** Splash → home; signed out, the search form loads the industries from the stand-in. */
	@Test
	public void startReachesTheSearchFormWithTheIndustries() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		final Spinner categories = (Spinner) home.findViewById(R.id.sprCategory);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The condition asks for more than one row because row 0 is the "Select Criteria"
				// prompt. A non-null adapter alone could let the assertions run before the
				// industries arrive.
				return categories.getAdapter() != null && categories.getAdapter().getCount() > 1;
			}
		});
		assertEquals("Select Criteria", ((CategoryList) categories.getAdapter().getItem(0)).getCategoryName());
		assertEquals("Beauty Salon", ((CategoryList) categories.getAdapter().getItem(1)).getCategoryName());
		// Seven rows means the prompt plus six industries.
		assertEquals(7, categories.getAdapter().getCount());
		assertTrue("signed out, the log-in row shows", home.findViewById(R.id.layoutLog).isShown());
	}

	/** The signed-out drawer lists its entries, and an entry shows its screen. */
	@Test
	public void drawerListsItsEntriesAndShowsOne() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView drawer = NavigationDrawerFragment.mDrawerList;
		assertEquals(2, drawer.getAdapter().getCount());
		assertEquals("Find Appointment", visibleTexts(drawer.getAdapter().getView(0, null, drawer)).get(0));
		assertEquals("Log In", visibleTexts(drawer.getAdapter().getView(1, null, drawer)).get(0));

		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppointmentFragment);
		// Position 1 is the "Log In" row checked above. The main looper is idled next so the
		// fragment change runs before the container is read again.
		drawer.performItemClick(null, 1, 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VendorLoginFragment);
	}
}
