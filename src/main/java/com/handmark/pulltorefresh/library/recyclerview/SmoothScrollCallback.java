package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Told when a fast smooth scroll has stopped.
 */
public interface SmoothScrollCallback {
    void onSmoothScrollStop();
}
