/*
 * Immutable preload configuration holding only an integer priority fixed at construction.
 */
package com.bytedance.ies.bullet.service.base;

public class PreloadBaseConfig {
    private final int priority;

    public PreloadBaseConfig(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
