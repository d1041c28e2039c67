package com.quavevo.mykaliBusiness.navigation;

/**
 * Implemented by the drawer's host to react to item selection and fragment switches.
 */
public interface NavigationDrawerCallbacks {
	/**
	 * Called when an item in the navigation drawer is selected.
	 */
	void onNavigationDrawerItemSelected(int position);

	public void selectFragmentOutofNavigationDrawer();

	public void selectFragmentbefore();

}
