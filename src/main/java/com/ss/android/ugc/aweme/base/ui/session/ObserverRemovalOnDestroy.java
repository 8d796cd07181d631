/*
 * Lifecycle observer that, at ON_DESTROY, unregisters one SessionObserver from its
 * SessionObserverList. The list itself and its other observers stay in place.
 */
package com.ss.android.ugc.aweme.base.ui.session;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ObserverRemovalOnDestroy implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    SessionObserver observer;
    /**
     * Both fields must be set before destruction, since a null list makes onDestroy throw.
     */
    SessionObserverList list;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25233).isSupported) {
            return;
        }
        this.list.unregister(this.observer);
    }
}
