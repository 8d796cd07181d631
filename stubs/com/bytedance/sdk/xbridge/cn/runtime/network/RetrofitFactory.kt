// Stands in for the bridge SDK's retrofit factory (absent here): a Retrofit for the base URL from the
// network SDK's RetrofitUtils (its own call executor, so customExecutor changes nothing here).
package com.bytedance.sdk.xbridge.cn.runtime.network

import com.bytedance.retrofit2.Retrofit
import com.bytedance.ttnet.utils.RetrofitUtils

object RetrofitFactory {
    fun create(baseUrl: String, customExecutor: Boolean): Retrofit =
        RetrofitUtils.createRetrofit(null, null, null, null, baseUrl)
}
