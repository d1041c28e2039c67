/*
 * A ViewPager that sets its height from the page being shown, and whose swiping can be switched
 * off. onMeasure first measures normally to get the width and the first child's height. It then
 * measures the current page's fragment view at that width and measures again with an upper bound
 * of fragment height plus that child's height plus 50dp. onInterceptTouchEvent checks the flag set
 * by setPagingEnabled.
 */
package com.quavevo.mykaliBusiness.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Read in onInterceptTouchEvent; paging is on by default.
     */
    private boolean isPagingEnabled = true;


    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // AT_MOST means the parent lets the pager size itself to its content, as with
        // wrap_content.
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

        // The first child's measured height is added to the page's height below.
        View tab = getChildAt(0);
        int width = getMeasuredWidth();

        int tabHeight = tab.getMeasuredHeight();

        // When wrapping, the second pass uses the width found in the first pass as an exact width.
        if (wrapHeight) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        //get fragment
        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());

        //get view
        View content = fragment.getView();
        // The fragment's view is null until the fragment has created it, and measureFragment then
        // returns 0.
        int fragmentHeight = measureFragment(content);

        //PAGER HEIGHT
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(fragmentHeight + tabHeight + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), MeasureSpec.AT_MOST);

        // A 400px page, a 100px first child and 50dp at density 2 (100px) give an AT_MOST bound of
        // 600px for this final pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int measureFragment(View view) {
        if (view == null)
            return 0;

        // Measured at the pager's width, so the content wraps as it will be shown; the height is
        // left unspecified to give its full height.
        view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swiping between pages only while paging is enabled
        return isPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * Turning paging off stops the pager from intercepting drags from its children to swipe
     * between pages.
     */
    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }



}
