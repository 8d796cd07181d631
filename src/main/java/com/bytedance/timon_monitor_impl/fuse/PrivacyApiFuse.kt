/*
 * Screens API calls made before privacy consent, and either reports them or cuts them short in the
 * pipeline. preInvoke and postInvoke first check for consent through isPrivacyApiBlocked and then
 * the launch-monitor switch, and skip all work if either says so. preInvoke reads ApiCallInfo from
 * the registry under its read lock. Before the call, only api id 101303 is examined: when
 * ContextUtils.checkProcessReplacement asks to stop, an ApiResult carrying the reasons is
 * registered and false is returned. After the call, the ids in importanceReasons and id 10000003
 * cause background reports to timon_major_issue.
 */
package com.bytedance.timon_monitor_impl.fuse

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.pipeline.ProcessValidateSystem
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.cache.BackgroundExecutor
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.scene.ScenesDetector
import com.bytedance.timonbase.utils.ContextUtils
import org.json.JSONObject
import kotlin.concurrent.withLock

class PrivacyApiFuse : TimonSystem {
    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // 已同意隐私政策时直接放行
        if (isPrivacyApiBlocked()) {
            return true
        }

        // The read lock guards the components map, and the non-null cast throws if no ApiCallInfo
        // was registered.
        val apiCallInfo: ApiCallInfo = entity.lock.readLock().withLock { entity.components[ApiCallInfo::class] as ApiCallInfo }
        val apiId = apiCallInfo.apiId

        if (apiId != 101303) {
            return true
        }

        //拦截总电闸
        if (!TimonRuntime.isLaunchMonitorEnabled) {
            return true
        }
        // The second element is a list of reasons, and only its first entry, when present, is
        // described in the report.
        val (needStop, reason) = ContextUtils.checkProcessReplacement()
        if (needStop) {
            // 未注册隐私政策同意状态时上报问题
            if (ScenesDetector.privacyChecker == null) {
                // The Throwable is built here on the calling thread rather than inside the
                // executor task, so its stack trace shows the API caller.
                val exception = Throwable("未注册隐私政策同意状态自动替换")
                BackgroundExecutor.execute {
                    val data = JSONObject()
                    val attachData = JSONObject()
                    data.put("api_id", apiId.toString())
                    data.put("issue_type", "leakage_error")
                    data.put("stack_trace", exception.stackTrace.joinToString("\n"))
                    if (reason.size >= 1) {
                        data.put("replaceProcess", ProcessValidateSystem.describeProcess(reason.get(0)))
                    }
                    ReportHelper.report(
                        "timon_major_issue",
                        data,
                        null,
                        attachData = attachData
                    )
                }
                TimonLogger.logError("ProcessUtils", "未注册隐私政策同意状态自动替换")
            }
            // This is registered whether or not a privacy checker exists, with the whole reason
            // list as the result value.
            entity.register(ApiResult(true, reason))
            return false
        }
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val apiCallInfo: ApiCallInfo = entity.lock.readLock().withLock { entity.components[ApiCallInfo::class] as ApiCallInfo }
        val apiId = apiCallInfo.apiId

        // 已同意隐私政策时直接放行
        if (isPrivacyApiBlocked()) {
            return true
        }

        //拦截总电闸
        if (!TimonRuntime.isLaunchMonitorEnabled) {
            return true
        }

        // Ids 10000001 and 10000002 are both reported and logged, with their mapped label put in
        // front of the issue text.
        if (importanceReasons.keys.contains(apiId)) {
            val exception = Throwable("在隐私弹窗前不可使用")
            BackgroundExecutor.execute {
                val data = JSONObject()
                val attachData = JSONObject()
                data.put("api_id", apiId.toString())
                data.put("issue_type", importanceReasons[apiId] + "在隐私弹窗前不可使用")
                data.put("stack_trace", exception.stackTrace.joinToString("\n"))
                ReportHelper.report(
                    "timon_major_issue",
                    data,
                    null,
                    attachData = attachData
                )
            }
            TimonLogger.logError("ProcessUtils", importanceReasons[apiId] + "在隐私弹窗前不可使用")
        }
        // Unlike the mapped ids, this id is only reported and not logged, and is_main is added
        // only when an application object is present.
        if (apiId == 10000003) {
            val exception = Throwable("importance 隐私弹窗前使用")
            BackgroundExecutor.execute {
                val data = JSONObject()
                val attachData = JSONObject()
                data.put("api_id", apiId.toString())
                data.put("issue_type", "importance 隐私弹窗前使用")
                data.put("stack_trace", exception.stackTrace.joinToString("\n"))
                TimonRuntime.application?.let{
                    data.put("is_main", ContextUtils.isMainProcess(it))
                }
                ReportHelper.report(
                    "timon_major_issue",
                    data,
                    null,
                    attachData = attachData
                )
            }
        }
        // postInvoke always returns true here, so it only reports and never alters the outcome.
        return true
    }

    override fun name() = "ClarkeTechSystem"

    companion object {
        val importanceReasons = mapOf(
            10000001 to "importanceReasonComponent",
            10000002 to "importanceReasonPid"
        )

        /**
         * Returns false while no privacy checker is registered, so consent counts as not given
         * until one is set; otherwise it returns ScenesDetector.isPrivacyAgreed.
         */
        fun isPrivacyApiBlocked(): Boolean {
            if (ScenesDetector.privacyChecker == null) {
                return false
            }
            return ScenesDetector.isPrivacyAgreed()
        }
    }
}
