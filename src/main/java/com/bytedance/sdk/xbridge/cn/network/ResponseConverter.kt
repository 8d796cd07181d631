/*
 * Turns a prefetch result into the bridge's request result model. The codes and headers are copied
 * across and the caller's prefetch status is attached. The body is converted separately, so a
 * failure there loses only the body.
 */
package com.bytedance.sdk.xbridge.cn.network

import android.util.Log
import com.bytedance.ies.bullet.prefetchv2.PrefetchResult2
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.utils.ResponseBodyConverter
import org.json.JSONObject

object ResponseConverter {

    /**
     * 将请求结果转换成统一的返回类型。请求的核心返回是prefetchResult，在此函数中会将PrefetchResult
     * 聚合到RequestResultModel对象中
     *
     * @param prefetchResult 请求结果的核心返回类型
     * @param prefetchStatus 预加载的状态
     * @return RequestResultModel 请求结果的完整返回类型
     */
    @JvmStatic
    fun buildResponse(
        prefetchResult: PrefetchResult2,
        prefetchStatus: Number
    ): AbsXRequestMethodIDL.RequestResultModel {
        val resultModel = ModelFactory.createModel(AbsXRequestMethodIDL.RequestResultModel::class)
        resultModel.httpCode = prefetchResult.httpCode
        resultModel.clientCode = prefetchResult.clientCode
        resultModel.header = prefetchResult.header
        resultModel.prefetchStatus = prefetchStatus

        // A null body is converted as an empty JSONObject. If conversion throws, the error is
        // logged and response stays unset, but the model with its codes and headers is still
        // returned.
        try {
            resultModel.response = ResponseBodyConverter.convertJson(prefetchResult.body ?: JSONObject())
        } catch (t: Throwable) {
            Log.e(XRequestMethod.tag, "parse response body failed", t)
        }
        return resultModel
    }
}
