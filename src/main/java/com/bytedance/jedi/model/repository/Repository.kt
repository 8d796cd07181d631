/*
 * Starts syncs between two data sources and keeps each returned receipt in one composite, so one
 * release call stops every sync this repository started.
 */
package com.bytedance.jedi.model.repository

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.sync.CompositeReceipt
import com.bytedance.jedi.model.sync.Receipt

abstract class Repository : InputEventMonitor(), Synchronizable, Receipt {

    private val receipts = CompositeReceipt()

    final override fun release() {
        receipts.release()
    }

    final override fun <K, V, K1, V1> sync(
        from: DataSource2<K, V>,
        to: DataSource2<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1>
    ): Receipt {
        val receipt = Synchronizable.Syncer.sync(this, from, to, mergeStrategy)
        // The set keeps a receipt that is added twice only once.
        receipts.add(receipt)
        return receipt
    }
}
