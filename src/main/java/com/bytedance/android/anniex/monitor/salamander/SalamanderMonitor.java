/*
 * Static holder that fetches the SalamanderClient singleton once, at class initialisation, and
 * returns that same instance from getSalamander().
 */
package com.bytedance.android.anniex.monitor.salamander;

import com.bytedance.salamander.anniex.SalamanderClient;

import kotlin.Metadata;

@Metadata
public final class SalamanderMonitor {
    private static final SalamanderClient salamander = SalamanderClient.Companion.getInstance();

    public static final SalamanderClient getSalamander() {
        return salamander;
    }
}
