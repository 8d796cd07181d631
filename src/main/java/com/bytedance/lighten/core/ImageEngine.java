/*
 * Adds no methods to ImageLoader; Lighten's factories return this type.
 */
package com.bytedance.lighten.core;

public interface ImageEngine extends ImageLoader {
}
