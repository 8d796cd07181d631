/*
 * Empty marker type; ImageRequest2 stores one and returns it unchanged.
 */
package com.bytedance.lighten.core;

public interface Placeholder {
}
