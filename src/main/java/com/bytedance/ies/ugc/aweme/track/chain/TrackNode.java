/*
 * Declares a chain node with previous and next links that contributes TrackParams.
 */
package com.bytedance.ies.ugc.aweme.track.chain;

import kotlin.Metadata;

@Metadata
public interface TrackNode {

  TrackNode getPrevious();

  TrackNode getNext();

  void addParams(TrackParams params);

}
