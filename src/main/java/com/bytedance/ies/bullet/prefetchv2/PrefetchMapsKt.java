/*
 * Copies a map into a String-valued map via each value's toString, keeping iteration order.
 */
package com.bytedance.ies.bullet.prefetchv2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PrefetchMapsKt {
    public static final Map<String, String> toStringMap(Map<String, ? extends Object> map) {
        // Null input gives null, not an empty map.
        if (map == null) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry entry : map.entrySet()) {
            // A null value throws NullPointerException here.
            result.put((String) entry.getKey(), entry.getValue().toString());
        }
        return result;
    }
}
