/*
 * Map helpers where putEntry returns the map for chaining and keyList copies the keys into a new
 * ArrayList.
 */
package com.bytedance.rts.foundation

fun <K, V> mapOf(): MutableMap<K, V> {
    return mutableMapOf()
}

fun <K, V> MutableMap<K, V>.putEntry(key: K, value: V): MutableMap<K, V> {
    this[key] = value
    return this
}


fun <K, V> Map<K, V>.containsKey(key: K): Boolean {
    return this.containsKey(key)
}

fun <K, V> Map<K, V>.keyList(): ArrayList<K> {
    return ArrayList(this.keys)
}

/**
 * Returns false both for a missing key and for a key that mapped to null.
 */
fun <K, V> MutableMap<K, V>.removeKey(key: K): Boolean {
    return this.remove(key) != null
}
