/*
 * Three seek phases: seeking, succeeded or failed.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player;

@kotlin.Metadata
public enum SeekState {
    SEEKING,
    SEEK_SUCCESS,
    SEEK_FAILED;
}
