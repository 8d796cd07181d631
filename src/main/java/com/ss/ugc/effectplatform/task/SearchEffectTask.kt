/*
 * Searches a panel's effects by keyword, one page at a time. The GET to /search carries panel,
 * keyword, cursor and a count taken from searchParam, plus any extras. The reply is decoded as a
 * SearchEffectResponse. On success, paths in effect_list, collection_list and bind_effects are
 * filled for this panel before NetworkTask receives the result. 10014 is reported as this task's
 * error code.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.InputEventMonitor
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetRequest
import com.ss.ugc.effectplatform.model.BaseNetResponse
import com.ss.ugc.effectplatform.model.net.SearchEffectResponse
import com.ss.ugc.effectplatform.util.EffectPathUtil
import com.ss.ugc.effectplatform.util.EffectRequestUtil
import com.ss.ugc.effectplatform.util.UrlUtil

class SearchEffectTask(
    private val config: EffectConfig,
    private val panel: String,
    private val keyword: String,
    private val searchParam: Int,
    private val cursor: Int,
    private val extraParams: Map<String, String>?,
    taskFlag: String
) : NetworkTask(
    config.networkClient.get(),
    config.jsonConverter,
    config.fileManager,
    taskFlag
) {

    override fun parseResponse(jsonConverter: InputEventMonitor, responseString: String): BaseNetResponse {
        return parseSearchEffectResponse(jsonConverter, responseString)
    }

    override fun onSuccess(startTime: Long, endTime: Long, totalTime: Long, response: BaseNetResponse) {
        // The cast depends on parseResponse returning a SearchEffectResponse for every reply.
        onSearchEffectSuccess(startTime, endTime, totalTime, response as SearchEffectResponse)
    }

    override fun getErrorCode(): Int {
        return 10014
    }


    protected fun onSearchEffectSuccess(
        startTime: Long,
        endTime: Long,
        totalTime: Long,
        result: SearchEffectResponse
    ) {
        // The panel-aware variant is used here, unlike the other tasks, so the same effect can
        // resolve to a path that depends on the panel.
        EffectPathUtil.fillPanelEffectPath(config.extraParam, panel, result.effect_list)
        EffectPathUtil.fillPanelEffectPath(config.extraParam, panel, result.collection_list)
        EffectPathUtil.fillPanelEffectPath(config.extraParam, panel, result.bind_effects)
        super.onSuccess(startTime, endTime, totalTime, result)
    }

    protected fun parseSearchEffectResponse(
        jsonConverter: InputEventMonitor,
        responseString: String
    ): SearchEffectResponse {
        return jsonConverter.jsonAdapter().fromJson(responseString, SearchEffectResponse::class.java)
    }

    override fun createRequest(): NetRequest {
        val params = EffectRequestUtil.buildCommonParams(config)
            .apply {
                put("panel", panel)
                put("keyword", keyword)
                put("cursor", cursor.toString())
                // searchParam is sent as count: cursor 40 and searchParam 20 produce cursor=40 and
                // count=20.
                put("count", searchParam.toString())
                extraParams?.let {
                    // Extras go in last and can overwrite panel, keyword, cursor or count set
                    // above.
                    putAll(it)
                }
            }
        val url = UrlUtil.buildUrl(params, config.hosts + config.apiPrefix + "/search")
        return NetRequest(url, HTTPMethod.GET)
    }
}
