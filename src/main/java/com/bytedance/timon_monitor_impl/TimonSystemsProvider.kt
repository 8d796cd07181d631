/*
 * Subclasses return the systems to add to the pipeline.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon.pipeline.TimonSystem

/**
 * The systems an app adds to the monitor's fuse pipeline.
 */
abstract class TimonSystemsProvider {
    abstract fun getSystems(): List<TimonSystem>
}
