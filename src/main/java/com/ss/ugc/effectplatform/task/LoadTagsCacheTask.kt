/*
 * Reads a string map cached as JSON under the fixed key "updatetime" and hands it to the listener
 * registered under taskId. A missing cached value fails with code 10009. A missing converter or a
 * null parse result fails with an IllegalStateException. An exception thrown while parsing is
 * wrapped and reported. Every path notifies, then removes the listener on the executor.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.concurrent.getValue
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.model.ListSubscriptions

import java.util.HashMap

class LoadTagsCacheTask(
    private val config: EffectConfig,
    private val taskId: String
) : BaseTask(taskId) {

    override fun doRun() {
        val cacheKey = "updatetime"
        val json = config.cache.getValue()?.queryToValue(cacheKey)
        if (json == null) {
            postError(ListSubscriptions(10009))
            return
        }

        try {
            // The cast to HashMap<String, String> is unchecked because of type erasure, so a
            // non-string value in the JSON only fails later, where it is read.
            val tagMap: HashMap<String, String>? = config.jsonConverter?.jsonAdapter()
                ?.fromJson(json, HashMap::class.java) as HashMap<String, String>?

            tagMap?.let {
                postTagsCache(it)
            } ?: postError(
                ListSubscriptions(IllegalStateException("local file destroy"))
            )
        } catch (e: Exception) {
            postError(ListSubscriptions(e))
        }
    }

    private fun postTagsCache(tagsCacheMap: HashMap<String, String>) {
        runOnExecutor {
            config.fileManager.getListener(taskId)?.onSuccess(tagsCacheMap)
            config.fileManager.removeListener(taskId)
        }
    }

    override fun doCancel() {
        runOnExecutor {
            config.fileManager.removeListener(taskId)
        }
    }

    private fun postError(e: ListSubscriptions) {
        runOnExecutor {
            config.fileManager.getListener(taskId)?.onFail(null, e)
            config.fileManager.removeListener(taskId)
        }
    }
}
