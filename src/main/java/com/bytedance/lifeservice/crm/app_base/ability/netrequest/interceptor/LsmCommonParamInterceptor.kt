/*
 * Rewrites an outgoing request's URL before passing it down the chain. This happens only when the
 * URL parses as an HTTP URL and the request asks for common parameters. In that case the merchant
 * account parameters are added and openudid and aliyun_uuid are stripped. All other requests
 * proceed untouched.
 */
package com.bytedance.lifeservice.crm.app_base.ability.netrequest.interceptor

import android.net.Uri
import com.bytedance.lifeservice.crm.app_base.ability.netrequest.CommonParamManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.HashMap

class LsmCommonParamInterceptor : Interceptor {
    private val TAG = "LsmCommonParamInterceptor"

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        var request = chain.request()
        if (request.url.toHttpUrlOrNull() != null && request.isAddCommonParam) {
            // Adding and stripping sit in separate try blocks, so a failure in one still lets the
            // other run; on failure the request from before that step is kept.
            try {
                val builder = request.newBuilder()
                request = builder.url(CommonParamManager.addCommonParams(request.url)).build()
            } catch (e: Exception) {
                LsLog.error(TAG, "addCommonParams", e)
            }

            //删除L0公参
            try {
                // A key mapped to null has all its values dropped by mergeQueryParams; a key
                // absent from the URL is not added.
                val removeParams = HashMap<String, String?>()
                removeParams["openudid"] = null
                removeParams["aliyun_uuid"] = null
                request = request.newBuilder().url(
                    CommonParamManager.mergeQueryParams(Uri.parse(request.url), removeParams).toString()).build()
            } catch (e: Exception) {
                LsLog.error(TAG, "removeL0CommonParams", e)
            }
        }
        return chain.proceed(request)
    }
}
