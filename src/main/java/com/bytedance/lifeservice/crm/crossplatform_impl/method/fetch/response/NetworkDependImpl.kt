/*
 * Supplies the bridge runtime's network dependency by handing out Retrofit-like objects whose
 * services NetRequestManager builds against a fixed base URL.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostNetworkDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.XIRetrofit
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager

class NetworkDependImpl : IHostNetworkDepend {
    override fun getAPIParams() = super.getAPIParams()

    /**
     * The flag argument is ignored, and each call makes a new wrapper.
     */
    override fun createRetrofit(baseUrl: String, flag: Boolean): XIRetrofit = BaseUrlRetrofit(baseUrl)

    private class BaseUrlRetrofit(private val baseUrl: String) : XIRetrofit {
        override fun <T> create(service: Class<T>): T = NetRequestManager.createService(baseUrl, service)
    }
}
