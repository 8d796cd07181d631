/*
 * Caches clipboard text read by calls with API id 101803 or 101804 once the call has returned.
 * postInvoke takes the ApiCallInfo from the component registry, and collectClipboard checks the id
 * and reads the ApiResult. cacheContent then puts each piece of text into the clipboard cache that
 * SensitiveCacheRegistry returns. postInvoke returns true on every path.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.content.ClipData
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.sensitive.detect.cacher.ISensitiveContentCache
import com.bytedance.timonbase.sensitive.detect.cacher.CacheEntry
import com.bytedance.timonbase.sensitive.detect.cacher.SensitiveCacheRegistry

@PipelineStages(stages = [ApiCallInfo::class])
class SensitiveContentCacheSystem : TimonSystem {
    companion object {
        const val TAG = "SensitiveContentCacheSystem"
    }

    override fun name() = TAG

    /**
     * Returns true even when no ApiCallInfo is registered, so a missing component only skips the
     * collection step.
     */
    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val apiCallInfo = entity.getSafe(ApiCallInfo::class) ?: return true
        collectClipboard(apiCallInfo, entity)
        return true
    }

    private fun collectClipboard(apiCallInfo: ApiCallInfo?, entity: ComponentRegistry) {
        // Only these two ids are collected; any other id, or a null apiCallInfo, leaves the method
        // without reading the result.
        if (apiCallInfo?.id == 101803 || apiCallInfo?.id == 101804) {
            val result = entity.getSafe(ApiResult::class) ?: return
            val content = result.value
            // The CharSequence case caches one entry and returns, so the ClipData branch is only
            // reached for other value types.
            if (content is CharSequence) {
                cacheContent(ISensitiveContentCache.Type.CLIPBOARD, result.value.toString())
                return
            }
            if (content is ClipData) {
                val itemCount = content.itemCount
                // Each item with text becomes its own entry: a ClipData of three items whose
                // second has null text stores two entries.
                for (i in 0 until itemCount) {
                    val clipData = content.getItemAt(i)
                    clipData.text?.let {
                        cacheContent(ISensitiveContentCache.Type.CLIPBOARD, it.toString())
                    }
                }
            }
        }
    }

    private fun cacheContent(type: ISensitiveContentCache.Type, content: String) {
        // getCache may return null, in which case the content is dropped silently.
        val  cache = SensitiveCacheRegistry.getCache(type)
        cache?.put(CacheEntry(content))
    }
}
