/*
 * Stand-in for Trinea's android-auto-scroll-view-pager (cn.trinea.android.view.autoscrollviewpager),
 * which can't be had here: a support-library ViewPager that, once startAutoScroll() is called,
 * moves to the next page every "interval" milliseconds with a Handler on the main thread. With
 * cycle on it wraps from the last page to the first; with cycle off it stops at the last page.
 * A touch pauses the auto-scroll until the finger is lifted. The duration factor slows (or
 * speeds) the page animation of automatic moves only; it works by giving the ViewPager a scaled
 * Scroller through reflection and is ignored if that is not possible.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            if (scrollOnce()) {
                handler.postDelayed(this, interval);
            } else {
                autoScrolling = false;
            }
        }
    };

    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private double durationFactor = 1.0;
    private boolean autoScrolling;
    private boolean pausedByTouch;
    private ScaledScroller scroller;

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /** Starts moving one page every interval milliseconds. */
    public void startAutoScroll() {
        autoScrolling = true;
        pausedByTouch = false;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        pausedByTouch = false;
        handler.removeCallbacks(tick);
    }

    /** Milliseconds between two automatic moves. */
    public void setInterval(long interval) {
        if (interval <= 0) {
            throw new IllegalArgumentException("interval must be > 0");
        }
        this.interval = interval;
    }

    /** How many times longer than normal an automatic page animation takes. */
    public void setAutoScrollDurationFactor(double factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("factor must be > 0");
        }
        this.durationFactor = factor;
    }

    /** Whether an automatic move from the last page goes back to the first. */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** Moves one page on; false when the last page is reached without cycle. */
    private boolean scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return true; // nothing to show yet: keep waiting for pages
        }
        int next = getCurrentItem() + 1;
        boolean smooth = true;
        if (next >= count) {
            if (!cycle) {
                return false;
            }
            next = 0;
            smooth = false;
        }
        if (scroller != null) {
            scroller.factor = durationFactor;
        }
        try {
            setCurrentItem(next, smooth);
        } finally {
            if (scroller != null) {
                scroller.factor = 1.0;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
            pausedByTouch = true;
            autoScrolling = false;
            handler.removeCallbacks(tick);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, interval);
        }
    }

    private void installScroller() {
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            ScaledScroller s = new ScaledScroller(getContext());
            f.set(this, s);
            scroller = s;
        } catch (Exception e) {
            Log.w("AutoScrollViewPager", "Duration factor unavailable: " + e);
        }
    }

    /** A Scroller whose animations last "factor" times longer. */
    private static final class ScaledScroller extends Scroller {
        double factor = 1.0;

        ScaledScroller(Context context) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // ease out: fast start, gentle stop
                    float r = 1f - t;
                    return 1f - r * r * r * r * r;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) Math.round(duration * factor));
        }
    }
}
