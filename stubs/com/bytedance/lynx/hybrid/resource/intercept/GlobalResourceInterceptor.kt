// Stands in for the hybrid kit's global resource interceptor (com.bytedance.lynx.hybrid.resource.intercept):
// the monitors its loader tells of each finished load. The kit's loader is absent, so no load reaches them here.
package com.bytedance.lynx.hybrid.resource.intercept

import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import java.util.concurrent.CopyOnWriteArrayList

object GlobalResourceInterceptor {
    interface Monitor {
        fun onLoadSuccess(info: ResourceInfo, config: TaskConfig)
        fun onLoadFail(info: ResourceInfo, config: TaskConfig, e: Throwable?)
    }

    val monitors = CopyOnWriteArrayList<Monitor>()

    @JvmStatic
    fun registerMonitor(monitor: Monitor) {
        monitors.add(monitor)
    }
}
