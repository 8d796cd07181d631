/*
 * Starts a second verification step from a bridge call: the caller's verifyDecision string is
 * parsed into a JSONObject and handed, together with a TwiceVerifyCallback, to the call on
 * com.bytedance.sdk.account.twiceverify.c. An unparsable decision or a false return from that call
 * is reported at once. Otherwise the bridge call is completed only through TwiceVerifyCallback,
 * which turns its four-argument a into onSuccess and its no-argument a into onFailure. Every
 * failure uses code 0.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.TwiceVerifyBase
import org.json.JSONObject

class TwiceVerifyMethod : TwiceVerifyBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
        params: TwiceVerifyBase.TwiceVerifyParams,
        callback: CompletionBlock<TwiceVerifyBase.TwiceVerifyResult>,
        type: XBridgePlatformType
    ) {
        startTwiceVerify(params, callback, type)
    }

    fun startTwiceVerify(
        params: TwiceVerifyBase.TwiceVerifyParams,
        callback: CompletionBlock<TwiceVerifyBase.TwiceVerifyResult>,
        XBridgePltypePlatfomType: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf(params, callback, XBridgePltypePlatfomType),
                this,
                TwiceVerifyMethod.changeQuickRedirect,
                false,
                3175
            ).isSupported
        ) {
            return
        }
        // Any exception while building the JSONObject is swallowed and turned into null, so a
        // missing or malformed decision takes the same failure branch.
        var decisionJson =
            try {
                JSONObject(params.getVerifyDecision())
            } catch (ignore: java.lang.Exception) {
                null
            }
        if (decisionJson == null) {
            callback.onFailure(0, "decision is null or transform fail")
        } else {
            // A false return fails the bridge call here; on true nothing is sent from this method
            // and completion is left to TwiceVerifyCallback.
            if (!com.bytedance.sdk.account.twiceverify.c.a().a(decisionJson, TwiceVerifyCallback(callback))) {
                callback.onFailure(0, "start twice verify fail")
            }
        }
    }

    /**
     * Wraps the bridge CompletionBlock so the verification outcome reaches the bridge caller; it
     * keeps no other state.
     */
    class TwiceVerifyCallback(private val block: CompletionBlock<TwiceVerifyBase.TwiceVerifyResult>) : com.bytedance.sdk.account.twiceverify.d {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun a(way: String?, ticket: String?, bizParams: MutableMap<String, String>?, extraParams: MutableMap<String, Any>?) {
            if (PatchProxy.proxy(
                    arrayOf(way, ticket, bizParams, extraParams),
                    this,
                    changeQuickRedirect,
                    false,
                    3173
                ).isSupported
            ) {
                return
            }
            // The way, ticket, bizParams and extraParams arguments are placed into the result
            // unchanged, nulls included.
            block.onSuccess(XBridgeUtils.createModel(TwiceVerifyBase.TwiceVerifyResult::class.java).apply {
                this.verifyWay = way
                this.verifyTicket = ticket
                this.bizParams = bizParams
                this.verifyExtraParams = extraParams
            })
        }

        override fun a() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3174).isSupported) {
                return
            }
            block.onFailure(0, "twice verify fail")
        }
    }
}
