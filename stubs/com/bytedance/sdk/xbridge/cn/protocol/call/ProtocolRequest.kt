// Stands in for the bridge SDK's protocol request (one call from a page: method name, params,
// namespace, platform, call id and times, the code and message it ended with), which is absent from the repo.
package com.bytedance.sdk.xbridge.cn.protocol.call

import com.bytedance.sdk.xbridge.cn.PlatformType
import org.json.JSONObject

abstract class ProtocolRequest<T>(val methodName: String) {
    var interceptorEnabled: Boolean = false
    private var namespace: String = "DEFAULT"
    private var bigIntStrategy: Int = 0
    var id: String = hashCode().toString()
    var startTime: Long = System.currentTimeMillis()
    var endTime: Long = 0
    var code: Int = 0
    var message: String? = null
    var appId: Any? = null
    var isPiperData: Boolean = false

    abstract fun getPlatform(): PlatformType

    abstract fun getParamsValue(): Any

    fun getParams(): Any = getParamsValue()

    open fun getResolvedPageUrl(): String = ""

    fun getNamespace(): String = namespace

    fun setNamespace(namespace: String?) {
        if (!namespace.isNullOrEmpty()) this.namespace = namespace
    }

    fun getBigIntStrategy(): Int = bigIntStrategy

    fun setBigIntStrategy(strategy: Int) {
        bigIntStrategy = strategy
    }

    open fun toJSONObject(): JSONObject = (getParamsValue() as? JSONObject) ?: JSONObject()
}
