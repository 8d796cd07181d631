/*
 * A size-bounded LRU pool of cache items, with every method locked on the bucket. The
 * access-ordered map keeps the least recently read or written key first, and eviction walks from
 * there. Each added item records this bucket as its holder, which is how MemoryManager removes it.
 */
package com.bytedance.forest.utils

/** One pool of the memory cache: least recently used entries go first once their sizes pass the bucket's size. */
class CacheBucket(private val maxSize: Int, private val type: PoolType) : PoolProvider {
    private val items = LinkedHashMap<MemoryCacheKey, CacheItem>(16, 0.75f, true)
    private var size = 0

    override fun getPoolType() = type

    override fun setListener(item: CacheItem) = add(item)

    @Synchronized
    fun add(item: CacheItem) {
        item.holder = this
        // Re-adding under an existing key first takes off the old size; the old item is closed
        // unless it is the same object.
        items.put(item.response.request.cacheKey, item)?.let {
            size -= it.cacheSize
            if (it !== item) it.close()
        }
        size += item.cacheSize
        val it = items.values.iterator()
        // With maxSize 10 and sizes 4 then 5, adding 3 makes 12, so the 4 is evicted, leaving 8;
        // an item larger than maxSize on its own ends up evicted as well.
        while (size > maxSize && it.hasNext()) {
            val eldest = it.next()
            it.remove()
            size -= eldest.cacheSize
            eldest.close()
        }
    }

    @Synchronized
    override fun acquire(key: MemoryCacheKey?, isPreload: Boolean): CacheItem? = items[key]

    @Synchronized
    override fun peek(key: MemoryCacheKey?): CacheItem? = items[key]

    @Synchronized
    fun contains(key: MemoryCacheKey) = items.containsKey(key)

    @Synchronized
    override fun remove(key: MemoryCacheKey?): CacheItem? = items.remove(key)?.also {
        size -= it.cacheSize
        it.close()
    }

    @Synchronized
    override fun clear() {
        items.values.forEach { it.close() }
        items.clear()
        size = 0
    }
}
