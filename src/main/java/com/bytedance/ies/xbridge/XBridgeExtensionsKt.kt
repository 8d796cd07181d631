/*
 * Typed readers that fall back to a default, plus converters for XReadableMap and XReadableArray:
 * each get helper checks that the key is present and has the right type before reading, while
 * toList and toMap walk every entry and call each other for nested Map and Array values.
 */
package com.bytedance.ies.xbridge

/**
 * Returns defaultValue both when the key is missing and when it holds another type, so a caller
 * cannot tell those cases apart; the other typed getters work the same way.
 */
inline fun XReadableMap.getString(name: String, defaultValue: String = ""): String {
    if (this.hasKey(name)) {
        val dynamic = this.get(name)
        return if (dynamic.type == XReadableType.String) {
            dynamic.asString()
        } else defaultValue
    }
    return defaultValue
}

inline fun XReadableMap.getBoolean(name: String, defaultValue: Boolean = false) :Boolean{
    if (this.hasKey(name)) {
        val dynamic = this.get(name)
        return if (dynamic.type == XReadableType.Boolean) {
            dynamic.asBoolean()
        } else defaultValue
    }
    return defaultValue
}

inline fun XReadableMap.getInt(name: String, defaultValue: Int = 0) :Int{
    if (this.hasKey(name)) {
        val dynamic = this.get(name)
        return if (dynamic.type == XReadableType.Int) {
            dynamic.asInt()
        } else defaultValue
    }
    return defaultValue
}

/**
 * Unlike the other getters, defaultValue has no default, and the type must be Number: a value
 * typed Int, e.g. 3, yields defaultValue rather than 3.0.
 */
inline fun XReadableMap.getDouble(name: String, defaultValue: Double) :Double{
    if (this.hasKey(name)) {
        val dynamic = this.get(name)
        return if (dynamic.type == XReadableType.Number) {
            dynamic.asDouble()
        } else defaultValue
    }
    return defaultValue
}

inline fun XReadableMap.getMap(name: String, defaultValue: XReadableMap? = null) : XReadableMap?{
    if (this.hasKey(name)) {
        val dynamic = this.get(name)
        return if (dynamic.type == XReadableType.Map) {
            dynamic.asMap()
        } else defaultValue
    }
    return defaultValue
}

inline fun XReadableMap.getArray(name: String, defaultValue: XReadableArray? = null) : XReadableArray?{
    if (this.hasKey(name)) {
        val dynamic = this.get(name)
        return if (dynamic.type == XReadableType.Array) {
            dynamic.asArray()
        } else defaultValue
    }
    return defaultValue
}

/** Reads like [getString]: the key's string, else defaultValue. */
fun XReadableMap.optString(name: String, defaultValue: String = ""): String = getString(name, defaultValue)

/** Reads like [getMap]: the key's map, else defaultValue. */
fun XReadableMap.optMap(name: String, defaultValue: XReadableMap? = null): XReadableMap? = getMap(name, defaultValue)

/** Reads like [getArray]: the key's array, else defaultValue. */
fun XReadableMap.optArray(name: String, defaultValue: XReadableArray? = null): XReadableArray? = getArray(name, defaultValue)

/**
 * XReadableArray 转 List，跳过空的 Map/Array 元素
 */
fun XReadableArray.toList(): List<*> {
    val list = mutableListOf<Any?>()
    val size = this.size()
    for (index in 0 until size) {
        // Elements whose type matches no branch are dropped, so the list can be shorter than
        // size() and later elements move to lower indices.
        when (this.getType(index)) {
            XReadableType.String -> {
                list.add(this.getString(index))
            }
            XReadableType.Number -> {
                // Number becomes Double while Int stays Int, so callers can find both boxed types
                // in one list.
                list.add(this.getDouble(index))
            }
            XReadableType.Boolean -> {
                list.add(this.getBoolean(index))
            }
            XReadableType.Map -> {
                // Nested maps and arrays are converted recursively, so the result holds only
                // Kotlin collections and primitive values.
                this.getMap(index)?.let { list.add(it.toMap()) }
            }
            XReadableType.Array -> {
                this.getArray(index)?.let { list.add(it.toList()) }
            }
            XReadableType.Int -> {
                list.add(this.getInt(index))
            }
            else -> {
            }
        }
    }
    return list
}

/**
 XReadableMap 转 Map<String, Any?>，跳过空的 Map/Array 及未知类型的值
 */
fun XReadableMap.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    // Keys are inserted in keyIterator order, and mutableMapOf keeps insertion order, so the
    // result iterates in the same order.
    val iterator = this.keyIterator()
    while (iterator.hasNextKey()) {
        val name = iterator.nextKey()
        when (this.getType(name)) {
            XReadableType.String -> {
                map[name] = this.getString(name)
            }
            XReadableType.Number -> {
                map[name] = this.getDouble(name)
            }
            XReadableType.Boolean -> {
                map[name] = this.getBoolean(name)
            }
            XReadableType.Map -> {
                this.getMap(name)?.let { map[name] = it.toMap() }
            }
            XReadableType.Array -> {
                this.getArray(name)?.let { map[name] = it.toList() }
            }
            // As in toList, an Int value is stored as Int, not widened to Double.
            XReadableType.Int -> {
                map[name] = this.getInt(name)
            }
            else -> {
            }
        }
    }
    return map
}
