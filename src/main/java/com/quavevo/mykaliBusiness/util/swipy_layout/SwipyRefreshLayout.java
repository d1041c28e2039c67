package com.quavevo.mykaliBusiness.util.swipy_layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A pull-to-refresh container for one scrollable child (a list). Pulling up when the child is
 * scrolled to its bottom, and letting go far enough, shows a spinner and calls
 * OnRefreshListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM). The spinner stays until
 * setRefreshing(false) is called.
 *
 * The pull direction is BOTTOM (load more at the end of the list), the only one the app uses.
 */
public class SwipyRefreshLayout extends ViewGroup {

	public interface OnRefreshListener {
		void onRefresh(SwipyRefreshLayoutDirection direction);
	}

	/** Share of the finger's travel that moves the spinner. */
	private static final float DRAG_RATE = 0.5f;
	private static final int SPINNER_SIZE_DP = 40;
	/** Pull distance (of the spinner) that triggers a refresh. */
	private static final int TRIGGER_DISTANCE_DP = 64;
	private static final int REFRESHING_MARGIN_DP = 16;

	private final SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.BOTTOM;
	private final ProgressBar mSpinner;
	private final int mSpinnerSize;
	private final int mTriggerDistance;
	private final int mRefreshingMargin;
	private final int mTouchSlop;

	private View mTarget;
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private boolean mIsBeingDragged;
	private boolean mIgnoreGesture;
	private float mInitialX;
	private float mInitialY;
	private int mActivePointerId = -1;
	/** The edge the spinner shows at: TOP or BOTTOM. */
	private SwipyRefreshLayoutDirection mSpinnerEdge = SwipyRefreshLayoutDirection.BOTTOM;
	/** How far the spinner has moved in from its edge, in pixels. */
	private float mPullDistance;

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mSpinnerSize = (int) (SPINNER_SIZE_DP * density + 0.5f);
		mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * density + 0.5f);
		mRefreshingMargin = (int) (REFRESHING_MARGIN_DP * density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mSpinner = new ProgressBar(context);
		mSpinner.setIndeterminate(true);
		mSpinner.setVisibility(View.GONE);
		addView(mSpinner);
		// The spinner is drawn (and touched) above the list although it is the first child.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * Shows or hides the refreshing spinner. Showing it this way does not call the listener.
	 */
	public void setRefreshing(boolean refreshing) {
		if (refreshing) {
			if (mDirection != SwipyRefreshLayoutDirection.BOTH) {
				mSpinnerEdge = mDirection;
			}
			startRefreshing(false);
		} else {
			mRefreshing = false;
			mIsBeingDragged = false;
			moveSpinner(0);
		}
	}

	private void startRefreshing(boolean notify) {
		boolean wasRefreshing = mRefreshing;
		mRefreshing = true;
		moveSpinner(mSpinnerSize + mRefreshingMargin);
		if (notify && !wasRefreshing && mListener != null) {
			mListener.onRefresh(mSpinnerEdge);
		}
	}

	private void moveSpinner(float distance) {
		mPullDistance = distance;
		mSpinner.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
		if (mRefreshing) {
			mSpinner.setAlpha(1f);
		} else {
			// The spinner fades in until the pull reaches the trigger distance.
			mSpinner.setAlpha(Math.min(1f, distance / mTriggerDistance));
		}
		positionSpinner();
	}

	/**
	 * At rest the spinner sits just outside its edge; the pull distance moves it inwards.
	 */
	private void positionSpinner() {
		if (mSpinnerEdge == SwipyRefreshLayoutDirection.BOTTOM) {
			mSpinner.setTranslationY(getHeight() - mPullDistance);
		} else {
			mSpinner.setTranslationY(mPullDistance - mSpinnerSize);
		}
	}

	private View getTarget() {
		if (mTarget == null || mTarget.getParent() != this) {
			mTarget = null;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != mSpinner) {
					mTarget = child;
					break;
				}
			}
		}
		return mTarget;
	}

	private boolean allows(SwipyRefreshLayoutDirection edge) {
		return mDirection == SwipyRefreshLayoutDirection.BOTH || mDirection == edge;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int spinnerIndex = indexOfChild(mSpinner);
		if (spinnerIndex < 0) {
			return i;
		}
		if (i == childCount - 1) {
			return spinnerIndex;
		}
		return i >= spinnerIndex ? i + 1 : i;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View target = getTarget();
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		if (target != null) {
			int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
			int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
			target.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
		}
		int spinnerSpec = MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY);
		mSpinner.measure(spinnerSpec, spinnerSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		View target = getTarget();
		if (target != null) {
			target.layout(getPaddingLeft(), getPaddingTop(),
					width - getPaddingRight(), height - getPaddingBottom());
		}
		// Laid out at the top; positionSpinner moves it to its edge.
		int left = (width - mSpinnerSize) / 2;
		mSpinner.layout(left, 0, left + mSpinnerSize, mSpinnerSize);
		positionSpinner();
	}

	private boolean canTargetScroll(SwipyRefreshLayoutDirection edge) {
		View target = getTarget();
		if (target == null) {
			return true;
		}
		return ViewCompat.canScrollVertically(target, edge == SwipyRefreshLayoutDirection.BOTTOM ? 1 : -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || getTarget() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = ev.getPointerId(0);
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				mIgnoreGesture = false;
				break;
			case MotionEvent.ACTION_MOVE: {
				int index = ev.findPointerIndex(mActivePointerId);
				if (index < 0 || mIgnoreGesture || mIsBeingDragged) {
					break;
				}
				float dx = ev.getX(index) - mInitialX;
				float dy = ev.getY(index) - mInitialY;
				if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
					// A sideways gesture (e.g. a swiped list row) is left to the child.
					mIgnoreGesture = true;
				} else if (dy < -mTouchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM)
						&& !canTargetScroll(SwipyRefreshLayoutDirection.BOTTOM)) {
					startDrag(SwipyRefreshLayoutDirection.BOTTOM, ev.getY(index));
				} else if (dy > mTouchSlop && allows(SwipyRefreshLayoutDirection.TOP)
						&& !canTargetScroll(SwipyRefreshLayoutDirection.TOP)) {
					startDrag(SwipyRefreshLayoutDirection.TOP, ev.getY(index));
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				mActivePointerId = -1;
				break;
			default:
				break;
		}
		return mIsBeingDragged;
	}

	private void startDrag(SwipyRefreshLayoutDirection edge, float y) {
		mIsBeingDragged = true;
		mSpinnerEdge = edge;
		// The pull is measured from the point where the drag was recognised.
		mInitialY = y;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Nothing below took the touch: follow it like an intercepted one.
				mActivePointerId = ev.getPointerId(0);
				mInitialX = ev.getX();
				mInitialY = ev.getY();
				mIsBeingDragged = false;
				mIgnoreGesture = false;
				return getTarget() != null;
			case MotionEvent.ACTION_MOVE: {
				int index = ev.findPointerIndex(mActivePointerId);
				if (index < 0) {
					return false;
				}
				if (!mIsBeingDragged) {
					onInterceptTouchEvent(ev);
					return true;
				}
				float dy = ev.getY(index) - mInitialY;
				float pulled = mSpinnerEdge == SwipyRefreshLayoutDirection.BOTTOM ? -dy : dy;
				moveSpinner(Math.max(0, pulled * DRAG_RATE));
				return true;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				int index = ev.getActionIndex();
				mActivePointerId = ev.getPointerId(index);
				mInitialY = ev.getY(index) + (mSpinnerEdge == SwipyRefreshLayoutDirection.BOTTOM ? 1 : -1)
						* mPullDistance / DRAG_RATE;
				return true;
			}
			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				boolean wasDragged = mIsBeingDragged;
				mIsBeingDragged = false;
				mActivePointerId = -1;
				if (wasDragged) {
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mTriggerDistance) {
						startRefreshing(true);
					} else {
						moveSpinner(0);
					}
				}
				return false;
			}
			default:
				return true;
		}
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		int pointerIndex = ev.getActionIndex();
		if (ev.getPointerId(pointerIndex) == mActivePointerId) {
			int newIndex = pointerIndex == 0 ? 1 : 0;
			mActivePointerId = ev.getPointerId(newIndex);
			mInitialY = ev.getY(newIndex) + (mSpinnerEdge == SwipyRefreshLayoutDirection.BOTTOM ? 1 : -1)
					* mPullDistance / DRAG_RATE;
		}
	}
}
