/*
 * Decides whether an API call in the ApiCallInfo pipeline stage is marked for skipping. Both hooks
 * read the ApiCallInfo component under the registry's read lock, then ask ApiFineController for
 * the fine rules matching the call's api id and parameters and test each rule against the
 * application. They return true when no application is set or no rule matched, and false when any
 * rule matched.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import android.app.Application
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.finecontrol.ApiFineController
import com.bytedance.timonbase.TimonRuntime

@PipelineStages(stages = [ApiCallInfo::class])
class BasicSkipFilterSystem : TimonSystem {

    companion object {
    }

    private val config by lazy { ApiFineController }


    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // The read lock covers only the component lookup and is released in finally even if
        // getComponent throws, so rule matching runs without holding it.
        val rlock = entity.lock.readLock()
        rlock.lock()
        val apiCallInfo: ApiCallInfo = try {
            entity.getComponent<ApiCallInfo>()
        } finally {
            rlock.unlock()
        }

        val app = TimonRuntime.application
        // A missing application short-circuits to true, so passesSkipFilter is never called
        // without an app.
        return app == null || !passesSkipFilter(apiCallInfo, app)
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val rlock = entity.lock.readLock()
        rlock.lock()
        val apiCallInfo: ApiCallInfo = try {
            entity.getComponent<ApiCallInfo>()
        } finally {
            rlock.unlock()
        }
        val app = TimonRuntime.application
        return app == null || !passesSkipFilter(apiCallInfo, app)
    }

    private fun passesSkipFilter(apiCallInfo: ApiCallInfo, app: Application): Boolean {
        var skip = false
        // 任一规则匹配则跳过；出错时返回已得到的结果
        runCatching {
            for (rule in config.fineRules(apiCallInfo.apiId, apiCallInfo.parameters)) {
                // Once skip is true, the short-circuit || stops calling matches for the remaining
                // rules, though the loop still walks them.
                skip = skip || config.matches(apiCallInfo.apiId, app, rule)
            }
        }
        return skip
    }

    override fun name(): String = "BasicSkipFilterSystem"
}
