/*
 * A fun interface, so a lambda can implement it, as AnnieXApi.defaultLoader does.
 */
package com.bytedance.android.anniex.model

/** Fetches a card's template: [callback] gets its bytes, or the error that stopped the fetch. */
fun interface TemplateLoader {
    fun load(url: String, callback: (ByteArray?, Throwable?) -> Unit)
}
