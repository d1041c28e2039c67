/*
 * Stand-in for the Dropbox Core SDK v1 (com.dropbox.client2), which can't be had here: the
 * Android session. There is no Dropbox account to sign in to (DropboxAPI serves a local folder),
 * so sign-in is a plain stand-in: a new session counts as signed in, authenticationSuccessful()
 * is true from the start, and startOAuth2Authentication(Context) only logs and marks the session
 * signed in. This way the app's "attach a file" taps list the files on the first tap instead of
 * leaving for a sign-in screen that doesn't exist.
 */
package com.dropbox.client2.android;

import android.content.Context;
import android.util.Log;

import com.dropbox.client2.session.Session;

public class AndroidAuthSession implements Session {

    private volatile boolean signedIn = true;

    public AndroidAuthSession() {
    }

    @Override
    public boolean authenticationSuccessful() {
        return signedIn;
    }

    /** No sign-in screen exists here: the session is simply marked signed in. */
    public void startOAuth2Authentication(Context context) {
        Log.i("AndroidAuthSession", "Local Dropbox stand-in: signed in without OAuth");
        signedIn = true;
    }
}
