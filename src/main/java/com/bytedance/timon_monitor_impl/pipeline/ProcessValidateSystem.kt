/*
 * Checks, after a monitored API call, whether the process entry the app would see for one API id
 * matches what the system ActivityManager reports for the current process. postInvoke reads the
 * ApiCallInfo component under the registry's read lock and consults a remote config switch. It
 * then compares the entry from ContextUtils with the live system entry field by field. A mismatch
 * is reported on a background thread and logged. preInvoke does nothing, and both hooks return
 * true, so this system never blocks the call.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.app.ActivityManager
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallStage
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.fuse.PrivacyApiFuse
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.cache.BackgroundExecutor
import com.bytedance.timonbase.config.ConfigStore
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.utils.ContextUtils
import org.json.JSONObject
import kotlin.concurrent.read

@PipelineStages(stages = [ApiCallStage::class])
class ProcessValidateSystem : TimonSystem {

    /**
     * Runs only when the fuse is enabled and the call's apiId is 101303; every other case falls
     * straight through to returning true.
     */
    override fun postInvoke(entity: ComponentRegistry): Boolean {
        if (PrivacyApiFuse.isFuseEnabled()) {
            val apiCallInfo = entity.lock.read { entity.components[ApiCallInfo::class] as ApiCallInfo }
            val id = apiCallInfo.apiId
            if (id == 101303) {
                val json = ConfigStore.getJsonObject("timon_config","runningprocessreport")
                // Stays false when the config object or its "enable" key is absent, so the check
                // is opt-in.
                var enable = false
                json?.let {
                    it.get("enable")?.let {
                        enable = it.asBoolean
                    }
                }
                if (enable){
                    val runningAppProcessInfoPair = ContextUtils.getRunningAppProcesses()
                    val pid = android.os.Process.myPid()
                    // Picks this process's entry from the list returned by ContextUtils, or null
                    // if the current pid is not in it.
                    val replaceProcess = runningAppProcessInfoPair.second.firstOrNull {
                        it.pid == pid
                    }
                    val activityManager = entity.lock.read {
                        entity.components[ApiCallInfo::class] as ApiCallInfo
                    }.activityManager as ActivityManager
                    // In test mode the entry's name is overwritten, so the comparison below fails
                    // and the report path can be exercised.
                    if (testMode && replaceProcess != null) {
                        replaceProcess.processName = "Timon_TEST"
                    }
                    // Queries the system directly; a null list or no entry for this pid means
                    // nothing is compared or reported.
                    activityManager.runningAppProcesses?.apply {
                        val findProcess = this.firstOrNull {
                            it.pid == pid
                        }
                        findProcess?.let {
                            // The pkgList check counts as equal when replaceProcess or its pkgList
                            // is null. The next line then turns a null replaceProcess into a
                            // mismatch, so a missing entry is always reported.
                            var compareResult = replaceProcess?.processName == it.processName && (replaceProcess?.pkgList?.contentEquals(it.pkgList) ?: true)
                            compareResult = compareResult && (replaceProcess != null && replaceProcess.importance == it.importance && replaceProcess.importanceReasonCode == it.importanceReasonCode)
                            compareResult = compareResult && (replaceProcess != null && replaceProcess.uid == it.uid && replaceProcess.lru == it.lru && replaceProcess.lastTrimLevel == it.lastTrimLevel)
                            if (!compareResult) {
                                // The report is built off the calling thread; describeProcess
                                // turns a null entry into an empty string.
                                BackgroundExecutor.execute {
                                    val eventJson = JSONObject()
                                    val extJson = JSONObject()
                                    eventJson.put("api_id", id.toString())
                                    eventJson.put("issue_type", "replace_error")
                                    eventJson.put("replaceProcess", describeProcess(replaceProcess))
                                    eventJson.put("originProcess", describeProcess(it))
                                    ReportHelper.report("timon_major_issue", eventJson, null, extJson)
                                }
                                TimonLogger.logError("ProcessUtil", "runningappprocesses出现替换错误")
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    override fun preInvoke(entity: ComponentRegistry) = true

    override fun name() = "ValidateSystem"

    companion object {
        private var testMode = false

        /**
         * Builds a comma-separated summary of exactly the fields compared above, with pkgList
         * joined by a full-width bar; null gives an empty string.
         */
        fun describeProcess(info: ActivityManager.RunningAppProcessInfo?): String {
            return if (null == info) {
                ""
            } else {
                "processName:${info.processName}" +
                        ",pkgList:${info.pkgList.joinToString("｜")}" +
                        ",importance:${info.importance}" +
                        ",importanceReasonCode:${info.importanceReasonCode}" +
                        ",pid:${info.pid}" +
                        ",uid:${info.uid}" +
                        ",lru:${info.lru}" +
                        ",lastTrimLevel:${info.lastTrimLevel}"
            }
        }
    }
}
