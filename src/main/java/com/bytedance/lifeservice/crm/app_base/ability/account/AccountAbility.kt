/*
 * Implements d by supplying a service host, the application context, lazily built helper objects
 * and an e_2 request adapter. The adapter's GET, POST and file-upload methods turn each f header
 * into a map entry keyed by a() with value b(). Each request runs through NetRequestManager, and
 * parseResponse then converts the SsResponse into an h built from URL, status, headers and String
 * body. Thrown errors are mapped to integer codes by HTTP status.
 */
package com.bytedance.lifeservice.crm.app_base.ability.account

import android.content.Context
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.service.IUrlService
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.sdk.account.e_2
import com.ss.android.f
import com.ss.android.h
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.ArrayList

class AccountAbility : com.ss.android.d {

    /**
     * Each helper is built on first access through the matching getter below and then reused;
     * Kotlin's default lazy mode synchronizes that first build.
     */
    private val accountUtilsLazy = lazy { AccountEventTracker() }

    private val accountActionsLazy = lazy { BdTuringAccountAbility() }

    private val accountSettingsLazy = lazy { AccountSettingsImpl() }

    private val accountUtils get() = accountUtilsLazy.value

    private val accountActions get() = accountActionsLazy.value

    private val accountSettings get() = accountSettingsLazy.value

    /**
     * The IUrlService is looked up from ServiceManager on every call rather than cached.
     */
    override fun a(): String = ServiceManager.get().getService(IUrlService::class.java).getServiceProviderHost()

    override fun b(): Context = AppContextManager.getApplicationContext()

    override fun c(): e_2 {
        return object : e_2 {
            override fun a(enableWq: Int, url: String, headers: List<f>): h {
                // associate keeps the last value when two headers share a key, so duplicate header
                // names collapse to one entry.
                val headerMap = headers.associate { it.a() to it.b() }
                // The !! throws a NullPointerException whenever parseResponse returns null, which
                // happens when executeGet yields a null response.
                return parseResponse(NetRequestManager.executeGet(url, headerMap, enableWq = enableWq))!!
            }

            override fun a(enableWq: Int, url: String, postParams: Map<String, String>, headers: List<f>): h {
                val headerMap = headers.associate { it.a() to it.b() }
                return parseResponse(
                    NetRequestManager.executePost(url, headerMap, postParams = postParams, enableWq = enableWq)
                )!!
            }

            override fun a(enableWq: Int, url: String, postParams: Map<String, String>, paramName: String, filePath: String, headers: List<f>): h {
                val headerMap = headers.associate { it.a() to it.b() }
                return parseResponse(
                    NetRequestManager.executePostFile(
                        url,
                        headerMap,
                        postParams = postParams,
                        filePath = filePath,
                        paramName = paramName,
                        enableWq = enableWq
                    )
                )!!
            }

            /**
             * The context argument is not read; only the throwable's type and status decide the
             * code.
             */
            override fun a(context: Context, e: Throwable): Int {
                // HTTP 503 maps to -19, any other HTTP error to -16
                if (e is HttpResponseException) {
                    if (e.statusCode == 503) {
                        return -19
                    } else {
                        return -16
                    }
                }
                // Any throwable that is not an HttpResponseException maps to 0.
                return 0
            }
        }
    }

    // Converts a network response into the account SDK's response type
    private fun parseResponse(response: SsResponse<*>?): h? {
        if (response != null) {
            // These defaults remain when raw() is null, giving an h with an empty URL and status
            // -1.
            var url = ""
            var status = -1
            if (response.raw() != null) {
                url = response.raw().getUrl()
                status = response.raw().getStatus()
            }
            val headers: MutableList<f> = ArrayList()
            val responseHeaders: List<Header?>? = response.headers()
            // A null or empty header list leaves headers empty, and null entries inside it are
            // skipped.
            if (responseHeaders != null && responseHeaders.size > 0) {
                for (header in responseHeaders) {
                    if (header != null) {
                        val name = header.name
                        val value = header.value
                        headers.add(com.ss.android.f(name, value))
                    }
                }
            }
            val responseBody: Any? = response.body()
            // The body must be a non-null String; any other body type, or null, makes this cast
            // throw.
            val body : String = responseBody as String
            return com.ss.android.h(url, status, headers, body)
        } else {
            return null
        }
    }

    override fun f(): com.ss.android.account.a.a_2 {
        // The first call creates the BdTuringAccountAbility instance; later calls return the same
        // one.
        return accountActions
    }

    override fun g(): com.ss.android.account.c.a_2 {
        return accountSettings
    }

    override fun h(): Boolean {
        // Reports whether LocalTestUtils considers this a local test run.
        return LocalTestUtils.isLocalTest()
    }

    override fun i(): com.bytedance.sdk.account.utils.e {
        return accountUtils
    }

    /**
     * Always returns true regardless of state; e() below does the same.
     */
    override fun d(): Boolean {
        return true
    }

    override fun e(): Boolean {
        return true
    }
}
