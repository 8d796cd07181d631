/*
 * Lists three preload states; this enum enforces no order among them.
 */
package com.bytedance.forest.preload;

public enum PreloadState {
    Preparing,
    Producing,
    Eliminated,
}
