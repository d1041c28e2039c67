/*
 * Offers two photo sources and returns the user's choice to the caller. Every exit, tap or back,
 * sets result code ADD_MORE_FLAG, puts the choice in the "result" extra, finishes and slides the
 * screen out downward.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

public class PhotoOptionsSelectionActivity extends Activity implements OnClickListener{
	/**
	 * The result code 3000 is the same for every outcome; the "result" extra tells them apart: 1
	 * take photo, 2 your photos, 0 back.
	 */
	public static int ADD_MORE_FLAG   = 3000,
			TAKE_PHOTO     = 1,
			YOUR_PHOTO     = 2;
	boolean fromcustomerSide;

	LinearLayout layoutTakePhoto, layoutYourPhotos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_option_view);
		setViews();
	}
	private void setViews() {
		layoutTakePhoto = (LinearLayout) findViewById(R.id.layoutTakePhoto);
		layoutTakePhoto.setOnClickListener(this);
		
		layoutYourPhotos = (LinearLayout) findViewById(R.id.layoutYourPhotos);
		layoutYourPhotos.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Tapping layoutTakePhoto, for example, returns code 3000 with result=1.
		switch (v.getId()) {
		case R.id.layoutTakePhoto:
			intent.putExtra("result", TAKE_PHOTO);
			break;
			
		case R.id.layoutYourPhotos:
			intent.putExtra("result", YOUR_PHOTO);
			break;
		}

		setResult(ADD_MORE_FLAG, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// 0 differs from both option codes, marking a dismissal without a choice.
		intent.putExtra("result", 0);

		setResult(ADD_MORE_FLAG, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
	}

}
