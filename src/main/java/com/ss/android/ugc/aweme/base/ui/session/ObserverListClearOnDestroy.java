/*
 * Lifecycle observer that releases a SessionObserverList at ON_DESTROY, which empties the list and
 * drops it from SessionManager's map.
 */
package com.ss.android.ugc.aweme.base.ui.session;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ObserverListClearOnDestroy implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before the owner is destroyed, because onDestroy dereferences it without a null
     * check.
     */
    SessionObserverList list;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25234).isSupported) {
            return;
        }
        this.list.release();
    }
}
