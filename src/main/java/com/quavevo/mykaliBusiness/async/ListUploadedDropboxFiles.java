/*
 * Lists PDF files in a Dropbox folder in the background, resolves a public link for each, and
 * opens the vendor attachment screen with the results. doInBackground fetches the folder listing
 * and keeps entries whose names contain "pdf". For each it creates a share link and follows that
 * link to its final URL. onPostExecute dismisses the progress dialog and starts
 * ListUploadFileForVendorAttechActivity. The list, appointment id, position and fragment reach
 * that activity through its static fields.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.quavevo.mykaliBusiness.ListUploadFileForVendorAttechActivity;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SplashScreenActivity;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ListUploadedDropboxFiles extends AsyncTask<Void, Void, ArrayList<UploadFileInfo>> {

    /**
     * Used only for the folder listing; share links are created through
     * SplashScreenActivity.dropbox instead.
     */
    private DropboxAPI<?> dropbox;
    private String path;
    ProgressDialog progressDialog;
    Context mContext;
    int appointmentId, position;
    Fragment fg;

    public ListUploadedDropboxFiles(int aPos, DropboxAPI<?> dropbox, String path, Context context,
                                    int appointmentId, Fragment aFg) {

        this.dropbox = dropbox;
        this.path = path;
        this.mContext = context;
        this.appointmentId = appointmentId;
        this.position = aPos;
        this.fg = aFg;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(mContext, "", "Processing...");
        progressDialog.setCancelable(false);
    }

    @Override
    protected ArrayList<UploadFileInfo> doInBackground(Void... params) {
        String modifiedDate;
        ArrayList<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
        try {
            // Requests the folder together with its children, capped at 1000 entries. On a
            // DropboxException the entries gathered so far are returned, which is an empty list if
            // the listing itself failed.
            DropboxAPI.Entry dirent = dropbox.metadata(path, 1000, null, true, null);

            for (DropboxAPI.Entry entry : dirent.contents) {
                // This is a substring test, so "report.pdf" and "pdf_notes.txt" both pass while
                // "REPORT.PDF" does not.
                if (entry.fileName().contains("pdf")) {

                    modifiedDate = entry.modified;
                    DropboxAPI.DropboxLink link = SplashScreenActivity.dropbox.share(entry.path);
                    // Null if the link cannot be opened; the entry is still added with that null
                    // address.
                    String shareAddress = getShareURL(link.url);
                    Log.v("TTT", "shareAddress = " + shareAddress);
                    files.add(new UploadFileInfo(entry.fileName(), entry.rev, entry.path, shareAddress, modifiedDate));
                }
            }

            return files;
        } catch (DropboxException e) {
            Log.v("TTT", "Error in get list");
            e.printStackTrace();
        }

        return files;
    }

    protected void onPostExecute(ArrayList<UploadFileInfo> result) {

        Log.v("TTT", "Attech result =+++++++++++++++++++++++++" + result);

        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // startActivity returns before the new activity is created. The static fields set next, in
        // this same UI-thread call, are therefore in place when that activity starts.
        Intent intent = new Intent(mContext, ListUploadFileForVendorAttechActivity.class);

        mContext.startActivity(intent);

        ListUploadFileForVendorAttechActivity.result = new ArrayList<>();
        ListUploadFileForVendorAttechActivity.result = result;
        ListUploadFileForVendorAttechActivity.appointmentId = appointmentId;
        ListUploadFileForVendorAttechActivity.position = position;
        ListUploadFileForVendorAttechActivity.fg = fg;
        ((Activity) mContext).overridePendingTransition(R.anim.enter_activity1, R.anim.exit_activity1);
    }

    /**
     * Opens the URL and reads conn.getURL() once the body stream is obtained, so any redirects
     * already followed are reflected in it. Returns null for a malformed URL or a connection
     * failure.
     */
    public String getShareURL(String strURL) {
        String strResponseURL = null;
        try {
            URL inputURL = new URL(strURL);

            URLConnection conn = inputURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();

            System.out.println("Redirected URL: " + conn.getURL());
            strResponseURL = conn.getURL().toString();
            is.close();
        } catch (MalformedURLException mue) {
            Log.d("TTT", "Please input a valid URL");
        } catch (IOException ioe) {
            Log.d("TTT", "Can not connect to the URL");
        }
        return strResponseURL;
    }
}
