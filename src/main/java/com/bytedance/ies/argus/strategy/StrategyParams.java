/*
 * Abstract params holder that keeps entries in insertion order in a mutable LinkedHashMap, handed
 * out directly by getParams.
 */
package com.bytedance.ies.argus.strategy;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;
import kotlin.collections.MapsKt;

@Metadata
public abstract class StrategyParams extends BaseStrategyParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public final Map<String, Object> getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        // Prints a copy of the map, so the entries appear in the order they were inserted.
        return MapsKt.toMap(this.params).toString();
    }
}
