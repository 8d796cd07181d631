/*
 * Saves the params map as JSON in the config's local cache under the key "updatetime", then tells
 * the fileManager listener registered under the task id how it went. These listener calls are
 * posted through runOnExecutor, so they run on the Dispatcher rather than inside doRun. Success,
 * failure and cancel each remove that listener afterwards.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.collections.ThreadSafeMap
import belvanex.foundation.concurrent.getValue
import belvanex.foundation.logger.AppLogger
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.model.ExceptionResult

class WriteUpdateTagTask(
        private val effectConfig: EffectConfig,
        mTaskId: String,
        private val params: ThreadSafeMap<String, String>?
) : BaseTask(mTaskId) {
    private val taskId2 = mTaskId

    companion object

    override fun doRun() {
        val map = HashMap<String, String>()
        // With null params, the empty map is converted.
        params?.apply {
            map.putAll(params)
        }
        try {
            var updateString: String? = null
            effectConfig.jsonConverter?.   let {
                updateString = it.getConverter().toJson(map)
            }
            // With no converter, nothing is saved, but saveUpdateTime still reports success.
            updateString?.apply {
                val localCache = effectConfig.localCache.getValue()
                localCache?.save("updatetime", this)
            }

            saveUpdateTime()
        } catch (e: Exception) {
            reportError(ExceptionResult(e))
            AppLogger.log("WriteUpdateTagTask", e.toString())

        }
    }


    private fun saveUpdateTime() {
        runOnExecutor {
            val entry = effectConfig.fileManager.getListener(taskId2)
            entry?.onSuccess("")
            effectConfig.fileManager.removeListener(taskId2)
        }
    }

    /**
     * Cancel sends nothing to the listener and only removes it.
     */
    override fun doCancel() {
        runOnExecutor {
            effectConfig.fileManager.removeListener(taskId2)
        }
    }

    private fun reportError(errorObj: ExceptionResult) {
        runOnExecutor {
            val entry = effectConfig.fileManager.getListener(taskId2)
            entry?.onFail( null, errorObj)

            effectConfig.fileManager.removeListener(taskId2)
        }
    }

}
