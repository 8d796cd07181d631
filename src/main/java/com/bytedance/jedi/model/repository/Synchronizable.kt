/*
 * Declares syncing two data sources under a merge strategy, with a shared helper that builds a
 * SyncTask, starts it and returns its receipt as the handle for stopping it.
 */
package com.bytedance.jedi.model.repository

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.sync.Receipt
import com.bytedance.jedi.model.sync.SyncTask

interface Synchronizable {
    fun <K, V, K1, V1> sync(
        from: DataSource2<K, V>,
        to: DataSource2<K1, V1>,
        mergeStrategy: MergeStrategy<K, V, K1, V1>
    ): Receipt

    object Syncer {
        fun <K, V, K1, V1> sync(
            synchronizable: Synchronizable,
            from: DataSource2<K, V>,
            to: DataSource2<K1, V1>,
            mergeStrategy: MergeStrategy<K, V, K1, V1>
        ): Receipt {
            // start is called before returning, so callers only receive receipts for tasks that
            // have already been started.
            return SyncTask(from, to, mergeStrategy).start()
        }

        // Keeps the first value unless it is null, then falls back to the second
        private val preferFirst: (Any?, Any?, Any?) -> Any? = { _, a, b ->
            a ?: b
        }
    }
}
