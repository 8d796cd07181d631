/*
 * Both calls take no arguments, only marking the two ends.
 */
package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Told when a fast smooth scroll starts and stops.
 */
public interface SmoothScrollCallback {
    void onSmoothScrollStart();

    void onSmoothScrollStop();
}
