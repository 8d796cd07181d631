/*
 * Memberless type returned by IPadMobService.getPadMobClickEvent.
 */
package com.ss.android.ugc.aweme.pad_api.mob;

import kotlin.Metadata;

@Metadata
public interface PadMobClickEvent {
}
