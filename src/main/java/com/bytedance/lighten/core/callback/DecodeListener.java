/*
 * Receives decoded pixels as an int array together with the image width.
 */
package com.bytedance.lighten.core.callback;

public interface DecodeListener {
    void onDecode(int width, int[] pixels);
}
