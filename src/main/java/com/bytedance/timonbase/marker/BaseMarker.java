/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.bytedance.timonbase.marker;

import kotlin.Metadata;

@Metadata
public interface BaseMarker {
}
