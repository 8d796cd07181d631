/*
 * Both reports only write a log line tagged BulletMonitor that holds the context's bid and session
 * id. reportMetrics also adds the monitor context's load stage and events in their string form.
 */
package com.bytedance.ies.bullet.service.monitor.common

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.service.base.BulletLogger

/** The container's perf reports: a page's stage and its metrics (load stage, marked events). */
object BulletMonitor {
    @JvmStatic
    fun reportStage(context: BulletContext, stage: String) {
        BulletLogger.printLog("stage $stage of ${context.bid}/${context.sessionId}", tag = "BulletMonitor")
    }

    @JvmStatic
    fun reportMetrics(context: BulletContext) {
        val monitor = context.monitorContext
        BulletLogger.printLog("metrics of ${context.bid}/${context.sessionId}: stage=${monitor.loadStage}, events=${monitor.events}", tag = "BulletMonitor")
    }
}
