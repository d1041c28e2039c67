/*
 * setAdapter wraps the app's adapter in MenuAdapter, which places each row view inside a
 * SwipeMenuLayout and gives that layout a menu built by the creator. onInterceptTouchEvent and
 * onTouchEvent share the gesture state: the touch state, the down point, the row being touched and
 * the row that is open. On ACTION_DOWN, onDown either picks the row or closes an open menu and
 * swallows the gesture. Once the finger passes the touch slop, checkDirection picks horizontal or
 * vertical. Horizontal moves drag the row, and on up or cancel finishSwipe opens or closes it
 * based on the fling velocity or how far it was dragged.
 */
package com.quavevo.mykaliBusiness.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows can be swiped to the left to reveal a menu. The menu of each row is built
 * by the SwipeMenuCreator; tapping one of its items calls the OnMenuItemClickListener with the
 * row's position, its menu and the item's index. The menu then closes unless the listener returns
 * true. Only one row is open at a time: touching anywhere else closes it.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the adapter position stored on the row when it was last bound. index counts menu
     * items from the left, starting at 0.
     */
    public interface OnMenuItemClickListener {
        /**
         * @return false to close the menu, true to keep it open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * NONE means the direction is not decided yet, X means the row is being swiped and Y means the
     * list is scrolling. The state is reset on each down and at the end of a swipe or tap.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;
    /**
     * Length in milliseconds of the open and close animations.
     */
    private static final int ANIMATION_DURATION = 200;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Distance in pixels the finger must travel before checkDirection picks a direction.
     */
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private int mTouchState = TOUCH_STATE_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * The row's offset when the gesture started. Each move sets the offset to mDownOffset + (x -
     * mDownX): on an open row at -300, a 100 px move to the right gives -200.
     */
    private float mDownOffset;
    /**
     * Set when a touch only closed an open menu. onTouchEvent then consumes every event until up
     * or cancel, so that tap neither clicks a row nor scrolls the list.
     */
    private boolean mSwallowGesture;
    private VelocityTracker mVelocityTracker;
    /** The row under the finger of the current gesture, if it has a menu. */
    private SwipeMenuLayout mTouchLayout;
    /** The row whose menu is open (or opening), if any. */
    private SwipeMenuLayout mOpenLayout;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // In pixels per second, because finishSwipe computes velocity over 1000 ms. For example, a
        // system minimum of 50 gives a threshold of 200.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any remembered rows belong to the previous adapter's views, so both references are
        // dropped.
        mOpenLayout = null;
        mTouchLayout = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Intercepting the down sends the whole gesture to onTouchEvent, so neither the
                // row content nor the menu buttons see the closing tap.
                if (mSwallowGesture) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_NONE) {
                    checkDirection(ev);
                }
                // Intercepting here sends a cancel to the child that held the touch, and the rest
                // of the swipe arrives in onTouchEvent.
                if (mTouchState == TOUCH_STATE_X) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // super is never called here, so the list does not treat the swallowed gesture as a scroll
        // or a click.
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_NONE) {
                    checkDirection(ev);
                }
                if (mTouchState == TOUCH_STATE_X) {
                    trackVelocity(ev);
                    // mTouchLayout is non-null here, because checkDirection sets TOUCH_STATE_X
                    // only when a row with a menu is touched. setOffset clamps the result.
                    mTouchLayout.setOffset(mDownOffset + ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    trackVelocity(ev);
                    // A cancel counts as velocity 0, so only the dragged distance decides.
                    finishSwipe(action == MotionEvent.ACTION_UP);
                    mTouchState = TOUCH_STATE_NONE;
                    return true;
                }
                // A vertical or undecided gesture goes to ListView as usual.
                mTouchState = TOUCH_STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a gesture: finds the row under the finger. If another row's menu is open, or the
     * finger lands on the open row outside its menu, the menu closes and the gesture is swallowed.
     */
    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_STATE_NONE;
        mSwallowGesture = false;
        recycleVelocityTracker();
        mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);

        SwipeMenuLayout layout = null;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        if (position != INVALID_POSITION) {
            // pointToPosition returns an adapter position; subtracting the first visible position
            // turns it into a child index.
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) child;
            }
        }
        if (mOpenLayout != null && mOpenLayout.getOffset() == 0) {
            // Closed meanwhile (rebound to another item, or its menu was rebuilt).
            mOpenLayout = null;
        }
        if (mOpenLayout != null) {
            // The test asks whether the touch falls right of the content's shifted right edge,
            // that is on the menu. With width 1000 and offset -300, the menu starts at 700: a
            // touch at 750 hits the menu, while a touch at 600 closes the menu and swallows the
            // gesture.
            boolean onOpenMenu = layout == mOpenLayout
                    && mDownX - layout.getLeft() >= layout.getWidth() + layout.getOffset();
            if (!onOpenMenu) {
                mOpenLayout.smoothClose();
                mOpenLayout = null;
                mTouchLayout = null;
                mSwallowGesture = true;
                return;
            }
        }
        // Rows whose menu has no width cannot be swiped: with mTouchLayout null, checkDirection
        // never chooses X.
        mTouchLayout = layout != null && layout.hasMenu() ? layout : null;
        // Starting from the current offset lets a finger catch a row in the middle of its
        // animation; checkDirection then cancels that animation.
        mDownOffset = mTouchLayout != null ? mTouchLayout.getOffset() : 0;
    }

    /**
     * Decides on the first move beyond the touch slop whether the gesture swipes a row
     * (horizontal) or scrolls the list (vertical).
     */
    private void checkDirection(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Vertical wins ties, and horizontal needs a row with a menu. If neither condition holds,
        // the state stays NONE and the next move is checked again. With a slop of 16: dx 20, dy 5
        // gives X; dx 10, dy 18 gives Y; dx 20, dy 20 gives Y.
        if (dy > mTouchSlop && dy >= dx) {
            mTouchState = TOUCH_STATE_Y;
        } else if (dx > mTouchSlop && mTouchLayout != null) {
            mTouchState = TOUCH_STATE_X;
            mTouchLayout.cancelAnimation();
            // Start the row from the finger's current point, so that it does not jump by the slop.
            mDownX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                // This stops scrolling ancestors from taking the gesture away in the middle of a
                // swipe.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Clears the list's own pressed state and pending long press.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // super runs ListView's own handler, not this class's override.
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
    }

    private void finishSwipe(boolean released) {
        SwipeMenuLayout layout = mTouchLayout;
        float velocity = 0;
        if (released && mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = mVelocityTracker.getXVelocity();
        }
        recycleVelocityTracker();
        boolean open;
        // Negative x velocity means leftward. With a threshold of 200 and a menu 300 wide: -500
        // opens and 300 closes. At 50 the offset decides: -160 opens, since 160 > 150, and -140
        // closes.
        if (velocity <= -mMinFlingVelocity) {
            open = true;
        } else if (velocity >= mMinFlingVelocity) {
            open = false;
        } else {
            open = -layout.getOffset() > layout.getMenuWidth() / 2f;
        }
        if (open) {
            layout.smoothOpen();
            // Any other open row was already closed by onDown, so at most one row is open after
            // this.
            mOpenLayout = layout;
        } else {
            layout.smoothClose();
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            // mPosition is the position recorded at bind time by getView.
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.mPosition, layout.mMenu, index);
        }
        // With no listener, keepOpen stays false and the menu closes.
        if (!keepOpen) {
            layout.smoothClose();
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
        }
    }

    /**
     * Wraps every row of the app's adapter in a SwipeMenuLayout holding the row and its menu.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            // The content of a recycled row is handed back to the wrapped adapter as its
            // convertView. getItemViewType is delegated, so ListView recycles only rows of the
            // same view type into each other.
            View content = mAdapter.getView(position, layout != null ? layout.mContentView : null, parent);
            if (layout == null) {
                layout = new SwipeMenuLayout(getContext());
            }
            layout.setContentView(content);

            int viewType = mAdapter.getItemViewType(position);
            // The menu is rebuilt only when there is none, when the view type changed, or when
            // setMenuCreator swapped the creator. The creator therefore runs once per rebuild and
            // not on every bind, and a rebuild closes the row through setMenu.
            if (layout.mMenu == null || layout.mMenu.getViewType() != viewType || layout.mCreator != mMenuCreator) {
                SwipeMenu menu = new SwipeMenu(viewType);
                // With no creator the menu is empty, so hasMenu is false and the row cannot be
                // swiped.
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout.setMenu(menu, mMenuCreator);
            }
            // A row bound again at the same position keeps its offset, so an open row stays open
            // across notifyDataSetChanged.
            if (layout.mPosition != position) {
                // A recycled row shows another item: it starts closed.
                layout.closeNow();
                if (mOpenLayout == layout) {
                    mOpenLayout = null;
                }
            }
            layout.mPosition = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers attach to the wrapped adapter, so its notifyDataSetChanged reaches the
            // list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * One row: the adapter's view, and its menu laid out just right of it. Swiping moves both to
     * the left by the offset (from 0, closed, to minus the menu width, open).
     */
    private class SwipeMenuLayout extends ViewGroup {

        View mContentView;
        SwipeMenu mMenu;
        SwipeMenuCreator mCreator;
        /**
         * INVALID_POSITION never equals a real position, so the first bind always takes the
         * closeNow branch in getView.
         */
        int mPosition = INVALID_POSITION;
        private final LinearLayout mMenuView;
        private int mMenuWidth;
        private float mOffset;
        private ValueAnimator mAnimator;

        SwipeMenuLayout(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuView);
        }

        void setContentView(View content) {
            if (content == mContentView) {
                return;
            }
            if (mContentView != null) {
                removeView(mContentView);
            }
            // A view can have only one parent. A content view still inside another row is taken
            // out first, and that row forgets it, so addView does not throw.
            ViewParent parent = content.getParent();
            if (parent instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) parent).removeView(content);
                ((SwipeMenuLayout) parent).mContentView = null;
            }
            mContentView = content;
            addView(content, 0);
            // New content takes the current offset, so it lines up with the menu.
            content.setTranslationX(mOffset);
        }

        void setMenu(SwipeMenu menu, SwipeMenuCreator creator) {
            mMenu = menu;
            mCreator = creator;
            mMenuView.removeAllViews();
            mMenuWidth = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                if (item.getBackground() != null) {
                    itemView.setBackgroundDrawable(item.getBackground());
                }
                if (item.getTitle() != null) {
                    itemView.setText(item.getTitle());
                }
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(SwipeMenuLayout.this, index);
                    }
                });
                // The menu width is the sum of the item widths: items of 150 and 200 give 350, so
                // the open offset is -350.
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            // A new menu may be narrower than the current offset, so the row always restarts
            // closed.
            closeNow();
        }

        boolean hasMenu() {
            return mMenuWidth > 0;
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        float getOffset() {
            return mOffset;
        }

        void setOffset(float offset) {
            // The offset is clamped to the range [-menuWidth, 0]: with a menu of 300, -420 becomes
            // -300 and 50 becomes 0. The content and the menu shift together, so the menu stays
            // attached to the content's right edge.
            mOffset = Math.max(-mMenuWidth, Math.min(0, offset));
            if (mContentView != null) {
                mContentView.setTranslationX(mOffset);
            }
            mMenuView.setTranslationX(mOffset);
        }

        void cancelAnimation() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        void closeNow() {
            cancelAnimation();
            setOffset(0);
        }

        void smoothOpen() {
            animateTo(-mMenuWidth);
        }

        void smoothClose() {
            animateTo(0);
        }

        private void animateTo(float target) {
            cancelAnimation();
            // When the row is already at the target, no animator starts and mAnimator stays null.
            if (mOffset == target) {
                return;
            }
            final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame goes through setOffset, so animated values are clamped too.
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The field is cleared only while it still holds this animator, so an ending
                    // animator never drops a newer one.
                    if (mAnimator == animator) {
                        mAnimator = null;
                    }
                }
            });
            mAnimator = animator;
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the content's height. It takes the list's exact width unless the width
            // is unspecified, in which case it takes the content's measured width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContentView != null && mContentView.getVisibility() != GONE) {
                ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
                int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
                mContentView.measure(childWidthSpec, childHeightSpec);
                height = mContentView.getMeasuredHeight();
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = mContentView.getMeasuredWidth();
                }
            }
            // Measuring the menu at its exact summed width and the row's height makes each button
            // fill the row's height.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (mContentView != null) {
                mContentView.layout(0, 0, width, height);
            }
            // The menu sits just past the right edge and shows only through the translation. With
            // width 1000 and a menu of 350 it is laid out at 1000 to 1350, and an offset of -350
            // moves it to 650 to 1000.
            mMenuView.layout(width, 0, width + mMenuWidth, height);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // A detached row snaps closed; if it was the open row, onDown later drops it because
            // its offset is 0.
            closeNow();
        }
    }
}
