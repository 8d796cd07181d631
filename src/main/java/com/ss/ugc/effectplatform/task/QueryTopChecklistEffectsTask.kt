package com.ss.ugc.effectplatform.task

import belvanex.foundation.logger.AppLogger
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.InputEventMonitor
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetRequest
import com.ss.ugc.effectplatform.model.BaseNetResponse
import com.ss.ugc.effectplatform.model.ListSubscriptions
import com.ss.ugc.effectplatform.model.net.QueryTopChecklistEffectsResponse
import com.ss.ugc.effectplatform.util.EffectPathUtil
import com.ss.ugc.effectplatform.util.EffectRequestUtil
import com.ss.ugc.effectplatform.util.UrlUtil

/**
 * Queries the top checklist effects of one panel. It sends a GET with the common params plus
 * panel, an optional show_filtered_effects flag and caller extras, and decodes the reply as a
 * QueryTopChecklistEffectsResponse. On success, the local paths of bind_effects, effects and
 * collection are filled in before the result is handed to NetworkTask. Errors log the URL and are
 * then passed up unchanged.
 */
class QueryTopChecklistEffectsTask(
    private val config: EffectConfig,
    private val panel: String,
    private val showFilteredEffects: Boolean?,
    private val extraParams: Map<String, String>?,
    taskFlag: String
) : NetworkTask(
    config.networkClient.get(),
    config.jsonConverter,
    config.fileManager,
    taskFlag
) {

    override fun parseResponse(jsonConverter: InputEventMonitor, responseString: String): BaseNetResponse {
        return parseTopChecklistResponse(jsonConverter, responseString)
    }

    override fun onSuccess(startTime: Long, endTime: Long, totalTime: Long, response: BaseNetResponse) {
        // The cast holds only because parseResponse above always returns this type; change the two
        // together.
        onTopChecklistSuccess(startTime, endTime, totalTime, response as QueryTopChecklistEffectsResponse)
    }

    protected fun onTopChecklistSuccess(
        startTime: Long,
        endTime: Long,
        totalTime: Long,
        result: QueryTopChecklistEffectsResponse
    ) {
        EffectPathUtil.fillEffectPath(config.extraParam, result.data?.bind_effects)
        EffectPathUtil.fillEffectPath(config.extraParam, result.data?.effects)
        EffectPathUtil.fillEffectPath(config.extraParam, result.data?.collection)
        super.onSuccess(startTime, endTime, totalTime, result)
    }

    override fun onError(url: String?, responseString: String?, exceptionResult: ListSubscriptions) {
        AppLogger.log(TAG, "url fetch error, $url")
        super.onError(url, responseString, exceptionResult)
    }

    protected fun parseTopChecklistResponse(
        jsonConverter: InputEventMonitor,
        responseString: String
    ): QueryTopChecklistEffectsResponse {
        return jsonConverter.jsonAdapter().fromJson(responseString, QueryTopChecklistEffectsResponse::class.java)
    }

    override fun createRequest(): NetRequest {
        val params = EffectRequestUtil.buildCommonParams(config)
            .apply {
                put("panel", panel)
                showFilteredEffects?.let {
                    // The Boolean is sent as "true" or "false", and a null leaves the parameter
                    // out entirely.
                    put("show_filtered_effects", showFilteredEffects.toString())
                }
                extraParams?.let {
                    // Extras are added last, so a duplicate key such as "panel" replaces the value
                    // set above.
                    putAll(it)
                }
            }

        // Hosts, apiPrefix and the path are joined with no separator added, so the configured
        // values must already fit together.
        val url = UrlUtil.buildUrl(params, config.hosts + config.apiPrefix + "/topchecklist/effects")
        val request = NetRequest(url, HTTPMethod.GET)
        return request
    }

    companion object {
        private var TAG = "QueryTopChecklistEffectsTask"
    }
}
