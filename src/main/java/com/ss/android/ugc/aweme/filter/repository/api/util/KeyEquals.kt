/*
 * Predicate true when its argument equals the stored key, including when both are null.
 */
package com.ss.android.ugc.aweme.filter.repository.api.util

class KeyEquals internal constructor(private val key: Any?) : (Any?) -> Boolean {
    override fun invoke(o: Any?): Boolean = o == key
}
