/*
 * Forwards every Android lifecycle event of the observed owner to the abstract stateChanged hook
 * and unregisters itself once the owner is destroyed.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

@kotlin.Metadata
public abstract class ILifecycleObserver implements LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void stateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event);

    /**
     * ON_ANY routes every lifecycle event here, so subclasses need no annotations of their own.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private final void _stateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner, event}, this, changeQuickRedirect, false, 8617).isSupported) {
            return;
        }
        stateChanged(lifecycleOwner, event);
        // Removal happens after stateChanged, so subclasses still see ON_DESTROY; after it no
        // further events reach this observer.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
