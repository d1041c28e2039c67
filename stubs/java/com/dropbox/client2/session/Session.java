/*
 * Stand-in for the Dropbox Core SDK v1 (com.dropbox.client2), which can't be had here: the
 * session type DropboxAPI is parameterised with. Its one member tells DropboxAPI whether calls
 * may be made.
 */
package com.dropbox.client2.session;

public interface Session {

    /** True when the user is signed in, so DropboxAPI may serve calls. */
    boolean authenticationSuccessful();
}
