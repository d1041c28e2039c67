package com.quavevo.mykaliBusiness.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round check box. Checked, it is a filled green circle with a white tick; unchecked, a grey
 * ring. A tap toggles it, with a short animation; setChecked changes it at once. While disabled it
 * ignores touches and lets them through to its parent (for example a list row that selects it).
 */
public class AnimateCheckBox extends View {

	private static final int CHECKED_COLOR = Color.parseColor("#1FBE59");
	private static final int UNCHECKED_COLOR = Color.parseColor("#DFDFDF");
	private static final int TICK_COLOR = Color.WHITE;
	private static final int DEFAULT_SIZE_DP = 24;
	private static final int ANIMATION_DURATION = 250;

	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mTickPath = new Path();
	private final int mDefaultSize;
	private final float mStrokeWidth;

	private boolean mChecked;
	/** 0 shows the unchecked look, 1 the checked one; values between are animation frames. */
	private float mProgress;
	private ValueAnimator mAnimator;

	public AnimateCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mDefaultSize = (int) (DEFAULT_SIZE_DP * density + 0.5f);
		mStrokeWidth = 2 * density;
		mTickPaint.setStyle(Paint.Style.STROKE);
		mTickPaint.setStrokeCap(Paint.Cap.ROUND);
		mTickPaint.setStrokeJoin(Paint.Join.ROUND);
		mTickPaint.setColor(TICK_COLOR);
		setClickable(true);
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		cancelAnimation();
		mChecked = checked;
		mProgress = checked ? 1f : 0f;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled box does not eat the touch, so the row around it still gets the click.
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		toggleAnimated();
		return super.performClick();
	}

	private void toggleAnimated() {
		cancelAnimation();
		mChecked = !mChecked;
		mAnimator = ValueAnimator.ofFloat(mProgress, mChecked ? 1f : 0f);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	private void cancelAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(mDefaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(mDefaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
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
		float radius = Math.min(width, height) / 2f - mStrokeWidth / 2f;

		// The grey ring, fading out as the green circle grows from the centre.
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(mStrokeWidth);
		mCirclePaint.setColor(UNCHECKED_COLOR);
		mCirclePaint.setAlpha((int) (255 * (1f - mProgress)));
		canvas.drawCircle(cx, cy, radius, mCirclePaint);

		if (mProgress > 0f) {
			mCirclePaint.setStyle(Paint.Style.FILL);
			mCirclePaint.setColor(CHECKED_COLOR);
			canvas.drawCircle(cx, cy, (radius + mStrokeWidth / 2f) * mProgress, mCirclePaint);

			// The tick is drawn from its short stroke to its long one as the progress goes on.
			float size = radius * 2f;
			float startX = cx - size * 0.25f;
			float startY = cy;
			float midX = cx - size * 0.07f;
			float midY = cy + size * 0.18f;
			float endX = cx + size * 0.27f;
			float endY = cy - size * 0.17f;
			float firstLength = 0.35f;
			mTickPath.reset();
			mTickPath.moveTo(startX, startY);
			if (mProgress < firstLength) {
				float f = mProgress / firstLength;
				mTickPath.lineTo(startX + (midX - startX) * f, startY + (midY - startY) * f);
			} else {
				float f = (mProgress - firstLength) / (1f - firstLength);
				mTickPath.lineTo(midX, midY);
				mTickPath.lineTo(midX + (endX - midX) * f, midY + (endY - midY) * f);
			}
			mTickPaint.setStrokeWidth(mStrokeWidth * 1.2f);
			canvas.drawPath(mTickPath, mTickPaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAnimator != null) {
			cancelAnimation();
			mProgress = mChecked ? 1f : 0f;
		}
	}
}
