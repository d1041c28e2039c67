package com.quavevo.color;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog showing a grid of colour swatches. Tapping one reports its colour to the
 * OnColorSelectedListener and closes the dialog; the colour passed as selected carries a check
 * mark.
 */
public class ColorPickerDialog extends DialogFragment {

	private static final int SIZE_LARGE = 1;

	private static final String KEY_TITLE_ID = "title_id";
	private static final String KEY_COLORS = "colors";
	private static final String KEY_SELECTED_COLOR = "selected_color";
	private static final String KEY_COLUMNS = "columns";
	private static final String KEY_SIZE = "size";

	private int mTitleResId;
	private int[] mColors;
	private int mSelectedColor;
	private int mColumns;
	private int mSize;
	private LinearLayout mPalette;
	private ColorPickerSwatch.OnColorSelectedListener mListener;

	private final ColorPickerSwatch.OnColorSelectedListener mSwatchListener = new ColorPickerSwatch.OnColorSelectedListener() {
		@Override
		public void onColorSelected(int color) {
			if (mListener != null) {
				mListener.onColorSelected(color);
			}
			if (color != mSelectedColor) {
				mSelectedColor = color;
				drawPalette();
			}
			dismiss();
		}
	};

	/**
	 * @param titleResId    the dialog's title (a string resource), or 0 for none
	 * @param colors        the colours to offer, in grid order
	 * @param selectedColor the colour to mark as selected (one not among the colours marks none)
	 * @param columns       swatches per row
	 * @param size          1 for large swatches (tablets), 2 for small ones
	 */
	public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
		ColorPickerDialog dialog = new ColorPickerDialog();
		Bundle args = new Bundle();
		args.putInt(KEY_TITLE_ID, titleResId);
		args.putIntArray(KEY_COLORS, colors);
		args.putInt(KEY_SELECTED_COLOR, selectedColor);
		args.putInt(KEY_COLUMNS, columns);
		args.putInt(KEY_SIZE, size);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mTitleResId = args.getInt(KEY_TITLE_ID);
			mColors = args.getIntArray(KEY_COLORS);
			mSelectedColor = args.getInt(KEY_SELECTED_COLOR);
			mColumns = args.getInt(KEY_COLUMNS);
			mSize = args.getInt(KEY_SIZE);
		}
		if (savedInstanceState != null) {
			mSelectedColor = savedInstanceState.getInt(KEY_SELECTED_COLOR, mSelectedColor);
		}
		if (mColors == null) {
			mColors = new int[0];
		}
		if (mColumns <= 0) {
			mColumns = 4;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_SELECTED_COLOR, mSelectedColor);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		int padding = dp(context, 16);
		mPalette = new LinearLayout(context);
		mPalette.setOrientation(LinearLayout.VERTICAL);
		mPalette.setGravity(Gravity.CENTER_HORIZONTAL);
		mPalette.setPadding(padding, padding, padding, padding);
		drawPalette();

		AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(mPalette);
		if (mTitleResId != 0) {
			builder.setTitle(mTitleResId);
		}
		return builder.create();
	}

	/**
	 * (Re)builds the rows of swatches. The last row is filled up with empty cells so that its
	 * swatches line up with the columns above.
	 */
	private void drawPalette() {
		if (mPalette == null) {
			return;
		}
		Context context = mPalette.getContext();
		boolean large = mSize == SIZE_LARGE;
		int swatchSize = dp(context, large ? 64 : 48);
		int margin = dp(context, large ? 8 : 4);

		mPalette.removeAllViews();
		LinearLayout row = null;
		int rows = (mColors.length + mColumns - 1) / mColumns;
		for (int i = 0; i < rows * mColumns; i++) {
			if (i % mColumns == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER);
				mPalette.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
			params.setMargins(margin, margin, margin, margin);
			if (i < mColors.length) {
				int color = mColors[i];
				boolean checked = color == mSelectedColor;
				ColorPickerSwatch swatch = new ColorPickerSwatch(context, color, checked, mSwatchListener);
				swatch.setContentDescription("Color " + (i + 1) + (checked ? " selected" : ""));
				row.addView(swatch, params);
			} else {
				row.addView(new View(context), params);
			}
		}
	}

	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
