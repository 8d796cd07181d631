/*
 * Single-method hook whose implementation disables swiping.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

public interface IDisableSwipeHandler {

    void disableSwipe();
}
