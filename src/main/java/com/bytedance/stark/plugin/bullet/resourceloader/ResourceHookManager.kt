/*
 * Reads developer debug settings from StarkGlobalSp and uses them to rewrite resource URLs before
 * they are loaded. The loader hook first calls needHookChannel and hookChannelIfNeed to point a
 * matching channel at a proxy target through a surl query parameter. It then calls hookUrlIfNeed
 * for a stored pattern replacement, and finally appendUrlDevQuery to add the __dev and
 * disable_gecko flags. Boolean settings are queried on each call, while the two proxy strings are
 * held in memory and written back through their setters.
 */
package com.bytedance.stark.plugin.bullet.resourceloader

import android.net.Uri
import android.util.Log
import com.bytedance.ies.stark.util.StarkGlobalSp
import kotlin.text.Regex

object ResourceHookManager {
    private const val TAG = "ResourceHookManager"

    const val KEY_FORCE_USE_ONLINE_RESOURCE = "force_use_online_resource"
    private const val KEY_PROXY_CHANNEL = "proxy_channel"

    private const val KEY_PROXY_CHANNEL_TARGET_URL = "proxy_channel_target_url"

    const val KEY_REPLACE_URL_FROM = "replace_url_from"
    const val KEY_FORCE_H5 = "force_h5"

    const val KEY_REPLACE_URL_TO = "replace_url_to"

    const val KEY_DISABLE_CACHE = "disable_cache"

    const val KEY_DISABLE_GECKO = "disable_gecko"


    /**
     * Queried on each call rather than cached, so a changed stored flag is picked up by the next
     * hooked load.
     */
    fun forceUseOnlineResource(): Boolean {
        return StarkGlobalSp.getBoolean(KEY_FORCE_USE_ONLINE_RESOURCE, false)
    }

    /**
     * Loaded once when the object is first used; assigning it updates memory and persists the
     * value. An empty string means no channel is proxied, because needHookChannel rejects empty
     * channels.
     */
    var proxyChannel: String = StarkGlobalSp.getString(KEY_PROXY_CHANNEL, "") ?: ""
        set(value) {
            field = value
            StarkGlobalSp.putString(KEY_PROXY_CHANNEL, field)
        }

    var proxyChannelTargetUrl: String = StarkGlobalSp.getString(KEY_PROXY_CHANNEL_TARGET_URL, "") ?: ""
        set(value) {
            field = value
            StarkGlobalSp.putString(KEY_PROXY_CHANNEL_TARGET_URL, field)
        }

    /**
     * Defaults to true when unset, so __dev=1 is appended unless the setting is stored as false.
     */
    private fun disableCache(): Boolean {
        return StarkGlobalSp.getBoolean(KEY_DISABLE_CACHE, true)
    }

    private fun disableGecko(): Boolean {
        return StarkGlobalSp.getBoolean(KEY_DISABLE_GECKO, false)
    }

    /**
     * Returns the input unchanged when it is empty, opaque (such as a data: URI), already carries
     * __dev=1, or parsing throws; otherwise it appends __dev and disable_gecko.
     */
    fun appendUrlDevQuery(originalUrl: String, useGecko: Boolean): String {
        if (originalUrl.isEmpty())
            return originalUrl
        try {
            val uri = Uri.parse(originalUrl)
            if (!uri.isHierarchical) {
                return originalUrl
            }
            // Skipping here keeps a URL that already went through this method with cache disabled
            // from getting a second pair of flags.
            if (uri.getQueryParameter("__dev") == "1") {
                return originalUrl;
            }
            val disableCache = if (disableCache()) "1" else "0"
            // The elvis sits inside the else branch: a stored disable flag gives 1; otherwise
            // useGecko true gives 1 and false gives 0.
            val disableGecko = if (disableGecko()) "1" else "1".takeIf { useGecko } ?: "0"
            return uri.buildUpon()
                    .appendQueryParameter("__dev", disableCache)
                    .appendQueryParameter("disable_gecko", disableGecko)
                    .toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            return originalUrl
        }
    }

    /**
     * Applies the stored rule only when both from and to are non-empty. replaceFrom is used as a
     * regular expression with each * turned into \w*, so a*.js becomes a\w*.js, matches abc.js,
     * and every match is replaced.
     */
    fun hookUrlIfNeed(originalUrl: String): String {
        var url = originalUrl
        val replaceFrom = StarkGlobalSp.getString(KEY_REPLACE_URL_FROM, "")
        val replaceTo = StarkGlobalSp.getString(KEY_REPLACE_URL_TO, "")
        Log.d(TAG, "replaceFrom is $replaceFrom")
        Log.d(TAG, "replaceTo is $replaceTo")
        if (replaceFrom!!.isNotEmpty() && replaceTo!!.isNotEmpty()) {
            Log.d(TAG, "start use regex to process url")
            // * -> \w*
            val replaceRegex = replaceFrom.replace("*", "\\w*")
            url = Regex(replaceRegex).replace(url, replaceTo)
        } else {
            Log.d(TAG, "replaceFrom or replaceTo in sp is empty, use original url")
        }
        Log.d(TAG, "replaced url is $url")
        return url
    }

    /**
     * True only for a non-null, non-empty channel equal to proxyChannel.
     */
    fun needHookChannel(channel: String?): Boolean {
        return channel?.let {
            it == proxyChannel && it.isNotEmpty()
        } ?: false
    }

    fun hookChannelIfNeed(url: String, channel: String?, bundle: String): String {
        var originUrl = url;
        if (needHookChannel(channel)) {
            if (proxyChannel.isNotEmpty() && proxyChannelTargetUrl.isNotEmpty()) {
                val sUrl = proxyChannelTargetUrl.takeIf { it?.startsWith("http") == true } ?: "http://$proxyChannelTargetUrl"
                return Uri.parse(originUrl).buildUpon()
                        .appendQueryParameter("surl", "$sUrl/$bundle")
                        .toString()
            }
        }
        return originUrl
    }
}
