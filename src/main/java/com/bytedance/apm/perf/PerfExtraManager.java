/*
 * Holds process-wide tags and string extras behind one lazily created shared instance. Callers add
 * or remove entries at any time. toJson copies the extras into a JSONObject, optionally with
 * ApmInfoCollector's common and extra info, and getTags joins the tags with "#". Concurrent
 * collections let these calls come from several threads without outside locking.
 */
package com.bytedance.apm.perf;

import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.util.ApmInfoCollector;
import com.bytedance.apm.util.ListUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfExtraManager {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile PerfExtraManager instance;

    /**
     * Being a set, a tag added twice is kept once.
     */
    private CopyOnWriteArraySet<String> tags = new CopyOnWriteArraySet<>();
    /**
     * ConcurrentHashMap rejects null keys and values, so putExtra with either one throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    private PerfExtraManager() {
    }

    public static PerfExtraManager getInstance() {
        if (instance == null) {
            synchronized (PerfExtraManager.class) {
                // This second check stops two threads that both saw null from creating two
                // instances.
                if (instance == null) {
                    instance = new PerfExtraManager();
                }
            }
        }

        return instance;

    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public JSONObject toJson(boolean withInfo) {
        JSONObject json = new JSONObject();
        try {
            // Iteration is weakly consistent, so extras put during the copy may or may not appear.
            Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                json.put(next.getKey(), next.getValue());
            }

            // A JSONException from any put ends the try, and the JSON built so far is returned.
            if (withInfo) {
                ApmInfoCollector.getInstance().fillCommonInfo(json);
                ApmInfoCollector.getInstance().fillExtraInfo(json);
            }
        } catch (JSONException ignored) {

        }

        return json;
    }

    public String getTags() {
        String s = ListUtils.arrayToString(tags.toArray(), "#");
        // without tags, fall back to the top activity's class name
        s = TextUtils.isEmpty(s) ? ActivityLifeObserver.getInstance().getTopActivityClassName() : s;
        return s;
    }

    /**
     * The entry is removed only while the key still maps to exactly this value.
     */
    public void removeExtra(String key, String value) {
        extras.remove(key, value);
    }
}
