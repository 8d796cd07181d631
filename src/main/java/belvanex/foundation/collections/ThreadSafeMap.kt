/*
 * Implements MutableMap by delegating each call to one private map picked at construction: a
 * ConcurrentHashMap when the flag is true, a LinkedHashMap otherwise.
 */
package belvanex.foundation.collections

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class ThreadSafeMap<K, V>(threadSafe: Boolean = false) : MutableMap<K, V> {

    // The non-thread-safe variant keeps its entries in access order.
    private val map: MutableMap<K, V> = if (threadSafe)
        /**
         * ConcurrentHashMap rejects null keys and values, so putting null throws in this form
         * only.
         */
        ConcurrentHashMap()
    else
        LinkedHashMap<K, V>(0, 0.75f, true)

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries

    override val keys: MutableSet<K>
        get() = map.keys

    override val size: Int
        get() = map.size

    override fun clear() = map.clear()
    override fun containsKey(key: K) = map.containsKey(key)
    override fun containsValue(value: V) = map.containsValue(value)

    override val values: MutableCollection<V>
        get() = map.values

    override fun get(key: K) = map.get(key)
    override fun isEmpty() = map.isEmpty()
    override fun put(key: K, value: V) = map.put(key, value)
    override fun putAll(from: Map<out K, V>) = map.putAll(from)
    override fun remove(key: K) = map.remove(key)
}
