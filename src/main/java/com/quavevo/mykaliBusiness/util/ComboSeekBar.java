package com.quavevo.mykaliBusiness.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A SeekBar with a fixed number of labelled steps: setAdapter gives the labels, drawn under the
 * bar at their steps, and the thumb can only stop on a step. When the user moves it to another
 * step, the OnItemClickListener gets that step's index as position (and as id); its parent
 * argument is null.
 */
public class ComboSeekBar extends SeekBar {

	private static final int LABEL_COLOR = Color.GRAY;
	private static final int SELECTED_LABEL_COLOR = Color.DKGRAY;
	private static final int LABEL_TEXT_SIZE_SP = 12;
	private static final int LABEL_GAP_DP = 4;

	private final List<String> mItems = new ArrayList<String>();
	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mLabelSpace;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private boolean mTracking;
	/** The step last reported to the listener (or set by setAdapter). */
	private int mReportedIndex;

	public ComboSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE_SP,
				getResources().getDisplayMetrics()));
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
		int gap = (int) (LABEL_GAP_DP * getResources().getDisplayMetrics().density + 0.5f);
		mLabelSpace = (int) Math.ceil(metrics.descent - metrics.ascent) + gap;
		// The labels go in extra bottom padding, under the bar. The relative form keeps the
		// start/end padding of the theme's SeekBar style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom() + mLabelSpace);
		} else {
			setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + mLabelSpace);
		}
		setMax(0);

		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Changes from the keyboard are reported at once; a drag when the finger lifts.
				if (fromUser && !mTracking) {
					report(progress);
				}
				invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mTracking = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mTracking = false;
				report(getProgress());
			}
		});
	}

	/**
	 * Sets the step labels, one step per label, and puts the thumb on the first one.
	 */
	public void setAdapter(List<String> items) {
		mItems.clear();
		if (items != null) {
			mItems.addAll(items);
		}
		setMax(Math.max(0, mItems.size() - 1));
		setProgress(0);
		mReportedIndex = 0;
		invalidate();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private void report(int index) {
		if (index == mReportedIndex || index < 0 || index >= mItems.size()) {
			return;
		}
		mReportedIndex = index;
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(null, this, index, index);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mItems.size();
		if (count == 0) {
			return;
		}
		int left = getPaddingLeft();
		int available = getWidth() - getPaddingLeft() - getPaddingRight();
		float baseline = getHeight() - getPaddingBottom() + mLabelSpace - mLabelPaint.getFontMetrics().descent;
		int selected = getProgress();
		for (int i = 0; i < count; i++) {
			float x = count == 1 ? left + available / 2f : left + available * i / (float) (count - 1);
			boolean isSelected = i == selected;
			mLabelPaint.setColor(isSelected ? SELECTED_LABEL_COLOR : LABEL_COLOR);
			mLabelPaint.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			canvas.drawText(mItems.get(i), x, baseline, mLabelPaint);
		}
	}
}
