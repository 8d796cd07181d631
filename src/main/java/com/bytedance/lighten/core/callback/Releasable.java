/*
 * Single-method contract; what release frees depends on each implementation.
 */
package com.bytedance.lighten.core.callback;

/**
 * A handle whose release frees whatever the holder keeps alive.
 */
public interface Releasable {
    void release();
}
