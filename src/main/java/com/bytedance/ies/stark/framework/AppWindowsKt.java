/*
 * Holds only a private log tag constant and declares no methods.
 */
package com.bytedance.ies.stark.framework;

import kotlin.Metadata;

@Metadata
public final class AppWindowsKt {
    private static final String TAG = "AppWindows";
}
