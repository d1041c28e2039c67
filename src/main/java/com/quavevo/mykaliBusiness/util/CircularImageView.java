/*
 * Draws the ImageView's drawable as a centre-cropped disc and skips the normal ImageView drawing.
 * onDraw turns the drawable into a bitmap with toBitmap, then paints a circle whose BitmapShader
 * matrix, set by updateShader, fits that bitmap to the padded content box. The shader is kept
 * along with the bitmap, size and padding it was built for, and is rebuilt only when one of them
 * changes. Drawables that are not bitmaps are rendered into one reused scratch bitmap.
 */
package com.quavevo.mykaliBusiness.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cropped to a circle: the image is scaled to fill the largest
 * circle that fits inside the padding (centre crop), and the corners stay transparent.
 */
public class CircularImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	/**
	 * Holds the drawable's own bounds while toBitmap borrows the drawable.
	 */
	private final Rect mSavedBounds = new Rect();
	/** The bitmap the shader draws, and the size it was fitted to. */
	private Bitmap mShaderBitmap;
	private int mShaderWidth;
	private int mShaderHeight;
	private int mShaderLeft;
	private int mShaderTop;
	/** Where drawables that are not bitmaps are rendered before cropping. */
	private Bitmap mScratchBitmap;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no drawable or no room inside the padding nothing is drawn at all, since
		// super.onDraw is never called.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return;
		}
		// The scratch bitmap stays the same object while it is redrawn in place, so for it the
		// shader is rebuilt only on a size or padding change, yet it still samples the fresh
		// pixels.
		if (bitmap != mShaderBitmap || width != mShaderWidth || height != mShaderHeight
				|| getPaddingLeft() != mShaderLeft || getPaddingTop() != mShaderTop) {
			updateShader(bitmap, width, height);
		}
		float radius = Math.min(width, height) / 2f;
		canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, mPaint);
	}

	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Reallocated only when the content size changes; if allocation runs out of memory this
		// returns null and onDraw skips the frame.
		if (mScratchBitmap == null || mScratchBitmap.getWidth() != width || mScratchBitmap.getHeight() != height) {
			try {
				mScratchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				mScratchBitmap = null;
				return null;
			}
		}
		mScratchBitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(mScratchBitmap);
		// The bounds are restored afterwards, so the drawable keeps the bounds ImageView gave it.
		mSavedBounds.set(drawable.getBounds());
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(mSavedBounds);
		return mScratchBitmap;
	}

	private void updateShader(Bitmap bitmap, int width, int height) {
		mShaderBitmap = bitmap;
		mShaderWidth = width;
		mShaderHeight = height;
		mShaderLeft = getPaddingLeft();
		mShaderTop = getPaddingTop();
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		// Centre crop: scale so the bitmap covers the whole content box, then centre it.
		float bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		// For example, a 200x100 bitmap in a 100x100 box gives scale = max(0.5, 1) = 1, dx = left
		// padding - 50 and dy = top padding, so the middle 100x100 square is shown.
		float scale = Math.max(width / bitmapWidth, height / bitmapHeight);
		float dx = getPaddingLeft() + (width - bitmapWidth * scale) / 2f;
		float dy = getPaddingTop() + (height - bitmapHeight * scale) / 2f;
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(dx, dy);
		shader.setLocalMatrix(mShaderMatrix);
		mPaint.setShader(shader);
	}
}
