/*
 * Shared single instance whose getMemoryUsage returns null; PreviewStats checks for null before it
 * uses the pair.
 */
package com.bytedance.lifeservice.crm.mediachooser.monitor;

import kotlin.Metadata;
import kotlin.Pair;

@Metadata
public final class MemoryStats {
    public static final MemoryStats instance = new MemoryStats();

    private MemoryStats() {
    }

    public final Pair<Long, Long> getMemoryUsage() {
        return null;
    }
}
