/*
 * Minimal BridgeMethodRegistry that wraps a single request, so bridge methods can run without a
 * page behind them. Service lookup, engine view and owner activity all return null, and sendEvent
 * does nothing, so a method that relies on these gets nothing back. The platform type is read from
 * the request once, at construction.
 */
package com.bytedance.android.anniex.optimize.prehandle.context

import android.app.Activity
import android.view.View
import com.bytedance.sdk.xbridge.cn.PlatformType
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import java.util.UUID

open class PreHandleBridgeContext(private val bridgeCall: ProtocolRequest<*>) : BridgeMethodRegistry {
    private val bridgeName: String = ""

    private val namespace: String = ""

    private val platformType: PlatformType = bridgeCall.getPlatform()

    private val requestId: String = UUID.randomUUID().toString()

    override fun getRequest(): ProtocolRequest<*> = bridgeCall

    override fun getContainerId(): String = bridgeName

    override fun getNamespace(): String = namespace

    override fun getPlatformType(): PlatformType = platformType

    override fun <T> getService(clazz: Class<T>): T? = null

    override fun sendEvent(eventName: String, params: Map<String, *>?) {}

    override fun getEngineView(): View? = null

    override fun getOwnerActivity(): Activity? = null
}
