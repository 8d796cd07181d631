/*
 * Receives a seek's outcome: the timestamp and whether the seek succeeded.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public abstract interface SeekCallback {
    public abstract void onSeekResult(long timestamp, boolean isSuccess);
}
