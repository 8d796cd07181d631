/*
 * Forwards lifecycle events to a lifecycleAwareLazy target. On ON_CREATE it calls the target's
 * onStart, and a present logger's approveCall decides whether that call runs.
 */
package com.bytedance.jedi.arch;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class lifecycleAwareLazy_LifecycleAdapter implements GeneratedAdapter {
  final lifecycleAwareLazy target;

  lifecycleAwareLazy_LifecycleAdapter(lifecycleAwareLazy target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Dispatches flagged onAny are ignored, since no handler here reacts to every event.
    if (onAny) {
      return;
    }
    // Every event except ON_CREATE falls through with no action.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        target.onStart();
      }
      return;
    }
  }
}
