/*
 * Implemented by listeners that a ScrollListenerHost adds and removes.
 */
package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Told the scroll distance a layout manager could not consume.
 */
public interface ScrollCallback {
    void onUnconsumedVerticalScroll(int unconsumed);

    void onUnconsumedHorizontalScroll(int unconsumed);
}
