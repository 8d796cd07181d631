/*
 * Empty marker interface with no members, so implementing it adds no behaviour.
 */
package com.bytedance.android.anniex.ability.service;

import kotlin.Metadata;

@Metadata
public interface AnnieXMarker {
}
