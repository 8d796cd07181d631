/*
 * Wraps responses whose payload sits under a "data" key. The display message is built from an
 * "error_msg" list when one is present, and otherwise comes from the base class.
 */
package com.bytedance.lifeservice.crm.account_impl.entity

import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.google.gson.annotations.SerializedName

/**
 * 返回/data/结构的相应
 */
class DataResponse : BaseEntity<Any?>() {

    @SerializedName("data")
    private var data: Any? = null

    @SerializedName("error_msg")
    private var errorMessages: Any? = null

    override fun getData(): Any? {
        return data
    }

    override val displayMessage: String get() {
        val msg = errorMessages
        // A non-list or empty error_msg falls back to the base message.
        return if (msg is List<*> && msg.isNotEmpty()) {
            // Elements are joined with no separator, numbers are truncated to ints and other types
            // become empty. For example ["code ", 12.0] gives "code 12".
            msg.joinToString(separator = "", transform = {
                when (it) {
                    is String -> it
                    is Number -> it.toInt().toString()
                    else -> ""
                }
            })
        } else super.displayMessage

    }

}
