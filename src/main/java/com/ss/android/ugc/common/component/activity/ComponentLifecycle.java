/*
 * Callbacks that ComponentActivity passes on to each component, each named after the activity
 * callback that triggers it; create also receives the host activity and its saved state.
 */
package com.ss.android.ugc.common.component.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ies.uikit.base.AbsActivity;

/**
 * Component Lifecycle
 */

public interface ComponentLifecycle {

    void create(AbsActivity activity, Bundle savedInstanceState);

    void start();

    void restart();

    void resume();

    void pause();

    void stop();

    void destroy();

    void newIntent(Intent intent);

    void activityResult(int requestCode, int resultCode, Intent data);

}
