/*
 * Pipeline stage that, before the API call runs, copies identifying values from the registry's
 * components into its PipelineConfig. It reads six components, taking the registry's read lock
 * separately for each one. ApiCallInfo and PipelineConfig are cast with no null check, so a
 * registry missing either one throws. The remaining four components are optional.
 */
package com.bytedance.timon_monitor_impl.fuse

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineConfig
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.IndexPipelineData
import com.bytedance.timon_monitor_api.pipeline.PipelineNameData
import com.bytedance.timon_monitor_api.pipeline.ValueHolder
import kotlin.concurrent.withLock

@PipelineStages(
    stages = [ApiCallInfo::class, PipelineConfig::class]
)
class ApmFuseAddonSystem : TimonSystem {
    override fun name(): String {
        return "ApmFuseAddonSystem"
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val pipelineName = entity.lock.readLock().withLock {
            entity.components[PipelineNameData::class] as? PipelineNameData
        }
        val apiCallInfo = entity.lock.readLock().withLock {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        val indexData = entity.lock.readLock().withLock {
            entity.components[IndexPipelineData::class] as? IndexPipelineData
        }
        val tokenHolder = entity.lock.readLock().withLock {
            entity.components[ValueHolder::class] as? ValueHolder
        }
        val config = entity.lock.readLock().withLock {
            entity.components[PipelineConfig::class] as PipelineConfig
        }
        val result = entity.lock.readLock().withLock {
            entity.components[ApiResult::class] as? ApiResult
        }
        // An index from IndexPipelineData takes priority over the id in ApiCallInfo.
        val apiId = indexData?.index ?: apiCallInfo.apiId
        // Stored as 1 or 0. A missing ApiResult counts as not intercepted.
        config["is_intercept"] = if (result?.isIntercept == true) 1 else 0
        config["pipeline_name"] = "TimonFusePipeline"
        config["api_id"] = apiId.toString()
        // Set even when there is no ValueHolder, in which case the stored value is null.
        config["token"] = tokenHolder?.value
        // Written only when the call was intercepted or a non-empty pipeline name exists. An
        // interception with no pipeline name therefore stores null.
        if (result?.isIntercept == true || !pipelineName?.name.isNullOrEmpty()) {
            config["fuse_system"] = pipelineName?.name
        }
        // preInvoke returns true on every path, while postInvoke returns false and changes
        // nothing.
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        return false
    }
}
