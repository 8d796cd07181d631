/*
 * Builds a Retrofit for a given base URL through RetrofitUtils.createRetrofit. It passes in every
 * IHttpInterceptor service from ServiceManager, no converter factories, and three call adapter
 * factories. Each create call queries the services again and builds fresh lists, so a later
 * instance sees the interceptors registered at that time.
 */
package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.lifeservice.crm.netrequest.adapter.DeferredCallAdapterFactory
import com.bytedance.lifeservice.crm.netrequest.adapter.ListenableFutureCallAdapterFactory
import com.bytedance.lifeservice.crm.netrequest.interceptor.IHttpInterceptor
import com.bytedance.retrofit2.CallAdapter
import com.bytedance.retrofit2.Converter
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.rxjava2.adapter.RxJava2CallAdapterFactory
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class RetrofitFactory : IRetrofitFactory {

    override fun create(baseUrl: String): Retrofit {
        return RetrofitUtils.createRetrofit(
            getInterceptors(),
            getConverterFactories(),
            getCallAdapterFactories(),
            null,
            baseUrl
        )
    }

    private fun getInterceptors(): List<Interceptor> {
        val list = mutableListOf<Interceptor>()
        // Interceptors keep the order in which ServiceManager returns them; when no service is
        // registered, the list is empty.
        val services = ServiceManager.get().getServices(IHttpInterceptor::class.java)
        list.addAll(services.toList())
        return list
    }

    private fun getConverterFactories(): List<Converter.Factory> {
        return mutableListOf()
    }

    /**
     * The factories are added in a fixed order: Deferred, RxJava2, then ListenableFuture.
     */
    private fun getCallAdapterFactories(): List<CallAdapter.Factory> {
        val list = mutableListOf<CallAdapter.Factory>()
        list.add(DeferredCallAdapterFactory.create())
        list.add(RxJava2CallAdapterFactory.create())
        list.add(ListenableFutureCallAdapterFactory.createFactory())
        return list
    }
}
