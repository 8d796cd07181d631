/*
 * Single-method contract for objects that free their resources through release; IAudioPlayer
 * extends it.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.common;

@kotlin.Metadata
public abstract interface Releasable {
    public abstract void release();
}
