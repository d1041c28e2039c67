/*
 * Lets the user choose between taking a photo and picking one of their photos, then finishes and
 * returns the choice. Every finish sets result code ADD_MORE_FLAG1. The result extra carries
 * TAKE_PHOTO1 (11), YOUR_PHOTO1 (22), or 0 when back is pressed. Both click choices echo the
 * fromcustomerSide flag from the starting intent, which defaults to true.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class GroupImageUplode extends Activity implements View.OnClickListener {

	public static int ADD_MORE_FLAG1 = 3001;
	public static int YOUR_PHOTO1 = 22;
	public static int TAKE_PHOTO1 = 11;
	LinearLayout layoutTakePhoto, layoutYourPhotos;
	boolean fromcustomerSide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_option_view);
		setViews();

	}

	private void setViews() {
		Log.v("TTT", "EditPhotoOptionsSelectionActivity");
		fromcustomerSide = getIntent().getBooleanExtra("fromcustomerSide",
				true);
		layoutTakePhoto = (LinearLayout) findViewById(R.id.layoutTakePhoto);
		layoutTakePhoto.setOnClickListener(this);
		layoutYourPhotos = (LinearLayout) findViewById(R.id.layoutYourPhotos);
		layoutYourPhotos.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Log.v("TTT", "fromcustomerSide = " + fromcustomerSide);
		switch (v.getId()) {
		case R.id.layoutTakePhoto:
			intent.putExtra("result", TAKE_PHOTO1);
			intent.putExtra("fromcustomerSide", fromcustomerSide);
			break;
		case R.id.layoutYourPhotos:
			intent.putExtra("result", YOUR_PHOTO1);
			intent.putExtra("fromcustomerSide", fromcustomerSide);
			break;

		// A click on any other view still finishes with ADD_MORE_FLAG1 but adds no extras.
		default:
			break;
		}
		setResult(ADD_MORE_FLAG1, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("result", 0);
		setResult(ADD_MORE_FLAG1, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.slide_out_bottom);
	}

}
