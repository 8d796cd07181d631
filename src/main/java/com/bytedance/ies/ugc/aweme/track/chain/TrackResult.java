/*
 * Marker interface for tracking chain results; declares no members.
 */
package com.bytedance.ies.ugc.aweme.track.chain;

import kotlin.Metadata;

@Metadata
public interface TrackResult {

}
