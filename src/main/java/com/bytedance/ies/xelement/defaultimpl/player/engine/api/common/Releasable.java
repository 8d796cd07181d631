package com.bytedance.ies.xelement.defaultimpl.player.engine.api.common;

@kotlin.i
public abstract interface Releasable {
    public abstract void release();
}
