package com.bytedance.ies.android.rifle.initializer.depend.business;

/**
 * All callbacks are no-ops by default, so subclasses override only those they need.
 */
public abstract class BaseLynxInnerViewScrollListener {

    /**
     * Name of the Lynx inner view this listener is attached to.
     */
    public abstract String getInnerViewName();

    /**
     * @param scrollX             Current horizontal scroll origin.
     * @param scrollY             Current vertical scroll origin.
     * @param rhsScrolledX        Current horizontal scrolled distance from last.
     * @param rhsScrolledY        Current vertical scrolled distance from last.
     * @param totalRhsScrolledX   total horizontal scrolled distance between start and end.
     * @param totalRhsScrolledY   total vertical scrolled distance between start and end.
     */
    public void onScrollChanged(final int scrollX, final int scrollY, final int rhsScrolledX, final int rhsScrolledY,
            final float totalRhsScrolledX, final float totalRhsScrolledY) {

    }

    /**
     * Start, stop and cancel bracket one scroll gesture; onScrollChanged fires in between.
     */
    public void onScrollStart() {

    }

    public void onScrollStop() {

    }

    public void onScrollCancel() {

    }

    /**
     * @param newState The new state being transitioned to.
     */
    public void onScrollStateChanged(final int newState) { }
}
