/*
 * Stand-in for the Dropbox Core SDK v1 (com.dropbox.client2), which can't be had here (the v1
 * API was retired): the checked exception thrown by DropboxAPI's calls. In this stand-in it
 * reports missing files, paths outside the local Dropbox folder, too many entries and an
 * unsigned session.
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    private static final long serialVersionUID = 1L;

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(String message, Throwable cause) {
        super(message, cause);
    }
}
