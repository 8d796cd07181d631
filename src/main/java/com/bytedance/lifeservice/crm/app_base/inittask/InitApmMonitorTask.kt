/*
 * Start-up task that builds an ApmInitTask, initialises it with the application context and then
 * calls startWhenReady. Initialisation comes first, and the time taken is logged.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * No state is kept, so each run creates a fresh ApmInitTask.
 */
class InitApmMonitorTask : InitTask() {
    override fun run() {
        LsLog.info(TAG, "InitApmMonitorTask start")
        val startTime = System.currentTimeMillis()
        initApmMonitor()
        LsLog.info(TAG, "InitApmMonitorTask end, time=" + (System.currentTimeMillis() - startTime) + " ms")
    }

    private fun initApmMonitor() {
        val initTask = ApmInitTask()
        initTask.initApm(AppContextManager.getApplicationContext())
        initTask.startWhenReady()
    }

    companion object {
        private const val TAG = "InitTask"
    }
}
