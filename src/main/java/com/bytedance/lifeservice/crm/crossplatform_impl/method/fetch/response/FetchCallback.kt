package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import org.json.JSONException
import org.json.JSONObject

/**
 * Exactly one of these three callbacks is expected per request; the chosen one decides the
 * front-end code.
 */
interface FetchCallback {

    /**
     * @param raw 原始数据
     * @param rawStatusCode 原始http状态码
     * @param responseHeader 原始resp返回头
     * @param response 原始resp返回体
     * 前端code为1
     */
    @Throws(JSONException::class)
    fun onSuccess(
        raw: String,
        rawStatusCode: Number,
        responseHeader: Map<String, String>,
        response: JSONObject
    )

    /**
     * @param error 解析相关信息
     * 前端code为0
     */
    fun onError(
        raw: String,
        rawStatusCode: Number,
        responseHeader: Map<String, String>,
        response: JSONObject,
        error: RequestError
    ): Unit? = null

    /**
     * @param error 解析相关信息
     * 前端code为1
     */
    fun onWarning(
        raw: String,
        rawStatusCode: Number,
        responseHeader: Map<String, String>,
        response: JSONObject,
        error: RequestError
    )

}
