/*
 * Receives web scroll changes as six ints: scaleX, scaleY, dx, dy, oldX and oldY.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

public interface IWebScrollListener {

    void onScrollChanged(int scaleX, int scaleY, int dx, int dy, int oldX, int oldY);
}
