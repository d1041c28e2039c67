/*
 * Fetches a Dropbox folder's listing in the background and keeps entries whose names contain
 * "pdf". It resolves a share URL for each kept entry and opens PdfDropBoxGroup with the resulting
 * UploadFileInfo list. A non-cancelable progress dialog covers the work from onPreExecute until
 * onPostExecute. onPostExecute passes the list through PdfDropBoxGroup's static result field
 * before starting the activity, and casts the context to Activity for the transition.
 */
package com.quavevo.mykaliBusiness.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.quavevo.mykaliBusiness.PdfDropBoxGroup;
import com.quavevo.mykaliBusiness.R;
import com.quavevo.mykaliBusiness.SplashScreenActivity;
import com.quavevo.mykaliBusiness.model.UploadFileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ListUplodeFileAysnc extends AsyncTask<Void, Void, ArrayList<UploadFileInfo>> {

	private DropboxAPI<?> dropbox;
	private String path;
	ProgressDialog progressDialog;

	Context mContext;

	public ListUplodeFileAysnc(DropboxAPI<?> dropbox, String path, Context context){
		this.dropbox = dropbox;
		this.path = path;
		this.mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(mContext, "", "Processing...");
		progressDialog.setCancelable(false);
	}

	@Override
	protected ArrayList<UploadFileInfo> doInBackground(Void... params) {

		ArrayList<UploadFileInfo> files = new ArrayList<UploadFileInfo>();


		try{
			DropboxAPI.Entry directory = dropbox.metadata(path, 1000, null, true, null);


			for (DropboxAPI.Entry entry : directory.contents) {

				// The substring test is case-sensitive: "a.pdf" matches and "A.PDF" does not,
				// while a name like "pdfdraft.doc" also matches.
				if(entry.fileName().contains("pdf")){
					String modifiedDate = entry.modified;
					DropboxAPI.DropboxLink sharelink = SplashScreenActivity.dropbox.share(entry.path);
					// ShareAdress is null when getShareURL fails, and that null is stored in the
					// UploadFileInfo unchanged.
					String ShareAdress = getShareURL(sharelink.url);
					Log.v("TTT", "shareAddress = "+ShareAdress);

					files.add(new UploadFileInfo(entry.fileName(), entry.rev, entry.path, ShareAdress, modifiedDate));
				}
			}
			return files;

		}catch(DropboxException e){
			Log.v("TTT", "Error in get list");
			e.printStackTrace();
		}
		// Only reached after a DropboxException. The list may be empty or may hold the entries
		// processed before the failure.
		return files;
	}

	@Override
	protected void onPostExecute(ArrayList<UploadFileInfo> result) {
		Log.v("TTT", "Attech result =+++++++++++++++++++++++++"+result);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}


		Intent intent = new Intent(mContext, PdfDropBoxGroup.class);
		PdfDropBoxGroup.result = new ArrayList<UploadFileInfo>();
		// Set before startActivity so PdfDropBoxGroup finds the list when it starts.
		PdfDropBoxGroup.result = result;
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(
				R.anim.enter_activity1, R.anim.exit_activity1);
	}



	// Follows the share link's redirects and returns the final URL, or null on failure
	public String getShareURL(String strURL) {
		String redirectedUrl =null;

		try {
			URL inputURL = new URL(strURL);
			URLConnection conn = inputURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			System.out.println("Redirected URL: " + conn.getURL());
			// Read after getInputStream, once redirects have been followed, so this is the final
			// location rather than the share link.
			redirectedUrl=conn.getURL().toString();
			is.close();

		} catch (MalformedURLException e) {

			Log.d("TTT", "Please input a valid URL"); 
		}catch (IOException ioe) {
			Log.d("TTT", "Can not connect to the URL"); 

		}



		return redirectedUrl;
	}

}
