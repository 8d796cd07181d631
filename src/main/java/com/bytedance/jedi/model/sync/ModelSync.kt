/*
 * Copies changes from one data source into another. sync subscribes to the source's traceable
 * stream on the merge-strategy scheduler and skips items traced from the target's current value.
 * It merges each remaining item through a batch or a keyed transformer, chosen by the strategy's
 * type, and tags each result with the source item's trace. Each result then goes to the target's
 * unsubscribe, when the target implements TraceableUnsubscribable. Merge results equal to the
 * target's existing value become null and are filtered out, so only changed entries reach the
 * target.
 */
package com.bytedance.jedi.model.sync

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.merge.MergeStrategy
import com.bytedance.jedi.model.traceable.TraceableFactory
import com.bytedance.jedi.model.traceable.TraceableSubscribable
import com.bytedance.jedi.model.traceable.TraceableUnsubscribable
import com.bytedance.jedi.model.util.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.toObservable

class ModelSync<K, V, K1, V1> constructor(
        from: DataSource2<K, V>,
        to: DataSource2<K1, V1>,
        strategy: MergeStrategy<K, V, K1, V1>
) {
    private val source = from
    private val target = to
    private val mergeStrategy = strategy

    /**
     * When the target has no current value, every item passes the filter. Each item is merged in
     * its own inner stream whose errors are printed and replaced by an empty stream, so one
     * failing merge does not end the subscription. The returned handle wraps the resulting
     * disposable.
     */
    @Suppress("UNCHECKED_CAST")
    fun sync(): SyncHandle = (source as TraceableSubscribable<Pair<K, V?>>).subscribe()
            .observeOn(SchedulerProvider.forMergeStrategy())
            .filter { target.current()?.let { current -> !it.isFrom(current) } ?: true }
            .flatMap { traceable ->
                (if (mergeStrategy is MergeStrategy.BatchMerge<*, *, *, *>) {
                    // The batch path drops items whose value is null before batching. The keyed
                    // path below passes the pair through even when its value is null.
                    Observable.just(traceable.current())
                            .filter { it.second != null }
                            .map { it.second as V }
                            .compose(ListMergeTransformer<V, K1, V1>(target, mergeStrategy))
                } else {
                    Observable.just(traceable.current())
                            .compose(KeyedMergeTransformer<K, V, K1, V1>(target, mergeStrategy))
                })
                        .map { TraceableFactory.traceWith<Pair<K1, V1?>>(it, traceable) }
                        .doOnError { it?.printStackTrace() }
                        .onExceptionResumeNext(Observable.empty())
                        .onErrorResumeNext(Observable.empty())
            }
            .subscribe(
                    { (target as? TraceableUnsubscribable<Pair<K1, V1?>>)?.unsubscribe(it) },
                    { it.printStackTrace() }).let { DisposableReceipt(it) }

    companion object {
        /**
         * Compares values structurally for change detection. SyncComparable values use isEqualTo,
         * lists are compared element by element, arrays by index, and maps by size and per-key
         * value; anything else falls back to equals. Two distinct listOf(1, 2) instances compare
         * equal, but one list instance compared with itself returns false, so a collection changed
         * in place still counts as changed.
         */
        @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
        private fun <T> areDeepEqual(a: T, b: T): Boolean {
            // The same container instance is never treated as unchanged
            if (a === b) return !(a is Collection<*> || a is Map<*, *> || a is Array<*>)
            if (a != null && b != null && a is SyncComparable<*>) return (a as SyncComparable<Any?>).isEqualTo(b)
            if (a != null && b != null && a is List<*>) {
                // Assumes b has the same shape as a; a b of another type throws ClassCastException
                // here, as in the array and map branches.
                b as List<*>
                if (a.size != b.size) return false
                val i1 = a.listIterator()
                val i2 = b.listIterator()
                while (i1.hasNext() && i2.hasNext()) {
                    val lhs = i1.next()
                    val rhs = i2.next()
                    if (!areDeepEqual(lhs, rhs)) return false
                }
                return true
            } else if (a != null && b != null && a is Array<*>) {
                b as Array<*>
                if (a.size != b.size) return false
                return a.indices.all { areDeepEqual(a[it], b[it]) }
            } else if (a != null && b != null && a is Map<*, *>) {
                b as Map<*, *>
                if (a.size != b.size) return false
                for (entry in a) {
                    val key = entry.key
                    val valueA = entry.value
                    // containsKey is checked first so that a key missing from b is not confused
                    // with a key mapped to null.
                    if (b.containsKey(key)) {
                        val valueB = b[key]
                        if (!areDeepEqual(valueA, valueB)) return false
                    } else {
                        return false
                    }
                }
                return true
            }
            return b == a
        }
    }

    private class ListMergeTransformer<V, K1, V1>(
            to: DataSource2<K1, V1>,
            mergeStrategy: MergeStrategy<*, V, K1, V1>
    ) : ObservableTransformer<V, Pair<K1, V1?>> {
        private val target = to
        private val mergeStrategy = mergeStrategy

        override fun apply(upstream: Observable<V>): ObservableSource<Pair<K1, V1?>> {
            // Fails when the strategy is not a batch merge. The check also lets the strategy's
            // batch and mergeFunction be used below.
            if (mergeStrategy !is MergeStrategy.BatchMerge) throw RuntimeException()
            return upstream.flatMapIterable {
                mergeStrategy.batch(it)
            }.flatMap {
                val (k1, v1) = it
                target.getEntry(k1).map {
                    val item = it.current()
                    val mergeFunction = mergeStrategy.mergeFunction
                    val result = mergeFunction(v1, item)
                    // Unlike the keyed path, this compares with == rather than areDeepEqual. A
                    // null result marks the entry unchanged so the filter removes it.
                    k1 to (if (result == item) null else result)
                }.filter { it.second != null }
            }
        }
    }

    private class KeyedMergeTransformer<K, V, K1, V1>(
            to: DataSource2<K1, V1>,
            mergeStrategy: MergeStrategy<K, V, K1, V1>
    ) : ObservableTransformer<Pair<K, V?>, Pair<K1, V1?>> {
        private val target = to
        private val mergeStrategy = mergeStrategy
        override fun apply(upstream: Observable<Pair<K, V?>>): ObservableSource<Pair<K1, V1?>> = upstream
                .flatMap {
                    val (k, v) = it
                    // Any strategy type other than KeyedMerge or PredicateMerge throws here;
                    // sync's error handling turns that into an empty result.
                    when (mergeStrategy) {
                        is MergeStrategy.KeyedMerge<K, V, K1, V1> -> Observable.just(mergeStrategy.keyFunction(k, v))
                                .flatMap { k1 -> target.getEntry(k1).map { k1 to it.current() } }
                                .map {
                                    val (k1, v1) = it
                                    val result = mergeStrategy.mergeFunction(k, v, v1)
                                    k1 to (if (areDeepEqual(result, v1)) null else result)
                                }
                        is MergeStrategy.PredicateMerge<K, V, K1, V1> -> target.getFirst()
                                .toObservable()
                                .filter { (_, b) ->
                                    listOf(v, b).filterNotNull().size == 2 && mergeStrategy.predicate(v!!, b!!)
                                }
                                .map { (k1, v1) ->
                                    val result = mergeStrategy.mergeFunction(v!!, v1!!)
                                    k1 to (if (areDeepEqual(result, v1)) null else result)
                                }
                        else -> throw RuntimeException()
                    }
                }
                .filter { it.second != null }
    }
}
