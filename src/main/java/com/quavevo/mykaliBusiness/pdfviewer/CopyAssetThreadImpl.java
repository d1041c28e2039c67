/*
 * Copies an asset file on a new background thread and reports the result through the Handler given
 * at construction. copy starts the thread, which calls FileUtil.copyAsset. On return the thread
 * posts success, and on IOException it posts failure, so listener callbacks run on the Handler's
 * thread, not the worker. With no listener, or a null one, a NullListener ignores both callbacks.
 * With a null Handler no callback is posted at all.
 */
package com.quavevo.mykaliBusiness.pdfviewer;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

public class CopyAssetThreadImpl implements CopyAsset {
    Context context;
    Handler uiThread;
    /**
     * Starts as a no-op listener, so the posted callbacks need no null check when none is
     * supplied.
     */
    Listener listener = new NullListener();

    public CopyAssetThreadImpl(Context context, Handler uiThread) {
        this.context = context;
        this.uiThread = uiThread;
    }

    public CopyAssetThreadImpl(Context context, Handler uiThread, Listener listener) {
        this.context = context;
        this.uiThread = uiThread;
        if(listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void copy(final String assetPath, final String destinationPath) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only IOException is caught; any other exception ends the thread without
                    // telling the listener.
                    FileUtil.copyAsset(context, assetPath, destinationPath);
                    notifySuccess(assetPath, destinationPath);
                } catch(IOException e) {
                    notifyError(e);
                }
            }
        });
        thread.start();
    }

    private void notifySuccess(final String assetPath, final String destinationPath) {
        if(uiThread != null) {
            uiThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.success(assetPath, destinationPath);
                }
            });
        }
    }

    private void notifyError(final IOException e) {
        if(uiThread != null) {
            uiThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.failure(e);
                }
            });
        }
    }

    protected class NullListener implements Listener {
        @Override public void success(String assetPath, String destinationPath) {}
        @Override public void failure(Exception e) {}
    }
}
