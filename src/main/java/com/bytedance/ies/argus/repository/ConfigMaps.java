/*
 * Holds two maps of maps, one for container and one for global, each keyed by a string and then by
 * an inner string key, and each starting empty. There are only setters, and they store the map
 * reference the caller passes.
 */
package com.bytedance.ies.argus.repository;

import java.util.Map;

import kotlin.collections.MapsKt;

@kotlin.Metadata
public final class ConfigMaps {
    /**
     * The wildcard value types let callers pass maps with any value type without a cast.
     */
    private Map<String, ? extends Map<String, ? extends Object>> containerConfigs =
            MapsKt.emptyMap();

    private Map<String, ? extends Map<String, ? extends Object>> globalConfigs =
            MapsKt.emptyMap();

    public final void setContainerConfigs(
            Map<String, ? extends Map<String, ? extends Object>> containerConfigs) {
        this.containerConfigs = containerConfigs;
    }

    public final void setGlobalConfigs(
            Map<String, ? extends Map<String, ? extends Object>> globalConfigs) {
        this.globalConfigs = globalConfigs;
    }
}
