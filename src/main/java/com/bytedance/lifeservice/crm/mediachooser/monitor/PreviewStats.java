/*
 * Times a preview session and logs it as the ls_imagepicker_enter_preview event. start records the
 * clock. stop stores the elapsed time, copies original memory and memory difference from
 * MemoryStats when it returns a pair, and then calls report. report sends the duration, both
 * memory values and imageCount. For example, start at 1000 ms and stop at 1450 ms report a
 * duration of 450.
 */
package com.bytedance.lifeservice.crm.mediachooser.monitor;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.common.lib.AppLogNewUtils;

import kotlin.Metadata;
import kotlin.Pair;

@Metadata
public final class PreviewStats {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set by callers through setImageCount and read only by report.
     */
    private int imageCount;

    private long originalMemory;

    private long memoryDiff;

    private long startTime;

    private long duration;

    public final int getImageCount() {
        return this.imageCount;
    }

    public final void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public final void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5884).isSupported) {
            return;
        }
        this.startTime = System.currentTimeMillis();
        // The result of this memory read is discarded.
        MemoryStats.instance.getMemoryUsage();
    }

    public final void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5885).isSupported) {
            return;
        }
        this.duration = System.currentTimeMillis() - this.startTime;
        Pair<Long, Long> memoryUsage = MemoryStats.instance.getMemoryUsage();
        // With a null pair, the memory fields keep their earlier values, which are zero on a fresh
        // instance.
        if (memoryUsage != null) {
            this.originalMemory = memoryUsage.getFirst().longValue();
            this.memoryDiff = memoryUsage.getSecond().longValue();
        }
        report();
    }

    public final void report() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5883).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("original_memory", this.originalMemory);
        bundle.putLong("memory_diff", this.memoryDiff);
        bundle.putLong("duration", this.duration);
        bundle.putInt("image_count", getImageCount());
        AppLogNewUtils.onEventV3Bundle("ls_imagepicker_enter_preview", bundle);
    }
}
