/*
 * A serializable emoji type whose companion defines four integer type constants.
 */
package com.bytedance.ies.xelement.text.emoji

import java.io.Serializable

class LynxEmoji : Serializable {

    companion object {
        const val TYPE_SYSTEM = 1
        const val TYPE_USER_UPLOAD = 2
        const val TYPE_NET_SEARCH_GIF = 3
        const val TYPE_TAB_GIF = 10
    }
}
