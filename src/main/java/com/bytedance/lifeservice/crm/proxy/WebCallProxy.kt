/*
 * Implements the WebCallHost callbacks: it supplies a sign-and-timestamp token to the call
 * component and relays agent status changes and hang-ups as broadcast events. A token request
 * takes one of three paths: a preset value from AppRuntimeState, a sign fetch through
 * VoipSignManager for BD logins, or a VoipInfoRequester lookup on an IO coroutine for life-partner
 * logins. Every path answers only through the TokenCallback, which may be null, in which case
 * results are dropped.
 */
package com.bytedance.lifeservice.crm.proxy

import com.bytedance.geckox.gson.GsonProvider
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.crossplatform_api.utils.BulletBroadcaster
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.FetchCallback
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.RequestError
import com.bytedance.lifeservice.crm.crossplatform_impl.voip.VoipInfoRequester
import com.bytedance.lifeservice.crm.crossplatform_impl.voip.VoipSignManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.vellavex.agentWebcall.TokenCallback
import com.vellavex.agentWebcall.WebCallHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

class WebCallProxy: WebCallHost {
    private val tag = "WebCallApplicationProxy"

    // Uses the token supplied by the app if present, otherwise fetches one by login type
    override fun requestToken(listener: TokenCallback?) {
        val supplyToken = AppRuntimeState.appInfo
        if (supplyToken == null) {
            // With no login info the type defaults to BD, so a missing login still attempts the BD
            // sign fetch.
            val type = AccountManager.getLoginInfo()?.type ?: LoginType.BD
            when(type) {
                LoginType.BD -> {
                    fetchTokenByBd(listener)
                }
                LoginType.LIFE_PARTNER -> {
                    fetchTokenByLifePartner(listener)
                }
                else -> {
                    LsLog.error(tag, "get token failed, takeaway or unknown login type: $type")
                    listener?.onTokenError("get token failed, unsupported login type: $type")
                }
            }
        } else {
            // The preset sign is passed through unchanged, while its timestamp is parsed to a Long
            // before delivery.
            listener?.onTokenReceived(supplyToken.sign, supplyToken.timestamp.toLong())
        }
    }

    override fun callAppMethod(status: Int, params: HashMap<String, Any?>) {
        LsLog.info(tag, "onAgentStatusChange status  $status, params $params")
        // Listeners receive eventName agentStatusChange. The params map is serialized by Gson into
        // a JSON string and nested as a string value rather than as an object, so receivers must
        // parse it a second time.
        BulletBroadcaster.broadcast(JSONObject().apply {
            put("eventName", "agentStatusChange")
            put("data", JSONObject().apply {
                put("status", status)
                put("params", GsonProvider.getInstance().getGson().toJson(params))
            })
        })
    }

    /**
     * Emits an onHangUp event with no data payload.
     */
    override fun initKtx() {
        LsLog.info(tag, "onHangUp")
        BulletBroadcaster.broadcast(JSONObject().apply {
            put("eventName", "onHangUp")
        })
    }

    private fun fetchTokenByBd(listener: TokenCallback?) {
        VoipSignManager.requestSign(object : FetchCallback {
            override fun onSuccess(
                raw: String,
                rawStatusCode: Number,
                responseHeader: Map<String, String>,
                response: JSONObject
            ) {
                // Success requires result to equal 0. Any other value is passed to onTokenError as
                // resultCode followed by that value.
                val code = response.get("result")
                if (code == 0) {
                    val data = response.get("data") as? JSONObject
                    // A missing sign or timestamp falls back to "-1". So a successful response
                    // without data still delivers sign "-1" and timestamp -1 instead of an error.
                    val sign = data?.get("sign") as? String ?: "-1"
                    val timestamp = data?.get("timestamp") as? String ?: "-1"
                    listener?.onTokenReceived(sign, timestamp.toLong())
                    LsLog.info(tag, "get token success, timestamp $timestamp")
                }else{
                    listener?.onTokenError("resultCode $code")
                }
            }

            override fun onWarning(
                raw: String,
                rawStatusCode: Number,
                responseHeader: Map<String, String>,
                response: JSONObject,
                error: RequestError
            ) {
                // Warnings are treated as failures, and the raw response body becomes the error
                // message.
                listener?.onTokenError(raw)
                LsLog.error(tag, "get token failed http code $rawStatusCode error: $error ")
            }
        })
    }

    private fun fetchTokenByLifePartner(listener: TokenCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher, so the listener is invoked from a background thread, not
            // the caller's.
            val res = VoipInfoRequester.getVoipInfo2()
            if (res == null) {
                listener?.onTokenError("get token failed")
                return@launch
            }
            try {
                val sign = res.get("sign") as? String
                // The timestamp must be a string holding a number. For example, "12345" parses to
                // 12345, while a numeric JSON value or "abc" yields null and is reported as
                // missing.
                val timestamp = (res.get("timestamp") as? String)?.toLongOrNull()
                if (sign == null || timestamp == null) {
                    listener?.onTokenError("sign or timestamp is null")
                    return@launch
                }
                listener?.onTokenReceived(sign, timestamp)
            } catch (e: Exception) {
                LsLog.error(tag, "get token failed error: $e")
                listener?.onTokenError("get token failed error: $e")
            }
        }
    }
}
