/*
 * Holds the app's two custom permission names as string constants in a nested permission class.
 */
package com.quavevo.mykaliBusiness;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.quavevo.mykaliBusiness.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.quavevo.mykaliBusiness.permission.MAPS_RECEIVE";
	}
}
