/*
 * Supplies the host network dependency: each call builds a Retrofit from the factory and wraps it,
 * so callers see only XIRetrofit and create service interfaces through it.
 */
package com.bytedance.sdk.xbridge.cn.runtime.transport

import com.bytedance.retrofit2.Retrofit
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostNetworkDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.XIRetrofit
import com.bytedance.sdk.xbridge.cn.runtime.network.RetrofitFactory

/**
 * 宿主网络依赖的实现，通过 Retrofit 提供网络能力
 */
class HostNetworkDependImpl: IHostNetworkDepend {

    override fun createRetrofit(
        baseUrl: String,
        customExecutor: Boolean
    ): XIRetrofit {
        // Nothing is cached; every call yields a new instance.
        return RetrofitWrapper(RetrofitFactory.create(baseUrl, customExecutor))
    }

    private class RetrofitWrapper(private val retrofit: Retrofit) : XIRetrofit {
        override fun <T> create(service: Class<T>): T {
            return retrofit.create(service)
        }
    }

}
