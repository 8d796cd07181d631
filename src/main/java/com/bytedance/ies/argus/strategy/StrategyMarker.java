/*
 * Empty marker interface; implementing it adds no methods or state.
 */
package com.bytedance.ies.argus.strategy;

import kotlin.Metadata;

@Metadata
public interface StrategyMarker {
}
