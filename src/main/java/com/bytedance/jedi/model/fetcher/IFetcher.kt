/*
 * Defines a traceable fetcher that yields one model per request, plus a data source in which the
 * key doubles as the request. createDataSource wraps the fetcher in FetcherDataSource and passes
 * both to key. fetch later recovers the fetcher through getTraceable, runs request and converts
 * the response, while fetchAll emits nothing. Traceable observers are forwarded to a Subscriber
 * over the same fetcher.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.datasource.DataSource2
import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.WeakDataSource
import com.bytedance.jedi.model.datasource.key
import com.bytedance.jedi.model.datasource.toOptional
import com.bytedance.jedi.model.traceable.Subscriber
import com.bytedance.jedi.model.traceable.Traceable
import com.bytedance.jedi.model.traceable.TraceableObserver
import com.bytedance.jedi.model.traceable.TraceableSubscribable
import io.reactivex.Observable

/**
 * Define a traceable fetcher
 */
interface IFetcher<K, V, REQ, RESP> : Traceable<Pair<K, V>> {

    fun request(req: REQ): Observable<RESP>

    fun convertKeyActual(req: REQ): K

    fun convertValActual(req: REQ, resp: RESP): V

    companion object {

        class FetcherDataSource<K, V, REQ, RESP>(
            inheritance: IFetcher<K, V, REQ, RESP>
        ) : WeakDataSource<K, V>(inheritance), TraceableSubscribable<Pair<K, V>> {

            private val delegate = Subscriber(inheritance)

            /**
             * A null key gives an empty stream. A non-null key passes straight through as the
             * request, because the cast to the erased type REQ is not checked at runtime.
             */
            override fun fetch(k: K): Observable<Optional<V>> {
                // The key is used as the request itself
                return (k as? REQ)?.let { req ->
                    val fetcher = toFetcher<K, V, REQ, RESP>()
                    // convertValActual gets the original request together with each response, so
                    // the conversion can use both.
                    fetcher.request(req)
                        .map { fetcher.convertValActual(req, it).toOptional() }
                } ?: Observable.empty()
            }

            /**
             * Does not support fetching list
             */
            override fun fetchAll(): Observable<List<Pair<K, V>>> {
                return Observable.empty()
            }

            override fun addTraceable(traceable: TraceableObserver<Pair<K, V>>) {
                return delegate.addTraceable(traceable)
            }

            override fun getTraceables() = delegate.traceables
        }
    }
}

/**
 * Each call builds a new FetcherDataSource and hands it to key with the fetcher, so keep and reuse
 * the result rather than calling again.
 */
fun <K, V, REQ, RESP>
    IFetcher<K, V, REQ, RESP>.createDataSource(): DataSource2<K, V> {
    val dataSource: DataSource2<K, V> = IFetcher.Companion.FetcherDataSource(this)
    key(this, dataSource)
    return dataSource
}

/**
 * The fetcher is stored only as the source's traceable, and this unchecked cast recovers it for
 * fetch.
 */
private fun <K, V, REQ, RESP>
    DataSource2<K, V>.toFetcher(): IFetcher<K, V, REQ, RESP> {
    return getTraceable() as IFetcher<K, V, REQ, RESP>
}
