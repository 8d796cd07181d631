/*
 * Adds one callback, onPageChanged, to ViewPager's page change listener for implementers to fill.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import androidx.viewpager.widget.ViewPager;

/**
 * A preview pager's page listener; onPageChanged tells the page that became current.
 */
public interface PageListener extends ViewPager.OnPageChangeListener {
    void onPageChanged(int position);
}
