/*
 * Sealed base for the share payloads in this package, such as ShareData.
 */
package com.ss.android.ugc.aweme.sharer

sealed class Sharer : ShareContent() {
    companion object
}
