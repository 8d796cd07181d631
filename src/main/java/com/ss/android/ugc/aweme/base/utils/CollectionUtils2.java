/*
 * Null-tolerant emptiness checks for any Collection: isEmpty treats null as empty and isNotEmpty
 * treats null as not non-empty. Each method first asks PatchProxy and returns its result whenever
 * isSupported is true.
 */
package com.ss.android.ugc.aweme.base.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Collection;

public final class CollectionUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> boolean isEmpty(Collection<T> collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, (Object)null, changeQuickRedirect, true, 25323);
        return result.isSupported ? (Boolean)result.result : collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, (Object)null, changeQuickRedirect, true, 25324);
        // Checks size() > 0 where isEmpty checks isEmpty(), so an empty list gives false here and
        // true there.
        return result.isSupported ? (Boolean)result.result : collection != null && collection.size() > 0;
    }
}
