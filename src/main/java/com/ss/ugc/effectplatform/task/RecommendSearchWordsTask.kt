/*
 * Fetches recommended search words with a GET to /search/recommend that carries only the common
 * params. The reply is decoded into a RecommendSearchWordsResponse. With no onSuccess override,
 * the NetworkTask base delivers it unchanged.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.InputEventMonitor
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetRequest
import com.ss.ugc.effectplatform.model.BaseNetResponse
import com.ss.ugc.effectplatform.model.net.RecommendSearchWordsResponse
import com.ss.ugc.effectplatform.util.EffectRequestUtil
import com.ss.ugc.effectplatform.util.UrlUtil

class RecommendSearchWordsTask(
    private val config: EffectConfig,
    taskFlag: String
) :
    NetworkTask(
        config.networkClient.get(),
        config.jsonConverter,
        config.fileManager,
        taskFlag
    ) {

    override fun parseResponse(jsonConverter: InputEventMonitor, responseString: String): BaseNetResponse {
        return parseRecommendSearchWordsResponse(jsonConverter, responseString)
    }

    override fun getErrorCode(): Int {
        // 10003 is handed to the base as this task's error code, the same value
        // UsedStickerListTask returns.
        return 10003
    }


    protected fun parseRecommendSearchWordsResponse(
        jsonConverter: InputEventMonitor,
        responseString: String
    ): RecommendSearchWordsResponse {
        return jsonConverter.jsonAdapter().fromJson(responseString, RecommendSearchWordsResponse::class.java)
    }

    override fun createRequest(): NetRequest {
        val params = EffectRequestUtil.buildCommonParams(config)
        val url = UrlUtil.buildUrl(params, config.hosts + config.apiPrefix + "/search/recommend")
        return NetRequest(url, HTTPMethod.GET)
    }
}
