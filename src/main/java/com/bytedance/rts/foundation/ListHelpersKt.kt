/*
 * ArrayList helpers that act like JavaScript array methods and return mutable ArrayLists, not
 * read-only Kotlin lists.
 */
package com.bytedance.rts.foundation

// helper utils
fun <T> listOf(vararg elements: T): ArrayList<T> {
    if (elements.isEmpty()) {
        return ArrayList()
    }
    return arrayListOf(*elements)
}

fun <T> ArrayList<T>.sizeOf(): Int {
    return this.size
}

fun <T> ArrayList<T>.indexOfFirst(predicate: (T) -> Boolean): Int {
    var index = 0;
    for (item in this) {
        if (predicate(item)) return index
        index++
    }
    return -1
}

fun <T> ArrayList<T>.addItem(element: T): Boolean {
    return this.add(element)
}

/**
 * Returns null on an empty list instead of throwing.
 */
fun <T> ArrayList<T>.removeFirstOrNull(): T? {
    return if (this.isNotEmpty()) this.removeAt(0) else null
}

fun <T> ArrayList<T>.splice(start: Int, deleteCount: Int, vararg items: T): ArrayList<T> {
    // A start past the end returns an empty list and inserts nothing.
    if (start > this.size) {
        return listOf()
    }
    // A negative start counts from the end: with size 5, start -2 gives 3, and start -9 clamps to
    // 0.
    val absoluteStart = if (start < 0) Math.max(this.size + start, 0) else Math.min(start, this.size)
    // The delete count is clamped to what remains: with size 5, start 3 and deleteCount 10, two
    // elements are removed.
    val actualDeleteCount = Math.min(Math.max(deleteCount, 0), this.size - absoluteStart)
    val removed: ArrayList<T> = ArrayList()
    for (i in 0 until actualDeleteCount) {
        removed.add(this[absoluteStart])
        this.removeAt(absoluteStart)
    }
    // Inserting in reverse at the same index leaves the items in their given order.
    for (i in items.size - 1 downTo 0) {
        this.add(absoluteStart, items[i])
    }
    return removed
}
