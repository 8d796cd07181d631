package com.bytedance.android.anniex.monitor

import android.util.Log

/** The AnnieX containers' perf monitor: a page's custom metric report, by bid and container. */
object AnnieXMonitor {
    @JvmStatic
    fun report(bid: String, containerId: String) {
        Log.i("AnnieXMonitor", "report $bid/$containerId")
    }
}
