/*
 * Holds whether preview is enabled and its size, both read through getters only.
 */
package com.ss.android.vesdk.b;

import com.ss.android.vesdk.VESize;

public class PreviewConfig {
    private boolean enabled;
    private VESize size;

    public boolean isEnabled() {
        return enabled;
    }

    public VESize getSize() {
        return size;
    }

}
