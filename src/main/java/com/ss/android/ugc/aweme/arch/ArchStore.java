/*
 * Keeps values in a map keyed by K and hands them back cast to whatever type the caller expects.
 */
package com.ss.android.ugc.aweme.arch;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;

public class ArchStore<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<K, V> entries = new HashMap<>();
    /**
     * The cast is unchecked, so a wrong expected type fails where the caller uses the value, and
     * an absent key gives null.
     */
    public <T> T get(K key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 24027);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        V value = entries.get(key);
        if (value != null) {
            return (T) value;
        }
        return null;
    }
}
