/*
 * Link payload that passes url as the parent's text and forwards extra; the other fields stay
 * private here.
 */
package com.ss.android.ugc.aweme.sharer

class LinkShareData(
    private val url:String,
    private val title: String? = null,
    private val subtitle: String? = null,
    extra: String? = null,
    private val extra2: String? = null
): ShareData(url, extra)
