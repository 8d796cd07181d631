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

interface IListCache<K, V> : Traceable<Pair<K, List<V>>> {

    /**
     * This method query a value associated with [key] from the cache
     */
    fun get(key: K): Observable<Optional<List<V>>>

    /**
     * This method query all values from the cache
     */
    fun getAll(): Observable<List<Pair<K, List<V>>>>

    /**
     * This method will put a new value to the cache
     */
    fun put(key: K, value: List<V>)

    companion object {

        /**
         * The TraceableListCacheDataSource class implements the list cache specific extension to
         * Traceable type, [IListCache] subscribe and [IListCache] unsubscribe. It delegates get,
         * get all, subscribe and unsubscribe method to appropriate implementation
         *
         * @param inheritance is the [IListCache] object. In order to prevent memory leak we will
         * store the [IListCache] in the weak reference.
         */
        class TraceableListCacheDataSource<K, V>(inheritance: IListCache<K, V>) :
                WeakDataSource<K, List<V>>(inheritance),
                TraceableSubscribable<Pair<K, List<V>>>,
                TraceableUnsubscribable<Pair<K, List<V>>> {

            /**
             * Built from the strong constructor argument, unlike the weak reference kept by the
             * base class.
             */
            private val subscriber = Subscriber(inheritance)
            private val unsubscriber = Unsubscriber(inheritance)

            override fun getAll(): Observable<List<Pair<K, List<V>>>> {
                // The cast inside asListCache() fails on null once the list cache has been
                // collected.
                return asListCache().getAll()
            }

            override fun get(key: K): Observable<Optional<List<V>>> {
                // The list cache must still be reachable; a collected list cache makes this call
                // throw.
                return asListCache().get(key)
            }

            override fun getChanges(): Observable<ITraceable<Pair<K, List<V>>>> {
                // Change notifications come from the subscriber, not from the weakly held list
                // cache.
                return subscriber.getChanges()
            }

            override fun subscribe(traceable: ITraceable<Pair<K, List<V>>>) {
                subscriber.subscribe(traceable)
            }

            override fun unsubscribe(traceable: ITraceable<Pair<K, List<V>>>) {
                unsubscriber.unsubscribe(traceable)
            }

        }
    }
}
