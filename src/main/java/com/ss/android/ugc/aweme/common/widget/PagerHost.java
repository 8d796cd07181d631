/*
 * Abstract ViewGroup contract for a paging container, exposing its current page index, page-change
 * listener registration and pager adapter.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerHost extends ViewGroup {
    public abstract int getCurrentItem();

    public abstract void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public abstract PagerAdapter getAdapter();

    protected PagerHost() {
        super(null);
    }
}
