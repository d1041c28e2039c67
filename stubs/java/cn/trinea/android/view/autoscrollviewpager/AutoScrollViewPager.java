/*
 * Stand-in for Trinea's android-auto-scroll-view-pager (cn.trinea.android.view.autoscrollviewpager),
 * which can't be had here: a support-library ViewPager with the auto-scroll settings the help
 * tutorial makes. The tutorial stops the auto-scroll and never starts it, so the settings are only
 * kept and the pages turn by hand.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    private boolean autoScroll;
    private long interval;
    private double autoScrollDurationFactor = 1.0;
    private boolean cycle = true;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAutoScroll() {
        autoScroll = false;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        autoScrollDurationFactor = factor;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }
}
