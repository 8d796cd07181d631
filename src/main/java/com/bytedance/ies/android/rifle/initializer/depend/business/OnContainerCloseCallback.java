/*
 * Single-method callback run once a container has closed.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

public interface OnContainerCloseCallback {

    void onClosed();
}
