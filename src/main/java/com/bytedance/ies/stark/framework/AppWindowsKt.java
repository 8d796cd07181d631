package com.bytedance.ies.stark.framework;

import kotlin.i;

@i
public final class AppWindowsKt {
    /**
     * Private constant, readable only from code inside this class.
     */
    private static final String TAG = "AppWindows";
}
