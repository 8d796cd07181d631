package com.bytedance.jedi.model.datasource

import com.bytedance.jedi.model.traceable.Traceable
import java.lang.ref.WeakReference

/**
 * The WeakDataSource allows the [Traceable] object to be garbage collected
 * which will prevent memory leaks
 */
abstract class WeakDataSource<K, V>(point: Traceable<Pair<K, V>>) : IDataSource<K, V> {

    /**
     * Only a weak reference is held, so this data source never keeps the traced object alive.
     */
    private val reference = WeakReference(point)

    /**
     * Null once the traced object has been garbage collected; callers must handle that.
     */
    final override val traceable: Traceable<Pair<K, V>>?
        get() = reference.get()

}
