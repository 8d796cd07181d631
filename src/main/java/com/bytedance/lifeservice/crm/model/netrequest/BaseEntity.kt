/*
 * Base for parsed server responses. Gson fills statusCode, statusMsg and logId from the primary or
 * alternate JSON key, and subclasses supply the payload through getData. isSuccess counts only the
 * exact status string "0" as success. displayMessage uses statusMsg, or a generic failure hint
 * when that is empty. Each setter and getter first offers its work to PatchProxy, which can take
 * over the body.
 */
package com.bytedance.lifeservice.crm.model.netrequest

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.model.constant.text.Messages
import com.google.gson.annotations.SerializedName

abstract class BaseEntity<T> {

    /**
     * Read from "status_code", or from "code" when that key appears instead.
     */
    @SerializedName(alternate = ["code"], value = "status_code")
    var statusCode: String = ""
        set(value) {
            // When the proxy handles the call, the backing field keeps its previous value.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 6370).isSupported) {
                return
            }
            field = value
        }

    var flag = false

    /**
     * Set by a caller that handles a lost session itself, so ResponseValidator shows no toast.
     */
    var isIgnoreSessionExipre = false
    /**
     * Read from "status_message", or from "msg" when that key appears instead.
     */
    @SerializedName(alternate = ["msg"], value = "status_message")
    var statusMsg: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 6368).isSupported) {
                return
            }
            field = value
        }
    @SerializedName(value = "now")
    private var now: Long = 0
    @SerializedName(value = "log_id")
    var logId: String = ""
        private set

    enum class ResponseValidState {
        VALID,
        INVALID_NORMAL,
        INVALID_IMPORTANT
    }

    abstract fun getData(): T

    open val isSuccess: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6371)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The comparison is an exact string match, so "0" succeeds while "00", "200" and the
            // default "" all fail.
            return "0" == statusCode
        }

    open val displayMessage: String
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6369)
            if (result.isSupported) {
                return result.result as String
            }
            // Both null and "" count as empty here, so a response with no message shows the shared
            // request-failure hint.
            return if (TextUtils.isEmpty(statusMsg)) {
                Messages.ErrorMessages.requestFailHint
            } else statusMsg
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
