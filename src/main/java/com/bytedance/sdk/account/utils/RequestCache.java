/*
 * Caches string responses in a private SharedPreferences file, keyed by request path plus sorted
 * parameters, each stored with an absolute expiry time in epoch milliseconds. saveCache and
 * getCache both build their key through buildCacheKey, so the path and parameter map passed to
 * each must match for a hit. The preferences are opened lazily from TokenManager's context, and
 * getUrlPath extracts the path part of a URL for use as the cache path.
 */
package com.bytedance.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.token.TokenManager;

public class RequestCache {

    private static RequestCache sInstance;

    private SharedPreferences preferences;

    private RequestCache() {

    }

    /**
     * Lazily created single instance; the inner check stops two threads that both saw null from
     * creating two instances.
     */
    public static RequestCache getInstance() {
        if (sInstance == null) {
            synchronized (RequestCache.class) {
                if (sInstance == null) {
                    sInstance = new RequestCache();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        // If TokenManager has no context yet, null is returned and the lookup is retried on the
        // next call; save and get then do nothing.
        if (preferences == null) {
            Context context = TokenManager.getContext();
            if (context != null) {
                preferences = context.getSharedPreferences("com_bytedance_sdk_account_utils_common_request_cache_helper", Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /**
     * The key is the path followed by each name and value, in sorted key order, so {a=1} and {b=1}
     * on the same path get separate entries.
     */
    private String buildCacheKey(String path, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        if (params != null && !params.isEmpty()) {
            ArrayList<String> sortedKeys = new ArrayList<>(params.keySet());
            Collections.sort(sortedKeys);
            for (String key : sortedKeys) {
                String value = params.get(key);
                // Null values are skipped, so {a=1, b=null} yields the same key as {a=1}; for
                // example path /p with {b=2, a=1} gives /pa=1&b=2&.
                if (value != null) {
                    builder.append(key).append('=').append(value).append('&');
                }
            }
        }
        return builder.toString();
    }

    public void saveCache(String path, Map<String, String> params, String cache, long expireTiming) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(cache)) {
            try {
                String cacheKey = buildCacheKey(path, params);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("expire_timing", expireTiming);
                jsonObject.put("cache_value", cache);
                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    long now = System.currentTimeMillis();
                    // Entries already expired when saved are not written; expireTiming is an
                    // absolute time compared with System.currentTimeMillis(), not a duration.
                    if (now < expireTiming) {
                        preferences.edit().putString(cacheKey, jsonObject.toString()).apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCache(String path, Map<String, String> params) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return null;
            } else {
                String cacheKey = buildCacheKey(path, params);
                String value = preferences.getString(cacheKey, "");
                // A missing key and a previously cleared entry both read as empty and return null.
                if (TextUtils.isEmpty(value)) {
                    return null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        long expireTime = jsonObject.optLong("expire_timing");
                        long now = System.currentTimeMillis();
                        if (now < expireTime) {
                            return jsonObject.optString("cache_value", "");
                        }

                        // An expired entry is overwritten with an empty string so later lookups
                        // return early without parsing JSON.
                        preferences.edit().putString(cacheKey, "").apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
        }
    }

    public static String getUrlPath(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            try {
                URL url = new URL(urlStr);
                // Example: a URL ending in /x/y?q=1 yields /x/y, since getPath excludes the query;
                // malformed or empty input gives null.
                return url.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
