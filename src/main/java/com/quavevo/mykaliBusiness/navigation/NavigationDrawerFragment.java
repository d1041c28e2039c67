/*
 * The host activity must implement NavigationDrawerCallbacks; otherwise the cast in onAttach
 * throws ClassCastException. The host calls setup with its DrawerLayout and Toolbar, then calls
 * setItems, which needs the list that onCreateView built. selectItem marks the tapped row,
 * refreshes the adapter, closes the drawer and then reports the position to the host. mDrawerList
 * is static, so every instance shares it, and the view created last replaces it.
 */
package com.quavevo.mykaliBusiness.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.model.NavigationItem;

import java.util.List;

/**
 * The drawer: a list of NavigationItem rows. A tap marks the row selected, closes the drawer and
 * hands the position to the host's NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

	public static ListView mDrawerList;
	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	private List<NavigationItem> mItems;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.drawer_list, container, false);
		mDrawerList = (ListView) view.findViewById(R.id.lstDrawer);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selectItem(position);
			}
		});
		return view;
	}

	public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		// fragmentId names the drawer's container view. openDrawer opens that view, while
		// closeDrawer and isDrawerOpen work by the START gravity instead.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		// syncState sets the toolbar icon to match the drawer's current open or closed state.
		drawerLayout.setDrawerListener(toggle);
		toggle.syncState();
	}

	public void setItems(List<NavigationItem> items) {
		mItems = items;
		// Needs onCreateView to have run first, or mDrawerList is still null and this throws
		// NullPointerException.
		mDrawerList.setAdapter(new NavigationDrawerAdapter(getActivity(), R.layout.drawer_row, items));
	}

	public void selectItem(int position) {
		if (mItems != null) {
			for (int i = 0; i < mItems.size(); i++) {
				// With a position in range, exactly one row ends up selected; an out-of-range
				// position clears them all.
				mItems.get(i).setSetSelected(i == position);
			}
			((NavigationDrawerAdapter) mDrawerList.getAdapter()).notifyDataSetChanged();
		}
		// The drawer still closes and the host is still told even when setItems was never called.
		closeDrawer();
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	public void openDrawer() {
		// Needs setup to have run first, or mDrawerLayout is null and this throws.
		mDrawerLayout.openDrawer(mFragmentContainerView);
	}

	public void closeDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
	}
}
