/*
 * Loads every host's permission list at once from the configurator's response and keeps them in
 * one map that is replaced whole. The first lookup loads the lists if none are loaded yet, and
 * every reload, even an empty one, notifies all observers afterwards.
 */
package com.bytedance.ies.web.jsbridge2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The permission lists per host, read from the host configurator's bundled response (a JSON
 * object: host -> {url prefix: group}); observers hear when the lists are (re)loaded.
 */
class PermissionConfigManager {
    private final IBridgePermissionConfigurator configurator;
    /**
     * A copy-on-write set ignores a second registration of the same observer and lets observers
     * unregister while they are being notified.
     */
    private final Set<JsBridgeManager2.PermissionObserver> observers = new CopyOnWriteArraySet<>();
    /**
     * Volatile, and replaced only by a fully built map, so a reader sees either the old lists or
     * the new ones.
     */
    private volatile Map<String, PermissionConfig> configs;

    PermissionConfigManager(IBridgePermissionConfigurator configurator) {
        this.configurator = configurator;
    }

    void registerObserver(JsBridgeManager2.PermissionObserver observer) {
        if (observer != null) observers.add(observer);
    }

    void unregisterObserver(JsBridgeManager2.PermissionObserver observer) {
        if (observer != null) observers.remove(observer);
    }

    PermissionConfig getPermissionConfig(String host, String configKey) {
        if (configs == null) reload();
        // A config key, when given, replaces the host as the lookup key; an unknown key gives
        // null.
        return configs.get(configKey != null ? configKey : host);
    }

    /** Reads the lists again and tells the observers. A response that is no JSON gives no lists. */
    void reload() {
        Map<String, PermissionConfig> loaded = new ConcurrentHashMap<>();
        String response = configurator == null ? null : configurator.providePermissionConfigResponse();
        if (response != null && !response.isEmpty()) {
            try {
                JSONObject json = new JSONObject(response);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String host = it.next();
                    JSONObject rules = json.optJSONObject(host);
                    if (rules != null) loaded.put(host, new PermissionConfig(rules));
                }
            } catch (JSONException | IllegalArgumentException e) {
                JsBridgeLog.error("permission config unreadable: " + e);
            }
        }
        configs = loaded;
        for (JsBridgeManager2.PermissionObserver observer : observers) observer.onChanged();
    }
}
