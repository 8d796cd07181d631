/*
 * Supplies the bridge's network needs from the host. createRetrofit gets a Retrofit for the base
 * URL from the registered IRetrofitFactory. It wraps that Retrofit so the bridge's XIRetrofit
 * interface can create service proxies. getAPIParams returns a new map of common request
 * parameters on each call.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.depend

import com.bytedance.bdinstall.Level
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.netrequest.IRetrofitFactory
import com.bytedance.retrofit2.Retrofit
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostNetworkDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.XIRetrofit
import com.ss.android.common.applog.NetUtil
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.HashMap

class HostNetworkDepend : IHostNetworkDepend {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createRetrofit(baseUrl: String, flag: Boolean): XIRetrofit {
        // As in every method of this file, when PatchProxy reports it is supported, its result is
        // returned instead of running the body.
        val patchResult = PatchProxy.proxy(arrayOf(baseUrl, flag), this, changeQuickRedirect, false, 3719)
        if (patchResult.isSupported) {
            return patchResult.result as XIRetrofit
        }
        val factory = ServiceManager.get().getService(IRetrofitFactory::class.java)
        val retrofit = factory.create(baseUrl)
        return RetrofitWrapper(retrofit)
    }

    /**
     * Adapter that passes create straight to the wrapped Retrofit, so the bridge sees only
     * XIRetrofit.
     */
    private class RetrofitWrapper(private val retrofit: Retrofit): XIRetrofit {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun <T : Any?> create(service: Class<T>): T {
            val patchResult = PatchProxy.proxy(arrayOf(service), this, changeQuickRedirect, false, 3718)
            if (patchResult.isSupported) {
                return patchResult.result as T
            }
            return retrofit.create(service)
        }
    }

    override fun getAPIParams(): Map<String, Any> {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3720)
        if (patchResult.isSupported) {
            return patchResult.result as Map<String, Any>
        }
        // A new HashMap is filled by NetUtil.putCommonParamsWithLevel at Level.L0 on each call.
        // Changing the returned map therefore does not affect later calls.
        return HashMap<String, String>().apply {
            NetUtil.putCommonParamsWithLevel(this, true, Level.L0)
        }
    }
}
