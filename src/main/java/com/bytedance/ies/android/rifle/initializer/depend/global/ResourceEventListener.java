/*
 * Marker interface with no methods, so implementing it requires no code.
 */
package com.bytedance.ies.android.rifle.initializer.depend.global;

import kotlin.Metadata;

@Metadata
public interface ResourceEventListener {
}
