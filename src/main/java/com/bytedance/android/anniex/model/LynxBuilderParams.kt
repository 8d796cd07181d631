package com.bytedance.android.anniex.model

import android.net.Uri

/**
 * How a card's Lynx view is built, as the schema's query gives it: the view group the card shares
 * (`group`) and the thread strategy (`thread_strategy`, ALL_ON_UI = 0 when absent).
 */
class LynxBuilderParams private constructor(val group: String?, val threadStrategy: Int) {

    override fun toString() = "LynxBuilderParams(group=$group, threadStrategy=$threadStrategy)"

    companion object {
        @JvmStatic
        fun fromUri(uri: Uri) = LynxBuilderParams(
            uri.getQueryParameter("group"),
            uri.getQueryParameter("thread_strategy")?.toIntOrNull() ?: 0
        )
    }
}
