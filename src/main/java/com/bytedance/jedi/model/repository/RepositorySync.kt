/*
 * Wires a source (fetcher, batch fetcher, cache or list cache) to a target cache or list cache.
 * Each helper wraps both ends with asDataSource, builds a MergeStrategy, applies the caller's
 * receiver block to it via also(block), and hands all three to the abstract sync, which returns a
 * SyncHandle. The first helpers only pick the strategy kind (keyed, predicate or batch). The later
 * ones are presets built on them for appending pages, adding, removing and changing items.
 */
package com.bytedance.jedi.model.repository

import com.bytedance.jedi.model.cache.ICache
import com.bytedance.jedi.model.cache.IListCache
import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.fetcher.IBatchFetcher
import com.bytedance.jedi.model.fetcher.IFetcher
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.sync.SyncHandle

abstract class RepositorySync {

    /**
     * Keyed merge from a single-value fetcher into a plain cache; the empty default block leaves
     * the strategy exactly as its constructor made it.
     */
    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.keySyncTo(
        to: ICache<K1, V1>,
        block: MergeStrategy.KeyedMerge<K, V, K1, V1>.() -> Unit = {}
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.KeyedMerge<K, V, K1, V1>().also(block))

    /**
     * Batch merge from a list-returning fetcher; unlike the keyed form, the block has no default,
     * so callers must configure the batch.
     */
    protected inline fun <K, V, K1, V1> IFetcher<K, List<V>, *, *>.batchSyncTo(
        to: ICache<K1, V1>,
        block: MergeStrategy.BatchMerge<K, List<V>, K1, V1>.() -> Unit
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.BatchMerge<K, List<V>, K1, V1>().also(block))

    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.keySyncTo(
        to: IListCache<K1, V1>,
        block: MergeStrategy.KeyedMerge<K, V, K1, List<V1>>.() -> Unit
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.KeyedMerge<K, V, K1, List<V1>>().also(block))

    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.predicatedSyncTo(
        to: IListCache<K1, V1>,
        block: MergeStrategy.PredicateMerge<K, V, K1, List<V1>>.() -> Unit
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.PredicateMerge<K, V, K1, List<V1>>().also(block))

    protected inline fun <K, V, K1, V1> IBatchFetcher<K, V, *>.keySyncTo(
        to: ICache<K1, V1>,
        block: MergeStrategy.KeyedMerge<K, V, K1, V1>.() -> Unit = {}
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.KeyedMerge<K, V, K1, V1>().also(block))

    protected inline fun <K, V, K1, V1> ICache<K, V>.keySyncTo(
        to: ICache<K1, V1>,
        block: MergeStrategy.KeyedMerge<K, V, K1, V1>.() -> Unit = {}
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.KeyedMerge<K, V, K1, V1>().also(block))

    protected inline fun <K, V, K1, V1> ICache<K, V>.predicatedSyncTo(
        to: ICache<K1, V1>,
        block: MergeStrategy.PredicateMerge<K, V, K1, V1>.() -> Unit = {}
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.PredicateMerge<K, V, K1, V1>().also(block))

    protected inline fun <K, V, K1, V1> ICache<K, V>.predicatedSyncTo(
        to: IListCache<K1, V1>,
        block: MergeStrategy.PredicateMerge<K, V, K1, List<V1>>.() -> Unit = {}
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.PredicateMerge<K, V, K1, List<V1>>().also(block))

    protected inline fun <K, V, K1, V1> IListCache<K, V>.batchSyncTo(
        to: ICache<K1, V1>,
        block: MergeStrategy.BatchMerge<K, List<V>, K1, V1>.() -> Unit = {}
    ) = sync(asDataSource(), to.asDataSource(), MergeStrategy.BatchMerge<K, List<V>, K1, V1>().also(block))

    /**
     * K and K1 are reified so that the default key mapping can compare their runtime classes.
     */
    protected inline fun <reified K, V, reified K1, V1> IFetcher<K, List<V>, *, *>.syncAppendedListTo(
        to: IListCache<K1, V1>,
        // Default key mapping: identity when both key types match, Unit when the target key is Unit
        crossinline where: (K) -> K1 = {
            when {
                // Identity mapping applies only when both key classes are equal, e.g. a String key
                // synced to a String-keyed list cache.
                K::class.java == K1::class.java -> it as K1
                // Every source key then collapses onto the single Unit entry of the target.
                K1::class.java == Unit::class.java -> Unit as K1
                else -> throw RuntimeException()
            }
        },
        crossinline map: (List<V>) -> List<V1> = { it as List<V1> },
        crossinline needRefresh: (K) -> Boolean = { false }
    ) = keySyncTo(to) {
        setKeyFunction { k, _ -> where(k) }
        // needRefresh(k) true replaces the stored list with the mapped new list, or null if none
        // was fetched. Otherwise map runs only on the new part, which is appended. For example,
        // old [a, b] and new [c] give [a, b, map(c)]. A missing old list counts as empty.
        setMergeFunction { k, newList, oldList ->
            if (needRefresh(k)) {
                newList?.run(map)
            } else {
                (oldList ?: emptyList()) + (newList ?: emptyList()).run(map)
            }
        }
    }

    /**
     * With no key function, a predicate merge is used. Otherwise, each fetch key is mapped through
     * function to pick the target list.
     */
    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.syncAddedItemTo(
        to: IListCache<K1, V1>,
        noinline function: ((K) -> K1)? = null,
        crossinline map: (V) -> V1
    ) = if (function == null) predicatedSyncTo(to) {
        // Null fetch results are skipped, so nothing is appended for them.
        setPredicate { o, _ -> o != null }
        setMergeFunction { o, curV ->
            curV + map(o)
        }
    } else keySyncTo(to) {
        setKeyFunction { k, _ -> function(k) }
        // A null new item returns curList unchanged. A missing list is treated as empty, so the
        // first add yields a one-item list.
        setMergeFunction { _, newItem, curList ->
            if (newItem != null) (curList ?: emptyList()) + map(newItem)
            else curList
        }
    }

    /**
     * By default, a target item is removed when it equals the fetched value.
     */
    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.syncRemovedItemTo(
        to: IListCache<K1, V1>,
        noinline function: ((K) -> K1)? = null,
        crossinline needRemove: (V1, V) -> Boolean = { a, b -> a == b; }
    ) = if (function == null) predicatedSyncTo(to) {
        // Merging is skipped for a null value or an empty list, since filtering either would
        // change nothing.
        setPredicate { o, curV -> o != null && curV.isNotEmpty() }
        setMergeFunction { o, curV ->
            curV.filter { !needRemove(it, o) }
        }
    } else keySyncTo(to) {
        setKeyFunction { k, _ -> function(k) }
        // A null curList stays null. A null newValue keeps every item, because the filter
        // condition is then always true.
        setMergeFunction { _, newValue, curList ->
            curList?.filter { newValue == null || !needRemove(it, newValue) }
        }
    }

    /**
     * The default update takes the fetched value as the new item through as? V1, keeping the old
     * item when that yields null.
     */
    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.syncChangedItemTo(
        to: IListCache<K1, V1>,
        noinline function: ((K) -> K1)? = null,
        crossinline update: (V1, V) -> V1 = { a, b -> b as? V1 ?: a },
        crossinline needUpdate: (V1, V) -> Boolean
    ) = if (function == null) predicatedSyncTo(to) {
        setPredicate { o, curV -> o != null && curV.isNotEmpty() }
        // Only items for which needUpdate holds are replaced. Order and size of the list are kept.
        setMergeFunction { o, curV ->
            curV.map { item ->
                if (needUpdate(item, o)) {
                    update(item, o)
                } else item
            }
        }
    } else keySyncTo(to) {
        setKeyFunction { k, _ -> function(k) }
        setMergeFunction { _, newValue, curList ->
            curList?.map { item ->
                if (newValue == null) item
                else if (needUpdate(item, newValue)) update(item, newValue)
                else item
            }
        }
    }

    /**
     * The default key mapping casts the fetch key to K1 and throws when that cast yields null.
     */
    protected inline fun <K, V, K1, V1> IFetcher<K, V, *, *>.syncChangedItemTo(
        to: ICache<K1, V1>,
        crossinline where: (K) -> K1 = { it as? K1 ?: throw RuntimeException() },
        crossinline update: (V1, V) -> V1
    ) = keySyncTo(to) {
        setKeyFunction { k, _ -> where(k) }
        // The cached value is updated only when both a fetched value and a current entry exist.
        // Otherwise the current entry, possibly null, is kept.
        setMergeFunction { _, newValue, current ->
            if (newValue != null && current != null) {
                update(current, newValue)
            } else current
        }
    }

    protected inline fun <V, K1, V1> IFetcher<*, List<V>, *, *>.syncChangedListTo(
        to: ICache<K1, V1>,
        crossinline map: (V) -> Pair<K1, V1>
    ) = batchSyncTo(to) {
        // Each fetched item becomes one key/value pair via map, so a list of n items yields n
        // target entries.
        setBatch { items ->
            items.map {
                map(it)
            }
        }
    }

    /**
     * Cache-to-list form of syncChangedItemTo. Keys are ignored, and the predicate decides which
     * merges run.
     */
    protected inline fun <V, V1> ICache<*, V>.syncChangedItemTo(
        to: IListCache<*, V1>,
        crossinline update: (V1, V) -> V1 = { a, b -> b as? V1 ?: a },
        crossinline needUpdate: (V1, V) -> Boolean
    ) = predicatedSyncTo(to) {
        setPredicate { o, curV -> o != null && curV.isNotEmpty() }
        setMergeFunction { o, curV ->
            curV.map { item ->
                if (needUpdate(item, o)) {
                    update(item, o)
                } else item
            }
        }
    }

    protected inline fun <V, K1, V1> IListCache<*, V>.syncChangedListTo(
        to: ICache<K1, V1>,
        crossinline map: (V) -> Pair<K1, V1>
    ) = batchSyncTo(to) {
        // Same pairing as the fetcher version, with the list cache's stored list as the batch.
        setBatch { items ->
            items.map {
                map(it)
            }
        }
    }

    /**
     * Implemented by subclasses. It receives a strategy that the caller's block has already
     * configured.
     */
    abstract fun <K, V, K1, V1> sync(
        source: DataSource2<K, V>,
        target: DataSource2<K1, V1>,
        strategy: MergeStrategy<K, V, K1, V1>
    ): SyncHandle
}
