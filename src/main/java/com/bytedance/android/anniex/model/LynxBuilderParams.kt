/*
 * Parses a card's view-building settings from schema query parameters: group name, thread strategy
 * number and the dynamic-V8 switch. fromUri is the only way to build one. getLynxGroup makes a new
 * LynxGroup on each call, and only when a group is named.
 */
package com.bytedance.android.anniex.model

import android.net.Uri
import com.zenlafen.tasm.LynxGroup

/**
 * How a card's Lynx view is built, as the schema's query gives it: the view group the card shares
 * (`group`, with `enable_dynamic_v8`) and the thread strategy (`thread_strategy`, ALL_ON_UI = 0 when absent).
 */
class LynxBuilderParams private constructor(val group: String?, val threadStrategy: Int, private val dynamicV8: Boolean = false) {

    /** The view group the card joins; none when the schema names no group. */
    fun getLynxGroup(): LynxGroup? = group?.let { LynxGroup(it, dynamicV8) }

    /**
     * dynamicV8 is left out of this text, so two params that differ only in it print the same.
     */
    override fun toString() = "LynxBuilderParams(group=$group, threadStrategy=$threadStrategy)"

    companion object {
        @JvmStatic
        fun fromUri(uri: Uri) = LynxBuilderParams(
            uri.getQueryParameter("group"),
            uri.getQueryParameter("thread_strategy")?.toIntOrNull() ?: 0,
            uri.getQueryParameter("enable_dynamic_v8") == "1"
        )
    }
}
