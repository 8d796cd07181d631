/*
 * The handle offers nothing but release; there is no way to query the sync through it.
 */
package com.bytedance.jedi.model.sync

/** A handle on a running sync: releasing it stops the sync. */
interface Receipt {
    fun release()
}
