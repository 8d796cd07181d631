/*
 * Holds receipts in a hash set so that one release call releases and drops them all.
 */
package com.bytedance.jedi.model.sync

import io.reactivex.internal.util.OpenHashSet

class CompositeReceipt : Receipt {

    private val hashSet: OpenHashSet<Receipt> = OpenHashSet(32)

    fun add(receipt: Receipt) {
        hashSet.add(receipt)
    }

    override fun release() {
        // Iterates over a copy because the loop removes entries from the set, and the is-check
        // skips nulls.
        hashSet.keys().copyOf().forEach { receipt ->
            if (receipt is Receipt) {
                receipt.release()
                hashSet.remove(receipt)
            }
        }
    }

}
