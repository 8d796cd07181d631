/*
 * Fetches effect data by id with an HTTP GET and decodes the body into an EffectListResponse.
 * buildRequest makes the URL from the common parameters, any extra parameters and the ids encoded
 * as JSON. parseResponse and onResponse each pass to an open hook. The effect list is processed
 * before the base class handles the response.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.JsonConverter
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetRequest
import com.ss.ugc.effectplatform.model.net.EffectListResponse
import com.ss.ugc.effectplatform.util.EffectRequestUtil
import com.ss.ugc.effectplatform.util.EffectUtils
import com.ss.ugc.effectplatform.util.NetworkUtils

class EffectListTask constructor(private val config: EffectConfig, private val effectIds: List<String>?, taskFlag: String, private val extraParams: Map<String, String>?)
    : NetworkTask<EffectListResponse>(config.networkClient.value, config.jsonConverter, config.fileManager, taskFlag) {

    override fun buildRequest(): NetRequest {
        val commonParams: MutableMap<String, String> = EffectRequestUtil.getCommonParams(config)
        // The extra parameters are merged after the common ones, so a key present in both takes
        // the extra value.
        extraParams?.let {
            commonParams.putAll(extraParams)
        }

        // All ids are sent as one JSON-encoded parameter. If the ids are null, no converter is set
        // or encoding returns null, the parameter is left out.
        effectIds?.let {
            config.jsonConverter?.let { converter ->
                converter.converter.toJson(effectIds)?.let {
                    commonParams["effect_ids"] = it
                }
            }
        }

        // The URL is hosts, then apiPrefix, then the fixed path, with every collected parameter
        // added by NetworkUtils.
        return NetRequest(NetworkUtils.buildRequestUrl(
            commonParams, config.hosts + config.apiPrefix + "/v3/effect/list"
        ), HTTPMethod.GET)

    }

    override fun parseResponse(jsonConverter: JsonConverter, responseString: String): EffectListResponse? {
        return parseEffectList(jsonConverter, responseString)
    }

    /**
     * This is the hook for decoding; by default it decodes the whole body as an
     * EffectListResponse.
     */
    protected open fun parseEffectList(jsonConverter: JsonConverter, responseString: String): EffectListResponse? {
        return jsonConverter.converter.fromJson(responseString, EffectListResponse::class.java)
    }

    override fun onResponse(statusCode: Long, logId: Long, requestTime: Long, result: EffectListResponse) {
        handleEffectList(statusCode, logId, requestTime, result)
    }

    /**
     * The effects in the list are processed with config.extraParam before the base class sees the
     * response, so later handling gets the processed list.
     */
    protected open fun handleEffectList(statusCode: Long, logId: Long, requestTime: Long, result: EffectListResponse) {
        EffectUtils.processEffects(config.extraParam, result.effect_list)
        super.onResponse(statusCode, logId, requestTime, result)
    }
}
