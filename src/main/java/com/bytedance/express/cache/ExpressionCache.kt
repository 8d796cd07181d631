/*
 * Keeps parsed command lists in an LRU cache keyed by the trimmed expression text. A non-positive
 * size at construction leaves no cache, so every load misses. Stores go through the global
 * executor's onReady callback and are skipped when no executor is set.
 */
package com.bytedance.express.cache

import android.os.Build
import android.util.LruCache
import com.bytedance.express.ExprGlobals
import com.bytedance.express.command.Command

class ExpressionCache(size: Int) {

    private var cache: LruCache<String, List<Command>>? = null

    init {
        if (size > 0) {
            cache = LruCache(size)
        }
    }

    fun resizeCache(size: Int) {
        if (size == 0) {
            cache = null
            return
        }

        if (cache == null) {
            cache = LruCache(size)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cache!!.resize(size)
        }
    }

    fun storeCommands(expr: String, commands: List<Command>) {
        ExprGlobals.getExecutor()?.onReady {
            cache?.put(expr.trim(), commands)
        }
    }

    fun loadCommands(expr: String): List<Command>? {
        return cache?.get(expr.trim())
    }
}
