/*
 * Marker interface with no methods, so implementing it only tags a type.
 */
package com.bytedance.lifeservice.crm.model.push;

import kotlin.Metadata;

@Metadata
public interface MessageMarker {
}
