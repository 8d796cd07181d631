/*
 * Builds a mutable set on a ThreadSafeMap whose keys are the elements and whose values are always
 * true. Its ordering and concurrency therefore follow that map's flag.
 */
package belvanex.foundation.collections

class ThreadSafeSet<E>(threadSafe: Boolean = false) : AbstractMutableSet<E>() {

    private val map = ThreadSafeMap<E, Boolean>(threadSafe)

    override fun add(element: E): Boolean {
        return map.put(element, true) == null
    }

    override fun clear() {
        map.clear()
    }

    override fun iterator(): MutableIterator<E> {
        return map.keys.iterator()
    }

    override fun remove(element: E): Boolean {
        // Since every stored value is true, a true result means the element was present.
        return map.remove(element) == true
    }

    override val size: Int
        get() = map.keys.size

    override fun contains(element: E): Boolean {
        return map.keys.contains(element)
    }

    override fun isEmpty(): Boolean {
        return map.keys.isEmpty()
    }
}
