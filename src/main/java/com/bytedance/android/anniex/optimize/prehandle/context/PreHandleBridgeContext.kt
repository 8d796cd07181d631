package com.bytedance.android.anniex.optimize.prehandle.context

import android.app.Activity
import android.view.View
import com.bytedance.sdk.xbridge.cn.PlatformType
import com.bytedance.sdk.xbridge.cn.method.d
import com.bytedance.sdk.xbridge.cn.protocol.entity.BaseBridgeCall
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import java.util.UUID

/**
 * Context for bridge calls made with no page: it has no view, activity or services and drops
 * reported events.
 */
open class PreHandleBridgeContext(private val bridgeCall: BaseBridgeCall<*>) : BridgeMethodRegistry {
    private val bridgeName: String = ""

    private val namespace: String = ""

    /**
     * Platform comes from the wrapped call, so web and Lynx calls each report their own type.
     */
    private val platformType: PlatformType = a().a()

    private val eventReporter: d = object : d {
        override fun a(eventName: String, extra: Map<String, Any?>?) {}
    }

    /**
     * Each context gets a fresh random request id, so two pre-handled calls never share one.
     */
    private val requestId: String = UUID.randomUUID().toString()

    override fun a(): BaseBridgeCall<*> = bridgeCall

    override fun b(): String = bridgeName

    override fun c(): String = namespace

    override fun d(): PlatformType = platformType

    override fun e(): d = eventReporter

    override fun f(): String = requestId

    override fun <T> a(clazz: Class<T>): T? = null

    override fun a(eventName: String, extra: Map<String, Any?>?) {}

    override fun g(): View? = null

    override fun h(): Activity? = null
}
