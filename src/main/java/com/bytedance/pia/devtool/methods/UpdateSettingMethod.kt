/*
 * Lets the page turn settings on or off and refresh them from a URL through SettingManager. handle
 * applies enable first. When a url is given, it starts SettingManager.update and leaves resolving
 * or rejecting to SuccessCallback and ErrorCallback. With no url, it resolves at once.
 * ErrorCallback turns the update's error message into a bridge error with a numeric code.
 */
package com.bytedance.pia.devtool.methods

import android.net.Uri
import com.bytedance.pia.core.api.bridge.Bridge
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.functions.Consumer
import com.bytedance.pia.core.api.functions.Creator
import com.bytedance.pia.core.setting.SettingManager
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class UpdateSettingMethod : PiaMethod.Handler<UpdateSettingMethod.Params, Unit> {
    companion object {
        private val method = PiaMethod(
            "pia.internal.setting.update",
            PiaMethod.Scope.All,
            UpdateSettingMethodFactory
        )

        fun getMethod(): PiaMethod<Params, Unit> {
            return method
        }
    }

    object UpdateSettingMethodFactory : Creator<PiaMethod.Handler<Params, Unit>> {
        override fun create(): PiaMethod.Handler<Params,Unit> {
            return createMethod()
        }

        fun createMethod(): PiaMethod.Handler<Params, Unit> {
            return UpdateSettingMethod()
        }
    }

    data class Params(
        @SerializedName("enable")
        val enable: Boolean? = true,
        @SerializedName("url")
        val url: String? = null
    )

    override fun handle(bridge: Bridge?, params: Params?, resolve: Consumer<Unit>?, reject: Consumer<PiaMethod.Error>?) {

        /**
         * Only a non-null enable is applied; a null params or null enable leaves the setting as it
         * is.
         */
        params?.enable?.let { enable ->
            SettingManager.setEnabled(enable)
        }

        /**
         * Without a url, the elvis branch resolves with null right away, so a call that only sets
         * enable completes synchronously.
         */
        params?.url?.let { settingUrl ->

            val uri: Uri? = Uri.parse(settingUrl)

            if (uri == null) {
                reject?.accept(PiaMethod.InvalidParamsError("Parameter 'url' invalid!"))
                return
            }

            SettingManager.update(uri, SuccessCallback(resolve), ErrorCallback(reject))
        }?: resolve?.accept(null)
    }

    class SuccessCallback(private val resolve: Consumer<Unit>?): Consumer<Unit> {
        override fun accept(t: Unit?) {
            notifyResolved(t)
        }

        fun notifyResolved(unit: Unit?) {
            // Resolves with Unit whatever value the update reported.
            resolve?.accept(Unit)
        }
    }

    class ErrorCallback(private val reject: Consumer<PiaMethod.Error>?): Consumer<PiaMethod.Error> {
        override fun accept(t: PiaMethod.Error?) {
            notifyRejected(t)
        }

        fun notifyRejected(e: PiaMethod.Error?) {
            // The error message is expected to hold a JSON object with "code" and "message"
            val errorJo: JSONObject? =  try {
                JSONObject(e?.message)
            } catch (t: Throwable) {
                null
            }

            // A null message or one that is not JSON gives code 0 and "unknown error.". For
            // example, {"code":3} gives code 3 with "unknown error.", and {"code":3,"message":"x"}
            // gives code 3 with "x".
            val code = errorJo?.optInt("code", 0)?:0

            val message = errorJo?.optString("message", "unknown error.")?:"unknown error."
            reject?.accept(PiaMethod.Error(code, message))
        }
    }
}
