/*
 * Draws one outlined circle per pager page and a filled circle over the current one, following the
 * ViewPager it is bound to. setViewPager registers this view as the pager's page change listener.
 * The pager's scroll and select callbacks then update mCurrentPage, mPageOffset and mSnapPage,
 * redraw the view, and are passed on to any listener given to setOnPageChangeListener. onDraw
 * reads the page count from the pager's adapter each time it draws. Snap mode places the filled
 * circle from mSnapPage; otherwise it uses mCurrentPage plus the scroll offset.
 */
package com.quavevo.mykaliBusiness.util.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small circles, one per page of a ViewPager, centred in the view; the current page's
 * circle is filled. While the pager is dragged the filled circle slides along with it, unless snap
 * is on, in which case it jumps when a page is selected.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private static final int PAGE_COLOR = Color.TRANSPARENT;
	private static final int FILL_COLOR = Color.WHITE;
	private static final int STROKE_COLOR = Color.parseColor("#DDDDDD");
	private static final float RADIUS_DP = 3f;
	private static final float STROKE_WIDTH_DP = 1f;

	private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * Page the filled circle sits on in snap mode; it changes only on selection or setCurrentItem.
	 */
	private int mSnapPage;
	private float mPageOffset;
	private int mScrollState;
	private boolean mSnap;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = RADIUS_DP * density;
		mPaintPageFill.setStyle(Paint.Style.FILL);
		mPaintPageFill.setColor(PAGE_COLOR);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(STROKE_COLOR);
		mPaintStroke.setStrokeWidth(STROKE_WIDTH_DP * density);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(FILL_COLOR);
	}

	/**
	 * @param snap true to move the filled circle only when a page is selected, false to let it
	 *             follow the pager while it scrolls
	 */
	public void setSnap(boolean snap) {
		mSnap = snap;
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		if (mViewPager != null) {
			mViewPager.addOnPageChangeListener(this);
			mCurrentPage = mViewPager.getCurrentItem();
			mSnapPage = mCurrentPage;
		}
		// A new pager may have a different page count, so the width is measured again.
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			// Calling this before a pager is bound is an error, not a no-op.
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		mSnapPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Outside snap mode, a selection that arrives while the pager is not idle is ignored,
		// because onPageScrolled already moves mCurrentPage and the offset.
		if (mSnap || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mSnapPage = position;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	private int getPageCount() {
		if (mViewPager == null) {
			return 0;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Centres are three radii apart.
		int contentWidth = count == 0 ? 0 : (int) (count * 2 * mRadius + (count - 1) * mRadius + 1);
		int contentHeight = (int) (2 * mRadius + mPaintStroke.getStrokeWidth() + 1);
		setMeasuredDimension(
				resolveSize(getPaddingLeft() + getPaddingRight() + contentWidth, widthMeasureSpec),
				resolveSize(getPaddingTop() + getPaddingBottom() + contentHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Clamps the current page when the adapter has shrunk since the last callback.
		if (mCurrentPage >= count) {
			mCurrentPage = count - 1;
		}
		float spacing = mRadius * 3;
		float totalWidth = (count - 1) * spacing;
		float available = getWidth() - getPaddingLeft() - getPaddingRight();
		// Centres the row: with 100 px available and three circles of radius 6 px, the span is 36,
		// so the first centre sits at left padding + 32.
		float firstX = getPaddingLeft() + (available - totalWidth) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		float pageFillRadius = mRadius;
		// The page fill sits inside the stroke, so it shrinks by half the stroke width; with no
		// stroke the outline loop below draws nothing.
		if (mPaintStroke.getStrokeWidth() > 0) {
			pageFillRadius -= mPaintStroke.getStrokeWidth() / 2f;
		}
		for (int i = 0; i < count; i++) {
			float cx = firstX + i * spacing;
			// The page fill is drawn only when its paint has some alpha.
			if (mPaintPageFill.getAlpha() > 0) {
				canvas.drawCircle(cx, cy, pageFillRadius, mPaintPageFill);
			}
			if (pageFillRadius != mRadius) {
				canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
			}
		}

		float filledX = firstX + (mSnap ? mSnapPage : mCurrentPage) * spacing;
		if (!mSnap) {
			// Halfway from page 1 to page 2 (offset 0.5), the filled circle sits 1.5 spacings from
			// the first centre.
			filledX += mPageOffset * spacing;
		}
		canvas.drawCircle(filledX, cy, mRadius, mPaintFill);
	}
}
