/*
 * Handles the private sendWsMsg bridge call by reading method and payload from the params JSON and
 * passing them to MerchantWsChannelManager.sendMessage along with a callback. The callback answers
 * the bridge on the main thread through LsThreadPool.postMain. On success it echoes the returned
 * message's method and payload. Both failure paths send the generic failure code, the
 * SendMessageError's errMsg and an errorCode field. Every result is an anonymous SendWsMsgResult
 * whose convert and toJSON return the same keys.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.message

import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.model.SendMessageError
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback2
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.ErrorInfo2
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

import org.json.JSONObject

class SendWsMsgHandler: SendWsMsgMethod() {
    override fun handle(
        model: SendWsMsgMethod.SendWsMsgParams,
        block: CompletionBlock<SendWsMsgMethod.SendWsMsgResult>,
        type: XBridgePlatformType
    ) {
        sendWsMsg(model, block, type)
    }

    fun sendWsMsg(
        model: SendWsMsgMethod.SendWsMsgParams,
        block: CompletionBlock<SendWsMsgMethod.SendWsMsgResult>,
        type: XBridgePlatformType
    ) {
        // optInt falls back to 0 when method is absent or not numeric. Both values are passed on
        // without further checks.
        val method = model.toJSON().optInt("method")
        val payload = model.toJSON().optString("payload")
        MerchantWsChannelManager.sendMessage(method, payload, object : OperateCallback2<WsChannelMsg, SendMessageError>() {
            override fun onSuccess(successResult: WsChannelMsg) {
                // Replies to block are posted to the main thread instead of being made from the
                // thread the callback runs on.
                LsThreadPool.postMain {
                    // convert and toJSON expose the same two keys. The payload bytes are decoded
                    // with String(ByteArray), which uses the platform default charset, UTF-8 on
                    // Android.
                    block.onSuccess(object : SendWsMsgMethod.SendWsMsgResult {
                        override fun convert(): Map<String, Any> {
                            return mapOf(
                                "method" to successResult.method,
                                "payload" to String(successResult.payload)
                            )
                        }

                        override fun toJSON(): JSONObject {
                            return JSONObject().apply {
                                put("method", successResult.method)
                                put("payload", String(successResult.payload))
                            }
                        }

                    })
                }
            }

            // A typed failure sends that error's errMsg as the message and its errCode under
            // errorCode. For example, an error with code 3 yields {"errorCode": 3}.
            override fun onFailType(failType: SendMessageError, failInfo: ErrorInfo2<SendMessageError>) {
                LsThreadPool.postMain {
                    block.onFailure(
                        CrossPlatformErrors.ErrorCode.failureCode(), failType.errMsg,
                        object : SendWsMsgMethod.SendWsMsgResult {
                            override fun convert(): Map<String, Any> {
                                return mapOf(
                                    "errorCode" to failType.errCode,
                                )
                            }

                            override fun toJSON(): JSONObject {
                                return JSONObject().apply {
                                    put("errorCode", failType.errCode)
                                }
                            }
                        }
                    )
                }
            }

            // An untyped failure is mapped to SendMessageError.UNKNOWN, so the caller gets the
            // same message and errorCode shape as for a typed failure. The details in failInfo are
            // not passed on.
            override fun onFail(failInfo: ErrorInfo2<SendMessageError>) {
                val failType = SendMessageError.UNKNOWN
                LsThreadPool.postMain {
                    block.onFailure(
                        CrossPlatformErrors.ErrorCode.failureCode(), failType.errMsg,
                        object : SendWsMsgMethod.SendWsMsgResult {
                            override fun convert(): Map<String, Any> {
                                return mapOf(
                                    "errorCode" to failType.errCode,
                                )
                            }

                            override fun toJSON(): JSONObject {
                                return JSONObject().apply {
                                    put("errorCode", failType.errCode)
                                }
                            }
                        }
                    )
                }
            }
        })
    }
}
