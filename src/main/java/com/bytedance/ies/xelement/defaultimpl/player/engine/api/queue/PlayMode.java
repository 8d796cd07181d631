/*
 * Three play modes that an audio queue accepts through setPlayMode.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

/**
 * Play modes.
 */
public enum PlayMode {
    SEQUENCE,
    LIST_LOOP,
    SINGLE_LOOP
}
