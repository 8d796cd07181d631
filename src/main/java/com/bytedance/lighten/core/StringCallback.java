/*
 * Single-method callback receiving one String result; LightenConfig stores one.
 */
package com.bytedance.lighten.core;

public interface StringCallback {
    void onResult(String result);
}
