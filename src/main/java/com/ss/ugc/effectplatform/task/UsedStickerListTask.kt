/*
 * Fetches the current user's used sticker list. A GET is sent to /user/usedSticker with the common
 * params plus any caller extras, and the reply is decoded as an EffectListResponse. On success,
 * the paths in effect_list and collection_list are filled. The task then notifies and removes the
 * listener under taskId itself on the executor, rather than passing the result to super.onSuccess
 * as the other network tasks here do.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.InputEventMonitor
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetRequest
import com.ss.ugc.effectplatform.model.BaseNetResponse
import com.ss.ugc.effectplatform.model.net.EffectListResponse
import com.ss.ugc.effectplatform.util.EffectPathUtil
import com.ss.ugc.effectplatform.util.EffectRequestUtil
import com.ss.ugc.effectplatform.util.UrlUtil

class UsedStickerListTask(
    private val config: EffectConfig,
    private val extraParams: Map<String, String>?,
    private val taskId: String
) : NetworkTask(
    config.networkClient.get(),
    config.jsonConverter,
    config.fileManager,
    taskId
) {
    override fun parseResponse(jsonConverter: InputEventMonitor, responseString: String): BaseNetResponse {
        return parseEffectListResponse(jsonConverter, responseString)
    }

    override fun onSuccess(startTime: Long, endTime: Long, totalTime: Long, response: BaseNetResponse) {
        // The cast relies on parseResponse always producing an EffectListResponse.
        onEffectListSuccess(startTime, endTime, totalTime, response as EffectListResponse)
    }

    override fun getErrorCode(): Int {
        return 10003
    }

    protected fun parseEffectListResponse(
        jsonConverter: InputEventMonitor,
        responseString: String
    ): EffectListResponse {
        return jsonConverter.jsonAdapter().fromJson(responseString, EffectListResponse::class.java)
    }

    protected fun onEffectListSuccess(
        startTime: Long,
        endTime: Long,
        totalTime: Long,
        result: EffectListResponse
    ) {
        // Inside this method extraParams means config.extraParam, which shadows the constructor
        // property of the same name used in createRequest.
        val extraParams = config.extraParam
        EffectPathUtil.fillEffectPath(extraParams, result.effect_list)
        EffectPathUtil.fillEffectPath(extraParams, result.collection_list)
        runOnExecutor {
            config.fileManager.getListener(taskId)?.onSuccess(result)
            // Removing the listener after notifying it means a later lookup under taskId finds
            // nothing.
            config.fileManager.removeListener(taskId)
        }
    }

    override fun createRequest(): NetRequest {
        val params = EffectRequestUtil.buildCommonParams(config).apply {
            extraParams?.let {
                // A null or empty extras map leaves the common params as built.
                if (it.isNotEmpty()) {
                    putAll(it)
                }
            }
        }
        val url = UrlUtil.buildUrl(
            params,
            config.hosts + config.apiPrefix + "/user/usedSticker"
        )
        return NetRequest(url, HTTPMethod.GET)
    }
}
