/*
 * Base class that holds its referent only weakly, so holding a subclass does not keep that object
 * from being garbage collected. Subclasses read the object back through getReferent, which may
 * return null.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

import kotlin.Metadata;

@Metadata
public abstract class WeakReferenceHolder<WeakObject> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<WeakObject> weakReference;

    public WeakReferenceHolder(WeakObject weakoject) {
        this.weakReference = new WeakReference<>(weakoject);
    }

    public final WeakObject getReferent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690);
        if (proxy.isSupported) {
            return (WeakObject) proxy.result;
        }
        WeakReference<WeakObject> weakReference = this.weakReference;
        // Returns null both when no reference exists and when the referent has been collected, so
        // callers must check.
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }
}
