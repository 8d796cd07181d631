/*
 * Callback interface that reports a view's long timestamp and its integer state flag.
 */
package com.bytedance.android.monitorV2.webview.callback;

import android.view.View;

public interface ViewEventListener {
    void onViewTimestamp(View view, long timestamp);
    void onViewState(View view, int flag);
}
