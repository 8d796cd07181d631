/*
 * Declares a callback that receives a new color mode as an int.
 */
package com.bytedance.ies.dmt.ui.common;

public interface ColorModeListener {
    void onColorModeChange(int mode);
}
