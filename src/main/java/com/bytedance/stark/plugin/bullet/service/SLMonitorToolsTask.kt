/*
 * Registers an SLMonitorDebugTools instance with the monitor debug-tools registry when the
 * auto-init framework calls onInit.
 */
package com.bytedance.stark.plugin.bullet.service

import android.content.Context
import com.bytedance.android.monitorV2.MonitorDebugToolsRegistry
import com.bytedance.ies.stark.framework.service.IAutoInitTask
import com.bytedance.stark.plugin.bullet.monitor.SLMonitorDebugTools

class SLMonitorToolsTask: IAutoInitTask {
    override fun onInit(context: Context) {

        MonitorDebugToolsRegistry.getInstance().register(SLMonitorDebugTools())
    }
}
