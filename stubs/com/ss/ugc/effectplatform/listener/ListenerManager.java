// Stand-in for the effect platform SDK's listener registry (absent here): the listener kept for a
// task id, or null.
package com.ss.ugc.effectplatform.listener;

public interface ListenerManager {
    Object getListener(String taskId);
}
