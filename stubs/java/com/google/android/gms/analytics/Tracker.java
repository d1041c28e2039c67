/*
 * Stand-in for Google Analytics v4's Tracker (com.google.android.gms.analytics, part of
 * play-services-analytics), which can't be had here. No hit leaves the device: each hit is
 * written to the Android log (tag "GATracker") together with the current screen name, and
 * nothing else is kept.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    static final String TAG = "GATracker";

    private String screenName;

    public Tracker() {
    }

    /** Sets the screen name that following hits are reported under. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Logs one hit, as built by one of the {@link HitBuilders}. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    hit.put(e.getKey(), e.getValue());
                }
            }
        }
        if (screenName != null && !hit.containsKey(HitBuilders.SCREEN_NAME)) {
            hit.put(HitBuilders.SCREEN_NAME, screenName);
        }
        Log.i(TAG, "hit " + hit);
    }
}
