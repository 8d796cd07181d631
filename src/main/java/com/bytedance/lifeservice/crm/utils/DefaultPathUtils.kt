/*
 * Splits a Uri path into a channel and a bundle path that follow a known prefix, and hands the
 * result to a callback. The prefix comes from the "prefix" query parameter if present, or else
 * from DEFAULT_PREFIX. Regexes built per prefix are cached and reused across calls.
 */
package com.bytedance.lifeservice.crm.utils

import android.net.Uri
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

object DefaultPathUtils {
    val DEFAULT_PREFIX = listOf("aweme_bullet_prefix", "ies/fe/hts_godzilla")
    /**
     * Appended to the raw prefix, so regex metacharacters in the prefix keep their regex meaning.
     * Group 2 is the channel, one run of word characters. Group 3 is the rest of the path. For
     * example, "/ies/fe/hts_godzilla/demo/a/b.js" gives channel "demo" and path "a/b.js".
     */
    private const val PREFIX_PATTERN = "/((\\w+)/(.*))"
    private const val MODULE = "RifleLoader"
    private const val UNDEFINED = ""
    /**
     * Keyed by the prefix string. Two threads may both compile the same prefix, and the later put
     * just replaces an equal pattern.
     */
    private val sPatternCacheMap = ConcurrentHashMap<String, Pattern>()

    fun parseChannelBundlePath(uri: Uri, callback: ((channel: String?, path: String?, hasPrefix: Boolean) -> Unit)) {
        // On a null or empty path the callback is never called. Every other path ends in exactly
        // one callback.
        if (uri.path.isNullOrEmpty()) {
            return
        }

        val paramsPrefix = uri.getQueryParameter("prefix")
        val prefixList = paramsPrefix?.let { listOf(it) } ?: DEFAULT_PREFIX
        var channel = UNDEFINED
        var path = UNDEFINED
        for (prefix in prefixList) {
            if (prefix.isEmpty()) {
                continue
            }
            try {
                val pattern = createOrGetPattern(prefix)
                val matcher = pattern.matcher(uri.path)
                // find() lets the prefix match anywhere in the path, not only at its start.
                if (matcher.find() && matcher.groupCount() == 3) {
                    channel = matcher.group(2)
                    path = matcher.group(3)
                    if (isNotNullOrEmpty(channel) && isNotNullOrEmpty(path)) {
                        // The first prefix that yields both a non-empty channel and a non-empty
                        // path wins, with hasPrefix true.
                        return callback(channel, path, true)
                    }
                }
            } catch (e: Exception) {
                LsLog.error(MODULE, "parse channel and path failed with:${e.message}")
            }
        }
        // The fallback carries whatever the last match left behind. That can be a channel with an
        // empty path, or both values set to UNDEFINED.
        return callback(channel, path, false)
    }

    private fun createOrGetPattern(prefix: String): Pattern {
        var pattern: Pattern? = sPatternCacheMap[prefix]
        if (pattern == null) {
            pattern = buildPrefixPattern(prefix)
            sPatternCacheMap[prefix] = pattern
        }
        return pattern
    }

    fun isNotNullOrEmpty(path: String?): Boolean {
        return path?.isNotEmpty() ?: false
    }

    private fun buildPrefixPattern(prefix: String): Pattern {
        return Pattern.compile(prefix + PREFIX_PATTERN)
    }
}
