/*
 * Pairs an immutable offline code and message with mutable CDN ones.
 */
package com.bytedance.iesgurd

data class IESGurdResError(
    val offlineCode: Int = 0,
    val offlineMessage: String? = null,
    var cdnCode: Int = 0,
    var cdnMessage: String? = null
)
