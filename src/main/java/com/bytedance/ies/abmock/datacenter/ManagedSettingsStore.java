/*
 * save copies the server object into Keva one top-level key at a time, and every getter parses the
 * stored text again on each read, with no cache in between. read returns the default for an absent
 * key, a JSON null, or text that Gson rejects. getString instead unwraps a primitive and returns
 * objects and arrays as their JSON text.
 */
package com.bytedance.ies.abmock.datacenter;

import com.bytedance.keva.Keva;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Settings values saved from the server's settings JSON, each key kept as its JSON text in a Keva
 * repo; reads parse it into the asked type, and an absent key gives the default.
 */
public class ManagedSettingsStore {
    public static final ManagedSettingsStore instance = new ManagedSettingsStore("settings_managed_repo");

    private final Keva keva;
    private final Gson gson = new Gson();

    protected ManagedSettingsStore(String repo) {
        keva = Keva.getRepo(repo, 1);
    }

    public void save(JsonObject settings) {
        for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
            // {"a":1,"b":"x"} stores 1 under a and "x", quotes included, under b; keys missing
            // from the object keep their old text.
            keva.storeString(entry.getKey(), entry.getValue().toString());
        }
    }

    private <T> T read(String key, Class<T> type, T defaultValue) {
        String json = keva.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            // Text "abc" in quotes read as Integer makes Gson throw, and the default is returned.
            T value = gson.fromJson(json, type);
            return value != null ? value : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean hasKey(String key) {
        return keva.contains(key);
    }

    public int getInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return read(key, Long.class, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        String json = keva.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        JsonElement element = gson.fromJson(json, JsonElement.class);
        if (element == null || element.isJsonNull()) {
            return defaultValue;
        }
        // A quoted "abc" gives abc without quotes, while [1,2] comes back as the text [1,2].
        return element.isJsonPrimitive() ? element.getAsString() : json;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return read(key, Float.class, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return read(key, Double.class, defaultValue);
    }

    public String[] getStringArray(String key) {
        return read(key, String[].class, null);
    }

    public Object getObject(String key, Class type) {
        return read(key, type, null);
    }

    public void putBoolean(String key, boolean value) {
        // Boolean.toString gives "true" or "false", which getBoolean parses back.
        keva.storeString(key, Boolean.toString(value));
    }
}
