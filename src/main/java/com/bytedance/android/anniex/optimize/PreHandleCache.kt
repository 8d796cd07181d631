/*
 * Keeps the results of bridge methods that were run ahead of time, keyed by session id, so later
 * calls can be answered from memory. preHandle matches the url against the rules to pick method
 * names, runs them on a background thread through the Web or Lynx task, and stores the returned
 * map. canPreHandle and getPreHandledData let a caller check a method and read its stored value.
 * While enabled is false, each public entry returns early with false, null or nothing, and a null
 * rules list matches no url.
 */
package com.bytedance.android.anniex.optimize

import android.util.LruCache
import bolts.Task
import com.bytedance.android.anniex.optimize.prehandle.result.PreHandleResult
import com.bytedance.android.anniex.optimize.prehandle.result.PreHandleRule
import com.bytedance.android.anniex.optimize.prehandle.task.LynxPreHandleTask
import com.bytedance.android.anniex.optimize.prehandle.task.WebPreHandleTask
import com.bytedance.sdk.xbridge.cn.PlatformType

object PreHandleCache {
    // Pre-handled results older than this many milliseconds are ignored
    private const val CACHE_TTL_MS = 10000

    /**
     * Holds at most 1024 sessions; adding one more evicts the least recently used session entry.
     */
    private val cache by lazy { LruCache<String, PreHandleResult>(1024) }

    private var rules: List<PreHandleRule>? = null

    private var enabled = false

    /**
     * Only the first rule whose pattern is a substring of the url counts, so with overlapping
     * patterns the list order decides which methods run; returns null when rules is null or
     * nothing matches.
     */
    private fun findMethodCalls(url: String): List<String>? {
        rules?.find { url.contains(it.pattern) }?.let {
            return it.methods.toList()
        }
        return null
    }

    /**
     * Checks every rule, not only the first match: for url "a/b" with rules "a" -> [x] and "b" ->
     * [y], method y is accepted here.
     */
    fun canPreHandle(method: String, url: String): Boolean {
        if (!enabled) return false
        rules?.any { rule -> url.contains(rule.pattern) && rule.methods.contains(method) }?.let {
            return it
        }
        return false
    }

    /**
     * Null when the session has no entry, the entry has expired or the method was not stored. With
     * an entry saved at t=1000, a read at 10999 returns the value and a read at 11000 returns
     * null, because the age test is strict.
     */
    fun getPreHandledData(sessionId: String, method: String): Any? {
        if (!enabled) return null
        cache[sessionId]?.let {
            if (System.currentTimeMillis() - it.createTimeStamp < CACHE_TTL_MS) {
                return it.result[method]
            }
        }
        return null
    }

    fun preHandle(sessionId: String, bid: String, url: String, platformType: PlatformType) {
        if (!enabled) return
        // Runs off the calling thread, so a read right after this call may find nothing for the
        // session yet.
        Task.callInBackground {
            when (platformType) {
                PlatformType.WEB -> {
                    findMethodCalls(url)?.let { methodCalls ->
                        WebPreHandleTask(bid).invokeMethods(methodCalls)?.let { result ->
                            saveResult(sessionId, result)
                        }
                    }
                }

                PlatformType.LYNX -> {
                    findMethodCalls(url)?.let { methodCalls ->
                        LynxPreHandleTask(bid).invokeMethods(methodCalls)?.let { result ->
                            saveResult(sessionId, result)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * A later run for the same session replaces the whole earlier result, and the timestamp is
     * taken at save time rather than when preHandle was called.
     */
    @Synchronized
    private fun saveResult(sessionId: String, result: Map<String, Any>) {
        cache.put(sessionId, PreHandleResult(System.currentTimeMillis(), result))
    }
}
