/*
 * Exposes a fixed, read-only list of strings for iteration; as built here the list is empty, so
 * every loop over it runs zero times.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet

/**
 * The bundled opaque certificate entries (Base64), in order. The entries themselves are not part
 * of this source tree, so the table is empty and the store holds no bundled certificate.
 */
internal object CoroutineLabel : Iterable<String> {
    private val entries: List<String> = emptyList()

    override fun iterator(): Iterator<String> = entries.iterator()
}
