/*
 * Fetches one page of inspiration-feed effects with an HTTP GET and turns the JSON reply into an
 * InspirationFeedEffectsResponse. The NetworkTask base runs the flow: it uses buildRequest for the
 * request, parseResponse on the reply body, then onSuccess or onFailure. On success the reply's
 * responseData is saved under the config's extraParam before the base handler runs. On failure the
 * URL is logged first.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.logger.AppLogger
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.JsonConverter
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetworkClient
import com.ss.ugc.effectplatform.bridge.network.NetworkRequest
import com.ss.ugc.effectplatform.model.ExceptionResult
import com.ss.ugc.effectplatform.util.CommonParamsUtil
import com.ss.ugc.effectplatform.util.ResponseDataUtil
import com.ss.ugc.effectplatform.util.UrlUtil

/**
 * The client in effectConfig is cast to NetworkClient when the task is built, so any other type
 * there makes construction throw.
 */
class FetchInspirationFeedEffectsTask(private val effectConfig: EffectConfig,
                                      private val host: String,
                                      private val inspirationCategory: Int,
                                      private val count: Int,
                                      private val insertAwemeIds: String?,
                                      private val enterFrom: String?,
                                      private val extraParams: Map<String, String>?,
                                      taskFlag: String)
    : NetworkTask<com.ss.ugc.effectplatform.model.net.InspirationFeedEffectsResponse>(effectConfig.networkClient.get() as NetworkClient,
        effectConfig.jsonConverter,
        effectConfig.fileManager,
        taskFlag) {

    override fun parseResponse(jsonConverter: JsonConverter, responseString: String): com.ss.ugc.effectplatform.model.net.InspirationFeedEffectsResponse {
        return convertResponse(jsonConverter, responseString)
    }

    override fun onSuccess(startTime: Long,
                           endTime: Long,
                           timestamp: Long,
                           result: com.ss.ugc.effectplatform.model.net.InspirationFeedEffectsResponse) {
        // Saving comes before super.onSuccess, so the data is already stored when the base success
        // handling runs.
        ResponseDataUtil.save(effectConfig.extraParam, result.responseData)
        super.onSuccess(startTime, endTime, timestamp, result)
    }

    override fun onFailure(url: String, requestId: String, exceptionResult: ExceptionResult) {
        AppLogger.log(TAG, "url fetch error, $url")
        super.onFailure(url, requestId, exceptionResult)
    }

    protected fun convertResponse(jsonConverter: JsonConverter, responseString: String):
            com.ss.ugc.effectplatform.model.net.InspirationFeedEffectsResponse {
        return jsonConverter.converter.fromJson(responseString, com.ss.ugc.effectplatform.model.net.InspirationFeedEffectsResponse::class.java)
    }

    override fun buildRequest(): NetworkRequest {
        val commonParams = CommonParamsUtil.getCommonParams(effectConfig)
        // These keys are written after the common params, so they replace any common entry with
        // the same name.
        commonParams["inspiration_category"] = inspirationCategory.toString()
        commonParams["count"] = count.toString()
        // A null id list or entry source leaves the key out, or keeps a common-param value of the
        // same name.
        if (insertAwemeIds != null) {
            commonParams["insert_aweme_ids"] = insertAwemeIds
        }
        if (enterFrom != null) {
            commonParams["enter_from"] = enterFrom
        }
        // Extra params go in last and override everything above, so extraParams {"count":"5"} with
        // count 20 sends count=5.
        if (extraParams != null) {
            commonParams.putAll(extraParams)
        }
        val url = UrlUtil.buildUrl(commonParams, "$host/aweme/v1/inspiration/feed/")
        return NetworkRequest(url = url, method = HTTPMethod.GET)
    }

    companion object {
        private val TAG = "FetchInspirationFeedEffectsTask"
    }
}
