/*
 * Searches effects by keyword. buildRequest turns the search fields and any extra parameters into
 * a GET request on the search URL, and parseResponse reads the reply text as a
 * SearchEffectResponseV2 with the config's converter. Both override NetworkTask, which is built
 * from the config's network client, JSON converter and file manager together with the given flag.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.bridge.json.EffectJsonConverter
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetRequest
import com.ss.ugc.effectplatform.model.net.EffectListResponse
import com.ss.ugc.effectplatform.model.net.SearchEffectResponseV2
import com.ss.ugc.effectplatform.util.EffectUrlUtil
import com.ss.ugc.effectplatform.util.HTTPUtil

/**
 * 搜索特效 task2
 *  searchId: search_id
 *  keyword : 关键词
 *  count : 每页大小
 *  cursor : 分页位置
 */
class SearchEffectTask2(
        effectConfig: EffectConfig,
        private val searchId: String?,
        private val keyword: String,
        private val count: Int,
        private val cursor: Int,
        //附加参数
        private val extraParams: Map<String, String>?,
        taskFlag: String)
    : NetworkTask<SearchEffectResponseV2, EffectListResponse>(
        effectConfig.networkClient.get(),
        effectConfig.jsonConverter,
        effectConfig.fileManager,
        taskFlag
) {

    private val config = effectConfig

    override fun buildRequest(): NetRequest {
        // The common header map from the config is the base, and the search fields are added on
        // top of it.
        val header = HTTPUtil.generateRequestHeader(config)
        // search_id is added only when searchId is non-null.
        searchId?.apply {
            header["search_id"] = this
        }
        header["keyword"] = keyword
        header["cursor"] = cursor.toString()
        // Numbers go in as strings; for example, cursor 20 and count 10 become "20" and "10".
        header["count"] = count.toString()
        // extraParams are put in last, so an extra key named keyword, cursor, count or search_id
        // replaces the value set above.
        extraParams?.apply {
            header.putAll(this)
        }
        // Every entry of the map, the common header included, is passed to EffectUrlUtil.addParams
        // together with hosts + apiPrefix + "/search/effects".
        val url = EffectUrlUtil.addParams(header, config.hosts + config.apiPrefix + "/search/effects")
        return NetRequest(url, HTTPMethod.GET)
    }

    override fun parseResponse(jsonConverter: EffectJsonConverter, responseString: String): SearchEffectResponseV2 {
        return jsonConverter.getConverter().fromJson(responseString, SearchEffectResponseV2::class.java)
    }

    override fun getErrorCode(): Int {
        return 10014;
    }
}
