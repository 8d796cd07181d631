/*
 * Wraps one Lynx bridge call's method name, params and page url as a ProtocolRequest for the Lynx
 * platform. The params are resolved once, when the object is built, and that step also sets the
 * request's namespace and big int strategy. toJSONObject serializes the resolved map.
 */
package com.bytedance.sdk.xbridge.cn.platform.lynx

import com.bytedance.sdk.xbridge.cn.PlatformType
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import org.json.JSONObject

class LynxBridgeMethod(
    methodName: String,
    private val params: ReadableMap?,
    private val pageUrl: String
) : ProtocolRequest<ReadableMap>(methodName) {
    override fun getPlatform(): PlatformType = PlatformType.LYNX

    /**
     * Evaluated during construction. A null result, from null params or a null "data" entry, falls
     * back to an empty JavaOnlyMap, so getParamsValue never returns null.
     */
    val resolvedParams = resolveParams(params) ?: JavaOnlyMap()

    override fun getParamsValue(): Any = resolvedParams

    override fun getResolvedPageUrl(): String = pageUrl

    // Reads namespace and big int strategy, then unwraps the "data" payload if present
    private fun resolveParams(readableMap: ReadableMap?): ReadableMap? {
        return try {
            if (readableMap !== null && readableMap.hasKey("namespace")) {
                setNamespace(readableMap.getString("namespace"))
            }

            if (readableMap !== null && readableMap.hasKey("bigIntStrategy")) {
                // Uses 0 if the value cannot be read as an int.
                val bridStrategy = readableMap.getInt("bigIntStrategy", 0)
                setBigIntStrategy(bridStrategy)
            }

            if (readableMap !== null && readableMap.hasKey("data")) {
                readableMap.getMap("data")
            } else {
                readableMap
            }
        } catch (e: Exception) {
            // Any exception yields an empty map, but a namespace or strategy set before the
            // failure stays set.
            JavaOnlyMap()
        }
    }

    override fun toJSONObject(): JSONObject {
        // Falls back to the base serialization when the resolved map is not a JavaOnlyMap.
        return (resolvedParams as? JavaOnlyMap)?.toJSONObject() ?: super.toJSONObject()
    }

    companion object{

    }
}
