// Stands in for the UI kit's LifeCycleMonitor: what an activity tells the objects that watch its
// life cycle.
package com.bytedance.ies.uikit.base;

public interface LifeCycleMonitor {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
