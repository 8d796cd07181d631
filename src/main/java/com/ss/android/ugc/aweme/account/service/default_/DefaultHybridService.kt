/*
 * Supplies no-op hybrid bridge handlers: each getter returns an empty map or an inert method
 * object (EmptyJavaMethod, EmptyBridgeMethod or an inline XBridgeMethod), and the broadcast hook
 * discards its params.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.content.Context
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.bytedance.ies.web.jsbridge.IJavaMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.ss.android.ugc.aweme.account.service.IHybridService
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class DefaultHybridService : IHybridService {


    override fun getJavaMethods(
            contextWrf: WeakReference<Context>,
            iesJsBridge: IESJsBridge
    ): Map<String, IJavaMethod> {
        // No method names are registered, so lookups on the returned read-only map find nothing;
        // the context and bridge arguments are not read.
        return emptyMap()
    }

    override fun getPopTuringVerifyJavaMethod(
            contextWrf: WeakReference<Context>,
            iesJsBridge: IESJsBridge
    ): IJavaMethod {
        // A new EmptyJavaMethod is built on each call; its call ignores the message and params.
        return EmptyJavaMethod()
    }

    override fun onHybridBroadcast(params: JSONObject?) {
    }

    override fun getPopTuringVerifyBulletMethod(providerFactory: ContextProviderFactory): IBridgeMethod {
        return EmptyBridgeMethod()
    }

    override fun getPopTuringVerifyXMethod(): XBridgeMethod {
        // Anonymous XBridgeMethod with an empty name; handle never invokes the callback, so a
        // caller waiting on it gets no reply.
        return object : XBridgeMethod {
            override fun getName(): String {
                return ""
            }

            override fun setProviderFactory(providerFactory: com.bytedance.ies.xbridge.model.context.XContextProviderFactory?) {

            }

            override fun handle(params: XBridgeParams, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {

            }

        }
    }
}
