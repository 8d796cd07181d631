/*
 * Serves a panel's category effect list from the local cache instead of the network. It looks up a
 * cached stream by channel, panel, cursor and count, reads it as text and parses the JSON into a
 * QueryInfoStickerResponse. A valid response has its info sticker paths filled in and goes to the
 * listener registered under taskFlag. A missing stream, a parse failure or a response that fails
 * checkValue all lead to the error code 10004. Every outcome, cancel included, notifies and then
 * removes the listener inside runOnExecutor.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.concurrent.getValue
import belvanex.foundation.io.file.FileManager
import belvanex.foundation.logger.AppLogger
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.model.ListSubscriptions
import com.ss.ugc.effectplatform.model.net.QueryInfoStickerResponse
import com.ss.ugc.effectplatform.util.EffectPathUtil
import com.ss.ugc.effectplatform.util.Effect_Constants

/**
 * 根据 panel 返回本地缓存
 */
class FetchCategoryEffectCacheTask(
    private val config: EffectConfig,
    private val panel: String,
    private val cursor: Int?,
    private val count: Int?,
    private val taskFlag: String
) : BaseTask(taskFlag) {

    override fun doRun() {
        // Cursor and count are part of the key, so each page of the same panel is cached
        // separately; null values are passed to the key builder as they are.
        var cacheFile = config.cache.getValue()
            ?.queryToStream(Effect_Constants.getCategoryEffectCacheKey(config.channel, panel, cursor, count))

        cacheFile?.let {
            var response: QueryInfoStickerResponse? = null
            try {
                val json = FileManager.readText(it)
                response = config.jsonConverter?.jsonAdapter()?.fromJson(json, QueryInfoStickerResponse::class.java)
            } catch (e: Exception) {
                // A parse failure is only logged here; response stays null, so the check below
                // reports it as an error.
                AppLogger.log("FetchCategoryEffectCacheTask", "Json Parse Exception: $e")
            } finally {
                // The stream is closed whether reading and parsing succeeded or threw, and before
                // the result is judged.
                FileManager.close(it)
            }

            if (response != null && response.checkValue()) {
                postResponse(response)
            } else {
                postError(ListSubscriptions(10004))
            }

            // Returning here stops the error below from also firing once a stream was found.
            return
        }

        postError(ListSubscriptions(10004))
    }

    private fun postError(exceptionResult: ListSubscriptions) {
        runOnExecutor {
            config.fileManager.getListener(taskFlag)?.onFail(null, exceptionResult)
            config.fileManager.removeListener(taskFlag)
        }
    }

    private fun postResponse(response: QueryInfoStickerResponse?) {
        response?.run {
            // Paths are filled before the executor hop, so the listener only ever sees the filled
            // response.
            EffectPathUtil.fillInfoStickerPath(config.extraParam, data?.effects)
            EffectPathUtil.fillInfoStickerPath(config.extraParam, data?.collection)
            runOnExecutor {
                config.fileManager.getListener(taskFlag)?.onSuccess(this)
                config.fileManager.removeListener(taskFlag)
            }
        }
    }

    override fun doCancel() {
        runOnExecutor {
            // Cancelling only drops the listener; it is not told of the cancel.
            config.fileManager.removeListener(taskFlag)
        }
    }
}
