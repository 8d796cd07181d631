/*
 * Lifecycle observer that disposes an RxJava Disposable when its lifecycle emits ON_DESTROY.
 */
package com.bytedance.ies.ugc.aweme.network.ext;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.Disposable;

import kotlin.Metadata;

@Metadata
public final class LifecycleBinder$1 implements LifecycleObserver {
  /**
   * Must be assigned before ON_DESTROY arrives, because onDestroy dereferences it with no null
   * check.
   */
  Disposable disposable;

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void onDestroy() {
    disposable.dispose();
  }
}
