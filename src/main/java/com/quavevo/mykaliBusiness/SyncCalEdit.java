package com.quavevo.mykaliBusiness;

import android.os.Bundle;

/**
 * Changes the calendar to sync with, from the settings: CalenderSync in its edit mode (with its
 * back arrow); the choice replaces the one saved for this registration.
 */
public class SyncCalEdit extends CalenderSync {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isFromEdit = true;
		super.onCreate(savedInstanceState);
	}
}
