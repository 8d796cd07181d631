/*
 * Lists channel event constants, each holding a mutable key string and a KeyFrom source;
 * onProgress, onDelete and onReport share one key.
 */
package com.ss.android.ugc.aweme.sharer.panelv2.base

import com.ss.android.ugc.aweme.sharer.ui.utils.KeyFrom

enum class ChannelEventKey(key: String, from: KeyFrom) {
    onDisplay("privateType", KeyFrom.common),
    onClick("isLandscapeFirst", KeyFrom.common),
    onCancel("eventType", KeyFrom.video),
    onFinish("pageType", KeyFrom.video),
    onProgress("forwardPageType", KeyFrom.video),
    onDelete("forwardPageType", KeyFrom.video),
    onReport("forwardPageType", KeyFrom.video),
    ;

    var key = key
        set(value) {
            field = value
        }
    var from = from
        set(value) {
            field = value
        }

    /**
     * Joins key and from with one space: onClick gives "isLandscapeFirst " followed by the string
     * form of KeyFrom.common.
     */
    val value get() = "${this.key} $from"
}
