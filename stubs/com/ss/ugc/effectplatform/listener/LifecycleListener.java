// Stand-in for the effect platform SDK's task lifecycle listener (absent here): told when a task
// starts and when it ends.
package com.ss.ugc.effectplatform.listener;

public interface LifecycleListener {
    void onStart();

    void onEnd();
}
