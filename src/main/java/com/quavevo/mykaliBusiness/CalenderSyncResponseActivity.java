/*
 * Shows the result of a calendar sync as a small screen over a transparent window. The "isSuccess"
 * extra chooses between a green success layout and a red failure layout, and the close icon or the
 * back button simply finishes it.
 */
package com.quavevo.mykaliBusiness;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CalenderSyncResponseActivity extends Activity {
	ImageView imgclose;
	ImageView imgTrue;
	TextView txtTitle;
	TextView txtDescription;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The transparent background lets the previous screen show around this layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.calender_sync_response);
		setViews();
	}

	private void setViews() {
		imgclose = (ImageView) findViewById(R.id.imgclose);
		imgTrue = (ImageView) findViewById(R.id.imgTrue);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		
		// Bundle.getBoolean returns false when the key is absent, so a missing flag shows the
		// failure text.
		boolean isSuccess = getIntent().getExtras().getBoolean("isSuccess");
		if(isSuccess) {
			imgclose.setBackgroundResource(R.drawable.close_round_back_green);
			imgTrue.setImageResource(R.drawable.true_icon);
			txtTitle.setText("Congratulations!");
			txtDescription.setText("Your appointment successfully synced with your calendar");
		} else {
			imgclose.setBackgroundResource(R.drawable.close_round_back_red);
			imgTrue.setImageResource(R.drawable.delete_icon);
			txtTitle.setText("Oops!");
			txtDescription.setText("Your appointment has not synced with your calendar. A text has been sent instead.");
		}
		
		imgclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
