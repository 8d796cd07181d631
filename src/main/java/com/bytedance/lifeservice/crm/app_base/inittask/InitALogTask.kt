/*
 * Start-up task that sets up ALog from the application context and turns on its debug mode only in
 * local test builds. It then registers a cloud-message consumer that, when asked for logs over a
 * time range, flushes ALog, waits, and returns the matching log files. The consumer's result call
 * reports on whatever list the last collection stored, so collection has to run before the result
 * is read.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.monitor.cloudmessage.entity.ConsumerResult
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.ALogConfig
import org.json.JSONObject

@Suppress("SpellCheckingInspection")
class InitALogTask : InitTask() {
    override fun run() {
        LsLog.info(TAG, "InitALogTask start")
        val startTime = System.currentTimeMillis()
        initALog()
        LsLog.info(TAG, "InitALogTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun initALog() {
        // The builder receives two sizes in bytes: 20 MiB (20971520) and 2 MiB (2097152).
        ALog.init(
            ALogConfig.a_2(AppRuntimeState.context)
                .a(20 * 1024 * 1024)
                .b(2 * 1024 * 1024)
                .a()
        )
        ALog.setDebug(LocalTestUtils.isLocalTest())
        registerCloudMessage()
    }

    private fun registerCloudMessage() {
        com.monitor.cloudmessage.CloudMessageManager.registerConsumer(ALogFileConsumer())
    }

    private class ALogFileConsumer : com.monitor.cloudmessage.callback.LogFileConsumer {
        /**
         * Shared between the two callbacks: set by collectLogFiles and read by getConsumerResult.
         */
        private var logFiles: List<String>? = null
        override fun collectLogFiles(startTimeInMills: Long, endTimeInMills: Long, params: JSONObject): List<String> {
            // When start is not before end, no collection happens and the list stored by an
            // earlier call is returned.
            if (startTimeInMills < endTimeInMills) {
                ALog.asyncFlush()
                // give the asynchronous flush time to finish before collecting the files
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                logFiles = ALog.getALogFiles(startTimeInMills, endTimeInMills)
            }
            return logFiles!!
        }

        override fun getConsumerResult(): ConsumerResult {
            // Succeeds only if the stored list exists and holds at least one file; an empty list
            // reports failure.
            val success = logFiles != null && logFiles!!.isNotEmpty()
            return ConsumerResult.build(success, if (success) "" else "alog file not get", null)
        }
    }

    companion object {
        private const val TAG = "InitTask"
    }
}
