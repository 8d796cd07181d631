/*
 * Its listeners receive the unconsumed amounts through ScrollCallback.
 */
package com.handmark.pulltorefresh.library.recyclerview;

/**
 * A layout manager that reports unconsumed scroll to its ScrollCallbacks.
 */
public interface ScrollListenerHost {
    void addScrollListener(ScrollCallback listener);

    void removeScrollListener(ScrollCallback listener);
}
