/*
 * A round colour swatch for the picker. onDraw fills a circle with the swatch's colour, darkened
 * while the view is pressed, and adds a white check stroke when the swatch was built as checked. A
 * tap passes the colour to the listener given at construction. Colour, checked state and listener
 * are final, so ColorPickerDialog shows a new selection by building new swatches.
 */
package com.quavevo.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * One colour of the picker: a filled circle, with a white check mark when it is the selected
 * colour. A tap reports the colour to the listener.
 */
public class ColorPickerSwatch extends View {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final int mColor;
	private final boolean mChecked;
	private final OnColorSelectedListener mListener;
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mCheckPath = new Path();

	ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
		super(context);
		mColor = color;
		mChecked = checked;
		mListener = listener;
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(color);
		mCheckPaint.setStyle(Paint.Style.STROKE);
		mCheckPaint.setStrokeCap(Paint.Cap.ROUND);
		mCheckPaint.setStrokeJoin(Paint.Join.ROUND);
		mCheckPaint.setColor(Color.WHITE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onColorSelected(mColor);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// The radius is half the shorter padded side, so the circle always fits; for example, 96
		// by 80 gives radius 40 around the centre.
		float radius = Math.min(width, height) / 2f;
		// Pressed swatches are drawn a little darker.
		mFillPaint.setColor(isPressed() ? darken(mColor) : mColor);
		canvas.drawCircle(cx, cy, radius, mFillPaint);

		if (mChecked) {
			float size = radius * 2f;
			// The check scales with the diameter: at radius 40 (size 80) the stroke is 6.4 px wide
			// and starts 17.6 px left of centre.
			mCheckPaint.setStrokeWidth(size * 0.08f);
			mCheckPath.reset();
			mCheckPath.moveTo(cx - size * 0.22f, cy);
			mCheckPath.lineTo(cx - size * 0.06f, cy + size * 0.16f);
			mCheckPath.lineTo(cx + size * 0.24f, cy - size * 0.15f);
			canvas.drawPath(mCheckPath, mCheckPaint);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redrawing on each state change lets the pressed darkening appear and clear as the finger
		// goes down and up.
		invalidate();
	}

	private static int darken(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only brightness drops, by a fifth; hue, saturation and alpha are kept, so white (value
		// 1.0) becomes value 0.8.
		hsv[2] *= 0.8f;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}
}
