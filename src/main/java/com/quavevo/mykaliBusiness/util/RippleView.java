package com.quavevo.mykaliBusiness.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout (a settings row) that draws a ripple over its children when it is tapped: a
 * translucent circle grows from the touch point until it covers the row, then fades out. The tap
 * itself is handled as usual, through setOnClickListener.
 */
public class RippleView extends RelativeLayout {

	private static final int RIPPLE_COLOR = Color.BLACK;
	private static final int RIPPLE_ALPHA = 40;
	private static final int RIPPLE_DURATION = 350;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mTapCandidate;
	private float mRippleX;
	private float mRippleY;
	/** From 0 to 1 while a ripple runs; below 0 when there is none. */
	private float mRippleProgress = -1f;
	private ValueAnimator mAnimator;

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaint.setColor(RIPPLE_COLOR);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Watched here, before the children, so that taps on a child (a switch) ripple too.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mTapCandidate = isEnabled();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
					mTapCandidate = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mTapCandidate) {
					startRipple(mDownX, mDownY);
				}
				mTapCandidate = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				mTapCandidate = false;
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRipple(float x, float y) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mRippleX = x;
		mRippleY = y;
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(RIPPLE_DURATION);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mRippleProgress = (Float) animation.getAnimatedValue();
				if (mRippleProgress >= 1f) {
					mRippleProgress = -1f;
				}
				invalidate();
			}
		});
		mAnimator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mRippleProgress < 0f) {
			return;
		}
		// The radius that reaches the farthest corner from the touch point.
		float dx = Math.max(mRippleX, getWidth() - mRippleX);
		float dy = Math.max(mRippleY, getHeight() - mRippleY);
		float maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
		// Full strength while growing, fading out over the last half.
		float fade = mRippleProgress < 0.5f ? 1f : (1f - mRippleProgress) * 2f;
		mPaint.setAlpha((int) (RIPPLE_ALPHA * fade));
		canvas.drawCircle(mRippleX, mRippleY, maxRadius * mRippleProgress, mPaint);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		mRippleProgress = -1f;
	}
}
