/*
 * Adapts one incoming JS bridge message to a bridge method and sends the method's answer back
 * through the dispatcher that WebBridgeHandler.dispatcherOf returns for the owning handler. The
 * call first enriches the message params with a copy of the message header and the response
 * object. It then takes one of two paths: IBridgeMethod receives the JSON directly, and any other
 * method is cast to an IDL method with map converters. Every success, error or thrown failure ends
 * in sendResult keyed by the message's callback id.
 */
package com.bytedance.ies.bullet.kit.web.impl

import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethodCaller
import com.bytedance.ies.bullet.core.kit.bridge.IIDLGenericBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.web.jsbridge.JsCallHandler
import com.bytedance.ies.web.jsbridge.JsMsg
import com.bytedance.ies.xbridge.BridgeDataConverterHolder
import org.json.JSONException
import org.json.JSONObject

internal class BridgeMessageHandler(
    private val bridgeMethod: IGenericBridgeMethod,
    private val handler: WebBridgeHandler
) : JsCallHandler {

    /**
     * Holds the path tag, "BULLET_BRIDGE" or "IDL_XBRIDGE", of the last call; it is shared across
     * calls on this handler.
     */
    private val extras = mutableMapOf<String, Any>()

    override fun call(msg: JsMsg, res: JSONObject) {
        // A missing params object becomes an empty one; otherwise the message's own params object
        // is changed in place by the puts below.
        val data = msg.params ?: JSONObject()

        try {
            val jsMsg = JSONObject()
            jsMsg.put("type", msg.type)
            jsMsg.put("func", msg.func)
            jsMsg.put("callback_id", msg.callbackId)
            jsMsg.put("version", msg.version)
            jsMsg.put("needCallback", msg.needCallback)
            jsMsg.put("permissionGroup", msg.permissionGroup)
            data.put("jsMsg", jsMsg)
            data.put("res", res)
        } catch (e: JSONException) {
            // On failure the call still goes on, with data that may lack the "jsMsg" or "res"
            // keys.
            e.printStackTrace()
        }
        if (bridgeMethod is IBridgeMethod) {
            extras["bridge_type"] = "BULLET_BRIDGE"
            (bridgeMethod as? IBridgeMethod)?.apply {
                // Each callback outcome is mapped to one sendResult using the same callback id, so
                // the page receives one reply per outcome.
                handle(data, object : IBridgeMethod.ICallback {
                    override fun onComplete(data: JSONObject) {
                        // this@apply is the bridge method itself, which sendResult receives along
                        // with the result.
                        WebBridgeHandler.dispatcherOf(handler)?.sendResult(this@apply, msg.callbackId, data)
                    }

                    override fun onError(code: Int, message: String) {
                        try {
                            // Error without payload is sent as {"code": code, "msg": message},
                            // e.g. code -1 and "denied" give {"code":-1,"msg":"denied"}.
                            val data = JSONObject()
                            data.put("code", code)
                            data.put("msg", message)
                            WebBridgeHandler.dispatcherOf(handler)?.sendResult(bridgeMethod, msg.callbackId, data)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(code: Int, message: String, data: JSONObject) {
                        try {
                            // Same shape as the two-argument error, with the method's payload
                            // nested under "data".
                            val result = JSONObject()
                            result.put("code", code)
                            result.put("msg", message)
                            result.put("data", data)
                            WebBridgeHandler.dispatcherOf(handler)?.sendResult(bridgeMethod, msg.callbackId, result)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        } else {
            extras["bridge_type"] = "IDL_XBRIDGE"
            @Suppress("UNCHECKED_CAST")
            val method = bridgeMethod as IIDLGenericBridgeMethod<JSONObject, JSONObject>
            // create converter
            val jsonMapConverter =
                BridgeDataConverterHolder.getConverter(JSONObject::class.java, Map::class.java)
            val toJsonConverter =
                BridgeDataConverterHolder.getConverter(Map::class.java, JSONObject::class.java)
            // The converters must be set before BridgeMethodCaller.call runs the method, and they
            // are set again on every call.
            method.setLocalInputConverter {
                // The target type is the method's innerClassType, or Any when that is null; an
                // empty map is used when the converter is missing or returns null.
                jsonMapConverter?.invoke(it, method.innerClassType ?: Any::class.java) ?: emptyMap<Any, Any>()
            }
            method.setLocalOutputConverter {
                toJsonConverter?.invoke(it, method.innerClassType ?: Any::class.java) ?: emptyMap<Any, Any>()
            }
            // Anything thrown while calling is turned into an error reply, so the page still gets
            // an answer.
            try {
                BridgeMethodCaller.call(
                    method,
                    data,
                    object : IIDLGenericBridgeMethod.ICallback<JSONObject> {
                        override fun onComplete(data: JSONObject) {
                            WebBridgeHandler.dispatcherOf(handler)?.sendResult(method, msg.callbackId, data)
                        }

                        override fun onError(code: Int, message: String, data: JSONObject) {
                            try {
                                val result = JSONObject()
                                result.put("code", code)
                                result.put("msg", message)
                                result.put("data", data)
                                WebBridgeHandler.dispatcherOf(handler)?.sendResult(method, msg.callbackId, result)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        override fun onError(code: Int, message: String) {
                            try {
                                val data = JSONObject()
                                data.put("code", code)
                                data.put("msg", message)
                                WebBridgeHandler.dispatcherOf(handler)?.sendResult(method, msg.callbackId, data)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
            } catch (throwable: Throwable) {
                try {
                    val data = JSONObject()
                    // A thrown failure is reported with code 0 and the throwable's toString as
                    // "msg".
                    data.put("code", 0)
                    data.put("msg", throwable.toString())
                    WebBridgeHandler.dispatcherOf(handler)?.sendResult(method, msg.callbackId, data)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // Copied from the method after dispatch, so the message reports the method's own callback
        // setting once the call returns.
        msg.needCallback = bridgeMethod.needCallback
    }
}
