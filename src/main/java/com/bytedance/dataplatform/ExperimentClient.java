/*
 * All state is static and set by init; before init every read returns the default. Fetched entries
 * are kept in SharedPreferences as one JSON string per key, so values survive restarts until the
 * next readable payload replaces them all. Exposure is tracked only in memory, so each process
 * starts with an empty list of seen ids.
 */
package com.bytedance.dataplatform;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The experiment client: init keeps the parsers, loads the values of the last fetch and fetches
 * the payload {"data": {key: {"val": value, "vid": id}}} again on the task thread. Values are
 * read by key; reading with exposure records the experiment id and tells the version listener.
 */
public final class ExperimentClient {
    private static final String PREFS = "dataplatform_experiments";

    /**
     * Null until init runs, and value treats that the same as having no stored entries.
     */
    private static SharedPreferences prefs;
    private static DefaultValueProvider defaultParser;
    private static JsonValueParser jsonParser;
    private static AbVersionListener versionListener;
    private static boolean exposureEnabled;
    /**
     * Insertion order keeps ids in the order they were first exposed; every access holds this
     * set's lock.
     */
    private static final Set<String> exposedVids = new LinkedHashSet<>();

    private ExperimentClient() {
    }

    public static void init(Application application, final String url, boolean enableExposure,
                         DefaultValueProvider defaultValueParser, JsonValueParser parser, AbVersionListener listener, final ExperimentFetcher storage) {
        prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        defaultParser = defaultValueParser;
        jsonParser = parser;
        versionListener = listener;
        exposureEnabled = enableExposure;
        // Prefs and parsers are set before the fetch is queued, so save never sees them unset, and
        // reads made before the fetch finishes get the last fetch's values.
        TaskExecutor.submit(() -> save(storage.fetch(url)));
    }

    private static void save(String body) {
        // A null or empty body keeps the stored values.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data == null) {
                return;
            }
            // clear() in the same editor replaces the whole set, so keys missing from the new
            // payload stop applying once apply() runs.
            SharedPreferences.Editor editor = prefs.edit().clear();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject entry = data.optJSONObject(key);
                // Entries without a val are dropped. Each kept entry is stored as its whole JSON
                // text, e.g. {"val":3,"vid":"42"}, so the vid survives for exposure.
                if (entry != null && entry.has("val")) {
                    editor.putString(key, entry.toString());
                }
            }
            editor.apply();
        } catch (Exception ignored) {
            // A payload that is not the expected JSON leaves the values of the last fetch.
        }
    }

    /** The key's value from the experiments, or the default parser's value when none sets it. */
    public static <T> T value(String key, Type type, T defaultValue, boolean exposure) {
        String stored = prefs == null ? null : prefs.getString(key, null);
        if (stored != null) {
            try {
                JSONObject entry = new JSONObject(stored);
                // get throws when val is missing, which sends the read to the default below.
                Object raw = entry.get("val");
                T result = convert(raw, type);
                // Exposure is recorded only after a successful conversion, and only when both the
                // caller and init asked for it.
                if (exposure && exposureEnabled) {
                    expose(entry.optString("vid"));
                }
                return result;
            } catch (Exception ignored) {
                // A value that does not convert to the asked type falls back to the default.
            }
        }
        // No stored entry, or one that fails to convert, goes to the default parser, or straight
        // to defaultValue when none was given.
        return defaultParser == null ? defaultValue : defaultParser.getDefault(key, type, defaultValue);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object raw, Type type) throws Exception {
        if (type == JSONObject.class) {
            // Readers asking for JSONObject get a fresh object built from the stored value's text.
            return (T) new JSONObject(raw.toString());
        }
        // Strings are quoted so the parser sees a JSON string, e.g. red becomes "red"; numbers and
        // booleans pass through as their text, e.g. 3 or true.
        String json = raw instanceof String ? JSONObject.quote((String) raw) : raw.toString();
        return jsonParser.parse(json, type);
    }

    private static void expose(String vid) {
        // A missing vid reads as empty and is not recorded.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        String versions;
        synchronized (exposedVids) {
            // A vid already seen returns here, so the listener hears each id only once.
            if (!exposedVids.add(vid)) {
                return;
            }
            // The list is joined inside the lock, e.g. "101,205" after two exposures, and the
            // listener is called outside it.
            versions = TextUtils.join(",", exposedVids);
        }
        if (versionListener != null) {
            versionListener.onAbVersions(versions);
        }
    }
}
