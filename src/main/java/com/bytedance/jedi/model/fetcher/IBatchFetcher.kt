/*
 * Defines a traceable fetcher that loads a whole collection in one request, plus a data source
 * backed by it. createDataSource wraps the fetcher in BatchDataSource and passes both to key.
 * fetchAll later recovers the fetcher through getTraceable and turns each response into key and
 * model pairs. Fetching a single key emits nothing.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.WeakDataSource
import com.bytedance.jedi.model.datasource.key
import com.bytedance.jedi.model.traceable.Subscriber
import com.bytedance.jedi.model.traceable.Traceable
import com.bytedance.jedi.model.traceable.TraceableObserver
import com.bytedance.jedi.model.traceable.TraceableSubscribable
import io.reactivex.Observable

/**
 * Define a traceable fetcher
 *
 * ```
 * struct FeedModel {
 *   val id: Int,
 *   val content: String
 * }
 *
 * struct FeedModelPrimaryKey {
 *   val id: Int
 * }
 *
 * class FeedFetcher: IBatchFetcher<FeedModelPrimaryKey?, FeedModel?, List<FeedModel>>
 * ```
 *
 */
interface IBatchFetcher<K, V, RESP> : Traceable<Pair<K, V>> {

    fun request(): Observable<RESP>

    fun convertValActual(resp: RESP): List<Pair<K, V>>

    companion object {

        // Gives the fetcher to WeakDataSource as its traceable, and forwards observer registration
        // to a Subscriber built on that same fetcher.
        class BatchDataSource<K, V, RESP>(
            inheritance: IBatchFetcher<K, V, RESP>
        ) : WeakDataSource<K, V>(inheritance), TraceableSubscribable<Pair<K, V>> {

            private val delegate = Subscriber(inheritance)

            /**
             * The fetcher is looked up again through getTraceable for the request and for every
             * mapped response, rather than held as a field.
             */
            override fun fetchAll(): Observable<List<Pair<K, V>>> {
                return toInheritance<K, V, RESP>().request()
                    .map { toInheritance<K, V, RESP>().convertValActual(it) }
            }

            /**
             * Single keys are not served: the stream completes without emitting.
             */
            override fun fetch(k: K): Observable<Optional<V>> {
                return Observable.empty()
            }


            override fun addTraceable(traceable: TraceableObserver<Pair<K, V>>) {
                return delegate.addTraceable(traceable)
            }

            override fun getTraceables() = delegate.traceables

        }
    }
}

fun <K, V, RESP> IBatchFetcher<K, V, RESP>.createDataSource(): DataSource2<K, V> {
    val dataSource: DataSource2<K, V> = IBatchFetcher.Companion.BatchDataSource(this)
    key(this, dataSource)
    return dataSource
}

/**
 * The cast is unchecked, so a traceable that is not an IBatchFetcher fails with ClassCastException
 * when first used.
 */
private fun <K, V, RESP> DataSource2<K, V>.toInheritance(): IBatchFetcher<K, V, RESP> {
    return getTraceable() as IBatchFetcher<K, V, RESP>
}
