/*
 * Copies an asset into a file through an 8 KB buffer. FileOutputStream truncates any existing file
 * at the destination. Both streams are closed in finally blocks, so a failed read or write still
 * releases them before the IOException propagates.
 */
package com.quavevo.mykaliBusiness.pdfviewer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the PDF viewer.
 */
public class FileUtil {

    /** Copies the app's asset to destinationPath, making its folder when missing. */
    public static void copyAsset(Context context, String assetPath, String destinationPath) throws IOException {
        File destination = new File(destinationPath);
        File folder = destination.getParentFile();
        // The folder is null when destinationPath has no parent part; in that case the file goes
        // to the path as given.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make the folder " + folder);
        }
        InputStream in = context.getAssets().open(assetPath);
        try {
            // If the output file cannot be opened, the outer finally still closes the asset
            // stream.
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the asset, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
