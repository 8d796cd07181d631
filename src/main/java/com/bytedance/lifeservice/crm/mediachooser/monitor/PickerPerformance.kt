/*
 * Collects timing, memory and count figures for one visit to the picker and sends them as a single
 * performance event. `recordEnter` sets the start time. `recordEnterDuration` and
 * `recordFirstDone` then measure from that start, so they only make sense after it.
 * `reportPerformance` reads the memory figures when called and sends everything gathered so far.
 * The enter counter lives in the companion, so it is shared by all instances in the process.
 */
package com.bytedance.lifeservice.crm.mediachooser.monitor

import android.os.Bundle
import com.ss.android.common.lib.AppLogNewUtils
import kotlin.math.ceil

class PickerPerformance {
    private var startTime = 0L
    private var originalMemory = 0L
    private var memoryDiff = 0L
    private var enterDuration = 0L
    private var firstDoneDuration = 0L

    var mediaCount = 0L
    var imageCount = 0L
    var videoCount = 0L

    val tabList = ArrayList<String>()
    var curTab = ""

    fun recordEnter() {
        ++enterCount
        startTime = System.currentTimeMillis()
        MemoryStats.instance.memoryUsage
    }

    fun recordEnterDuration() {
        enterDuration = System.currentTimeMillis() - startTime
    }

    fun recordFirstDone() {
        firstDoneDuration = System.currentTimeMillis() - startTime
    }

    fun reportPerformance() {
        // When `memoryUsage` is null, the previous values are kept, which are 0 if none were ever
        // read.
        MemoryStats.instance.memoryUsage?.let {
            originalMemory = it.first
            memoryDiff = it.second
        }

        val bundle = Bundle()
        bundle.putInt("enter_times", enterCount)
        bundle.putLong("original_memory", originalMemory)
        bundle.putLong("memory_diff", memoryDiff)
        bundle.putLong("enter_duration", enterDuration)
        bundle.putLong("first_done_duration", firstDoneDuration)
        // Counts are bucketed by hundreds and rounded up: 250 becomes 3, 1 becomes 1, and 0 stays
        // 0.
        bundle.putLong("media_count_level", ceil(mediaCount / 100.0).toLong())
        bundle.putLong("image_count_level", ceil(imageCount / 100.0).toLong())
        bundle.putLong("video_count_level", ceil(videoCount / 100.0).toLong())

        // `joinToString` uses ", " as the default separator, so ["a","b"] is sent as "a, b".
        bundle.putString("tab_list", tabList.joinToString())
        bundle.putString("cur_tab", curTab)

        bundle.putInt("is_new_album", 1)

        AppLogNewUtils.onEventV3Bundle("ls_imagepicker_grid_performance", bundle)
    }

    companion object {
        /**
         * This counter is never reset, so each report carries the running total of entries since
         * the process started.
         */
        private var enterCount: Int = 0 // enter times in one process
    }
}
