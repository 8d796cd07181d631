/*
 * Answers a bridge call from prefetched data when it can and otherwise reports failure. When
 * usePrefetch is true and a Context is available, it builds a q request from the call's params and
 * passes it to y.a. A non-null result whose i() is false goes back through onSuccess via
 * convertResponse, and a hit event built with o is sent to p.a. In every other case the call ends
 * in onFailure with prefetchStatus 0, preceded by a miss event only when usePrefetch is true. The
 * bid and uriIdentifier come from the IBulletContainer's bulletContext, and bid falls back to
 * "default_bid".
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.optimize

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.prefetchv2.o
import com.bytedance.ies.bullet.prefetchv2.p
import com.bytedance.ies.bullet.prefetchv2.q
import com.bytedance.ies.bullet.prefetchv2.s
import com.bytedance.ies.bullet.prefetchv2.w
import com.bytedance.ies.bullet.prefetchv2.y
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.g
import com.bytedance.ls.merchant.bridge.method.idl.AdLinkParams
import com.bytedance.ls.merchant.bridge.method.idl.AdLinkParams.PrefetchParams
import com.bytedance.ls.merchant.bridge.method.idl.AdLinkParams.PrefetchResponse
import com.bytedance.sdk.xbridge.cn.XBridgeLogger
import org.json.JSONObject

/**
 * The class keeps no instance fields, so handle needs no setup call before it runs.
 */
class PrefetchMethod : AdLinkParams() {
    /**
     * Each constant carries its lower-case verb in method, for example POST maps to "post".
     */
    enum class RequestMethodType(val method: String) {
        GET("get"), POST("post"), PUT("put"), DELETE("delete"), UNSUPPORTED("unsupported");

        companion object
    }

    /**
     * Empty, because the class holds no per-instance state to release.
     */
    override fun release() {}

    @Override
    override fun handle(params: PrefetchParams, callback: CompletionBlock<PrefetchResponse>, type: XBridgePlatformType) {
        // If the proxy reports the call as supported, handle returns here without ever invoking
        // the callback.
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(params, callback, type), this, changeQuickRedirect, false, 3686)
        if (proxyResult.isSupported) {
            return
        }
        // Taken before the Context lookup, so the elapsed time in either event covers request
        // building and the y.a call.
        val startTime = System.currentTimeMillis()
        val context = provideContext(Context::class.java)
        // Only an explicit true enables the lookup. A null or false skips both events and goes
        // straight to onFailure.
        if (params.usePrefetch == true) {
            if (context != null) {
                val method = params.method
                // Only a Map body is converted. Any other type, including null, is sent as an
                // empty JSONObject, so a list body becomes {}.
                val bodyJson = when (params.body) {
                    is Map<*, *> -> JSONObject(params.body as Map<*, *>)
                    else -> JSONObject()
                }

                //请求头和参数只接受String
                val prefetchRequest = q(
                        params.url,
                        method,
                        s.a(params.header),
                        s.a(params.params),
                        bodyJson,
                        params.addCommonParams
                )
                val result = y.a(prefetchRequest)
                // A null Context, a null result or i() returning true all fall through to the miss
                // path below.
                if (result != null && !result.i()) {
                    XBridgeLogger.log("x.request命中prefetch缓存")

                    val container = getContextProviderFactory()?.b(IBulletContainer::class.java)
                            ?: getContextProviderFactory()?.b(ContextProviderFactory::class.java)?.provideInstance(IBulletContainer::class.java)

                    //如果本地有缓存数据，返回缓存数据给前端
                    callback.onSuccess(convertResponse(result, 2))

                    // The event is built after onSuccess, so the page receives the data before the
                    // report is sent.
                    val bid = getContextProviderFactory()?.b(IBulletContainer::class.java)?.bulletContext?.bid ?: "default_bid"
                    val uriIdentifier = (getContextProviderFactory()?.b(IBulletContainer::class.java)?.bulletContext?.uriIdentifier)
                    // The fourth argument, true, marks a hit. The 2 matches the prefetchStatus
                    // passed to convertResponse.
                    val safeCallEvent = o(
                            bid,
                            uriIdentifier,
                            params.url,
                            true,
                            2,
                            "bridge",
                            "hit cache",
                            System.currentTimeMillis() - startTime,
                            result.f()
                    )
                    p.a(safeCallEvent)
                    // This return keeps the miss event and onFailure from also running, so the
                    // callback fires once per call.
                    return
                }
            }
        }

        //本地prefetch查询没有结果
        if (params.usePrefetch == true) {
            val sessionId = (getContextProviderFactory()?.b(IBulletContainer::class.java)?.bulletContext?.sessionId)
            val bid = getContextProviderFactory()?.b(IBulletContainer::class.java)?.bulletContext?.bid ?: "default_bid"
            val uriIdentifier = (getContextProviderFactory()?.b(IBulletContainer::class.java)?.bulletContext?.uriIdentifier)
            // The last argument is "unknown" when sessionId is null or any step of the
            // w.a(sessionId) chain yields null.
            val safeCallEvent = o(
                    bid,
                    uriIdentifier,
                    params.url,
                    false,
                    2,
                    "bridge",
                    "prefetch missed",
                    System.currentTimeMillis() - startTime,
                    (if (sessionId == null) null else w.a(sessionId).a())?.a()
                            ?: "unknown"
            )
            p.a(safeCallEvent)
        }
        // The failure carries code 0 and an empty message, and both "message" and "prompts" in the
        // response map are "".
        callback.onFailure(0, "", (g.a(PrefetchResponse::class) as PrefetchResponse).apply {
            this.prefetchStatus = 0
            this.clientCode = this.clientCode
            val message = ""
            this.response = g.a(mapOf(
                    "message" to message,
                    "prompts" to message
            ))
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val TAG = PrefetchMethod::class.java.simpleName

        /**
         * Returns "PrefetchResponse"'s sibling name, "PrefetchMethod", unless the proxy supplies a
         * String. The converter logs under this tag.
         */
        fun getTag(): String {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3681)
            return if (proxyResult.isSupported) proxyResult.result as String else TAG
        }
    }
}
