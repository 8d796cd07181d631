package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.WeakDataSource
import com.bytedance.jedi.model.traceable.ITraceable
import com.bytedance.jedi.model.traceable.Subscriber
import com.bytedance.jedi.model.traceable.Traceable
import com.bytedance.jedi.model.traceable.TraceableSubscribable
import com.bytedance.jedi.model.traceable.TraceableUnsubscribable
import com.bytedance.jedi.model.traceable.Unsubscriber
import io.reactivex.Observable

interface ICache<K, V> : Traceable<Pair<K, V>> {

    /**
     * This method query a value associated with [key] from the cache
     */
    fun get(key: K): Observable<Optional<V>>

    /**
     * This method query all values from the cache
     */
    fun getAll(): Observable<List<Pair<K, V>>>

    /**
     * This method will put a new entry to the cache
     */
    fun put(key: K, value: V)

    /**
     * This method is used to clear the existing cache
     */
    fun clear()

    companion object {

        /**
         * The TraceableCacheDataSource class implements the cache specific extension to
         * Traceable type, [ICache] subscribe and [ICache] unsubscribe. It delegates get,
         * get all, subscribe and unsubscribe method to appropriate implementation
         *
         * @param inheritance is the [ICache] object. In order to prevent memory leak we will
         * store the [ICache] in the weak reference.
         */
        class TraceableCacheDataSource<K, V>(inheritance: ICache<K, V>) :
                WeakDataSource<K, V>(inheritance),
                TraceableSubscribable<Pair<K, V>>,
                TraceableUnsubscribable<Pair<K, V>> {

            /**
             * Subscriber and Unsubscriber are built from the strong constructor argument, apart
             * from the weak reference.
             */
            private val subscriber = Subscriber(inheritance)
            private val unsubscriber = Unsubscriber(inheritance)

            override fun getAll(): Observable<List<Pair<K, V>>> {
                // The cast inside asCache() fails on null once the cache has been collected.
                return asCache().getAll()
            }

            override fun get(key: K): Observable<Optional<V>> {
                // The cache must still be reachable; a collected cache makes this call throw.
                return asCache().get(key)
            }

            override fun getChanges(): Observable<ITraceable<Pair<K, V>>> {
                // Change notifications come from the subscriber, not from the weakly held cache.
                return subscriber.getChanges()
            }

            override fun subscribe(traceable: ITraceable<Pair<K, V>>) {
                subscriber.subscribe(traceable)
            }

            override fun unsubscribe(traceable: ITraceable<Pair<K, V>>) {
                unsubscriber.unsubscribe(traceable)
            }

        }
    }
}
