/*
 * Base share payload holding a text and an optional extra, both private.
 */
package com.ss.android.ugc.aweme.sharer

open class ShareData(private val text: String, private val extra: String?): Sharer()
