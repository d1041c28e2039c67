package com.quavevo.color;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import com.quavevo.mykaliBusiness.R;

/**
 * Helpers of the colour picker.
 */
public class Utils {

	/**
	 * @return true on large and extra-large screens, where the picker uses large swatches
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static class ColorUtils {

		/**
		 * The colours offered by the picker, read from the array resource
		 * default_color_choice_values. Its items may be colour strings ("#FF33B5E5", a
		 * string-array) or colour values (an array of colours).
		 */
		public static int[] colorChoice(Context context) {
			Resources resources = context.getResources();
			TypedArray array = resources.obtainTypedArray(R.array.default_color_choice_values);
			try {
				int[] colors = new int[array.length()];
				TypedValue value = new TypedValue();
				for (int i = 0; i < colors.length; i++) {
					array.getValue(i, value);
					if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
						colors[i] = value.data;
					} else if (value.type == TypedValue.TYPE_REFERENCE && value.resourceId != 0) {
						colors[i] = resources.getColor(value.resourceId);
					} else {
						colors[i] = Color.parseColor(array.getString(i).trim());
					}
				}
				return colors;
			} finally {
				array.recycle();
			}
		}
	}
}
