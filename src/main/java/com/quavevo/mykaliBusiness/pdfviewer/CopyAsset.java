/*
 * Declares copying an asset to a destination path, with a Listener told of success or failure.
 */
package com.quavevo.mykaliBusiness.pdfviewer;

public interface CopyAsset {
    public interface Listener {
        void success(String assetPath, String destinationPath);
        void failure(Exception e);
    }

    void copy(String assetPath, String destinationPath);
}
