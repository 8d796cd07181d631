/*
 * Handles reflective calls by mapping the reflected Method to a registered api id and attaching it
 * as IndexPipelineData. Both stages share lookupHandle. A reflective call with no known id returns
 * false, while a call that is not reflective always passes. postInvoke repeats the lookup only
 * when preInvoke left no IndexPipelineData.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.sdk.config.ApiConfigRegistry
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.IndexPipelineData
import java.lang.reflect.Method

@PipelineStages(stages = [ApiCallInfo::class])
class ReflectParserSystem : TimonSystem {
    override fun name() = "ReflectParser"

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val apiCall = entity.lockedComponent<ApiCallInfo>()
        return if (apiCall.isReflection) {
            // If the lookup finds nothing, the elvis returns false before register runs, so
            // nothing is added.
            entity.register(lookupHandle(apiCall) ?: return false)
            true
        } else {
            true
        }
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val apiCall = entity.lockedComponent<ApiCallInfo>()
        return if (apiCall.isReflection) {
            // An index registered during preInvoke is reused, which skips a second registry
            // lookup.
            if (entity.locked { containsKey(IndexPipelineData::class) }) {
                true
            } else {
                lookupHandle(apiCall)?.let {
                    entity.register(it)
                } ?: return false
                true
            }
        } else {
            true
        }
    }

    companion object {
        fun lookupHandle(apiCall: ApiCallInfo): IndexPipelineData? {
            // resolves the api id registered for the reflected method, if any
            val thisOrClass = apiCall.thisOrClass
            if (thisOrClass != null && thisOrClass is Method) {
                // The key is the declaring class's full name, a dot, then the method name, for
                // example "com.x.Foo.bar". Overloads therefore share one key.
                val realName = thisOrClass.declaringClass.name + "." + thisOrClass.name
                // The lookup has two steps: the name goes to an entry in apiIdMap, and that entry
                // goes through mapApiId. A miss at either step gives null.
                return ApiConfigRegistry.mapApiId(ApiConfigRegistry.apiIdMap()[realName])?.let { id ->
                    IndexPipelineData(id)
                }
            }
            return null
        }
    }
}
