// Stands in for the privacy kit foundation's key-value repo contract (absent here): string values
// by key.
package com.bytedance.timon.foundation.interfaces

interface StoreRepo {
    fun put(key: String, value: String)

    fun get(key: String, defaultValue: String?): String?

    fun getAll(): Map<String?, *>?

    fun remove(key: String)
}
