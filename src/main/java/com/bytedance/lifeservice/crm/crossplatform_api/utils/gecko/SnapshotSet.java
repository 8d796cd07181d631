/*
 * Wraps an insertion-ordered set and hands out new copies of it under the object's lock, so
 * callers can change a returned set without touching the shared one.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Metadata;

@Metadata
public final class SnapshotSet<T> {
    public static ChangeQuickRedirect quickRedirect;
    private final Set<T> items = new LinkedHashSet();

    public final synchronized Set<T> snapshot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2585);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        return new LinkedHashSet(this.items);
    }
}
