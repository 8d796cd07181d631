/*
 * Single-method callback; the value passed to it may be null.
 */
package com.bytedance.lifeservice.crm.utils.dao

/** A listener of a [BaseDao]: told the new value on every set. */
interface CoroutineLabel<T> {
    fun onDataChanged(data: T?)
}
