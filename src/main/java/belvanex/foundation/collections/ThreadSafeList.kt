/*
 * Implements MutableList by forwarding every call to one private backing list, chosen when the
 * object is built. That list is a synchronized wrapper when the flag is true and a plain mutable
 * list otherwise. The flag defaults to false. Each override returns the backing list's own result.
 */
package belvanex.foundation.collections

import java.util.Collections

class ThreadSafeList<V>(threadSafe: Boolean = false) : MutableList<V> {

    /**
     * The choice is made once at construction, and no later call can switch between the two forms.
     */
    private val items = if (threadSafe)
        Collections.synchronizedList(mutableListOf<V>())
    else
        mutableListOf<V>()

    override val size: Int
        get() = items.size

    override fun removeAt(index: Int) = items.removeAt(index)
    override fun add(index: Int, element: V) = items.add(index, element)
    override fun add(element: V) = items.add(element)
    override fun addAll(index: Int, elements: Collection<V>) = items.addAll(index, elements)
    override fun addAll(elements: Collection<V>) = items.addAll(elements)
    override fun clear() = items.clear()
    override fun contains(element: V) = items.contains(element)
    override fun containsAll(elements: Collection<V>) = items.containsAll(elements)
    override fun get(index: Int) = items[index]
    override fun indexOf(element: V) = items.indexOf(element)
    override fun isEmpty() = items.isEmpty()
    /**
     * Iterators and subList views come straight from the backing list, so changes through them
     * show in this list.
     */
    override fun iterator() = items.iterator()
    override fun lastIndexOf(element: V) = items.lastIndexOf(element)
    override fun listIterator() = items.listIterator()
    override fun listIterator(index: Int) = items.listIterator(index)
    override fun remove(element: V) = items.remove(element)
    override fun removeAll(elements: Collection<V>) = items.removeAll(elements)
    override fun retainAll(elements: Collection<V>) = items.retainAll(elements)
    override fun set(index: Int, element: V) = items.set(index, element)
    override fun subList(fromIndex: Int, toIndex: Int) = items.subList(fromIndex, toIndex)
}
