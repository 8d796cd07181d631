/*
 * A volatile field publishes the map to all threads. The map is kept as given, not copied, a null
 * map becomes empty, and get gives null for an unknown name.
 */
package com.bytedance.ies.web.jsbridge2;

import java.util.Collections;
import java.util.Map;

/** Options of the bridges made from a config (name -> value), set when a manager is made. */
final class BridgeOptions {
    private static volatile Map<String, Object> options = Collections.emptyMap();

    static void init(Map<String, Object> values) {
        options = values == null ? Collections.emptyMap() : values;
    }

    static Object get(String name) {
        return options.get(name);
    }
}
