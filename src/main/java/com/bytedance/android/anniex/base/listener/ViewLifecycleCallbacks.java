/*
 * Callback contract that follows Android view and fragment lifecycle events: creation, view
 * creation and state restore, start, stop, destroy, configuration changes and visibility changes.
 */
package com.bytedance.android.anniex.base.listener;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import kotlin.Metadata;

@Metadata
public interface ViewLifecycleCallbacks {
    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onStart();

    void onStop();

    void onViewCreated(View view);

    void onViewStateRestored(View view, Bundle savedInstanceState);

    void onVisibilityChanged(boolean visible);
}
