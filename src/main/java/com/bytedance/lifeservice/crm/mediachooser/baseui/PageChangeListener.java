/*
 * An adapter over PageListener: the scroll and scroll-state callbacks do nothing, and every page
 * selection is passed to onPageChanged with the same position.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

/**
 * PageListener that only wants onPageChanged: a selected page is reported through it.
 */
public abstract class PageChangeListener implements PageListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
