/*
 * Log levels declared in the order D, V, I, W, E, which sets their ordinals.
 */
package com.bytedance.ies.bullet.service.base.api;

public enum LogLevel {
    D,
    V,
    I,
    W,
    E
}
