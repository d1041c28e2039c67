/*
 * Serves two reminder pages in a tabbed pager. The page titles and the page count come from the
 * given string array. The two fragments are created once in the constructor, each given the parent
 * fragment, and the same instances are returned from getItem every time.
 */
package com.quavevo.mykaliBusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.quavevo.mykaliBusiness.fragment.RepeatReminderFragment;
import com.quavevo.mykaliBusiness.fragment.SimpleReminderFragment;

public class ReminderTabAdapter extends FragmentPagerAdapter {
	private final String[] TITLES;

	public  SimpleReminderFragment oneDayReminderFragment;
	public  RepeatReminderFragment repeatReminderFragment;
	public ReminderTabAdapter(FragmentManager fm,String[] content,Fragment fg) {
		super(fm);
		TITLES=content;
		oneDayReminderFragment=new SimpleReminderFragment(fg);
		repeatReminderFragment=new RepeatReminderFragment(fg);
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Only positions 0 and 1 have a fragment and any other position returns null, so the title
		// array needs exactly two entries.
		switch (position) {
		case 0:
			Log.v("TTT", " SimpleReminderFragment oneDayReminderFragment");
			fragment = oneDayReminderFragment;
			break;
		case 1:
			Log.v("TTT", "repeatReminderFragment");
			fragment = repeatReminderFragment;
			break;
		}
		return fragment;
	}

	}
