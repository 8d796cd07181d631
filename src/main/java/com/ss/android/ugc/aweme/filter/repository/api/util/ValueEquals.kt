/*
 * Predicate true when its argument equals the stored value, including when both are null.
 */
package com.ss.android.ugc.aweme.filter.repository.api.util

class ValueEquals internal constructor(private val value: Any?) : (Any?) -> Boolean {
    override fun invoke(o: Any?): Boolean = o == value
}
