/*
 * A process-wide typeface store keyed by url, with no eviction, so entries stay until the process
 * ends.
 */
package com.bytedance.ies.bullet.lynx.convert

import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

object LynxTypefaceCache {

    /**
     * Concurrent map so that callers on different threads can read and write without locking.
     */
    private var typefaceCache = ConcurrentHashMap<String, Typeface>()

    /**
     * Keyed by url. A later put for the same url replaces the earlier typeface.
     */
    fun putTypeface(url: String, cache: Typeface) {
        typefaceCache[url] = cache
    }

    /**
     * Returns null for a url never put; containsTypeface gives the same answer without fetching.
     */
    fun getTypeface(url: String): Typeface? {
        return typefaceCache[url]
    }

    fun containsTypeface(url: String): Boolean {
        return typefaceCache.containsKey(url)
    }

}
