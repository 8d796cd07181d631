// Stand-in for the Keva key-value store SDK: each repo is kept in a SharedPreferences file.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class Keva {
    private static final Map<String, Keva> REPOS = new ConcurrentHashMap<>();

    private final SharedPreferences sp;

    private Keva(SharedPreferences sp) {
        this.sp = sp;
    }

    public static Keva getRepo(String name) {
        return getRepo(name, 0);
    }

    public static Keva getRepo(String name, int mode) {
        return REPOS.computeIfAbsent("keva_" + name,
                k -> new Keva(KevaBuilder.getInstance().getContext().getSharedPreferences(k, Context.MODE_PRIVATE)));
    }

    public static Keva getRepoSync(String name, int mode) {
        return getRepo(name, mode);
    }

    /** A repo over an existing SharedPreferences file, so values stored there before stay readable. */
    public static Keva getRepoFromSp(Context context, String name, int mode) {
        return REPOS.computeIfAbsent(name, k -> new Keva(context.getSharedPreferences(k, mode)));
    }

    /** Told of each key stored or removed in a repo. */
    public interface OnChangeListener {
        void onValueChanged(Keva keva, String key);
    }

    // SharedPreferences keeps its listeners weakly: the repo holds them.
    private final java.util.List<SharedPreferences.OnSharedPreferenceChangeListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener l = (prefs, key) -> listener.onValueChanged(this, key);
        listeners.add(l);
        sp.registerOnSharedPreferenceChangeListener(l);
    }

    public void storeString(String key, String value) { sp.edit().putString(key, value).apply(); }
    public void storeInt(String key, int value) { sp.edit().putInt(key, value).apply(); }
    public void storeLong(String key, long value) { sp.edit().putLong(key, value).apply(); }
    public void storeBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    public void storeFloat(String key, float value) { sp.edit().putFloat(key, value).apply(); }
    public void storeDouble(String key, double value) { sp.edit().putString(key, Double.toString(value)).apply(); }

    public void storeStringArray(String key, String[] value) {
        JSONArray array = new JSONArray();
        for (String s : value) array.put(s);
        sp.edit().putString(key, array.toString()).apply();
    }

    public String getString(String key, String defValue) { return sp.getString(key, defValue); }
    public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
    public float getFloat(String key, float defValue) { return sp.getFloat(key, defValue); }

    public double getDouble(String key, double defValue) {
        String value = sp.getString(key, null);
        return value == null ? defValue : Double.parseDouble(value);
    }

    public String[] getStringArray(String key, String[] defValue) {
        String value = sp.getString(key, null);
        if (value == null) return defValue;
        try {
            JSONArray array = new JSONArray(value);
            String[] out = new String[array.length()];
            for (int i = 0; i < out.length; i++) out[i] = array.getString(i);
            return out;
        } catch (JSONException e) {
            return defValue;
        }
    }

    public boolean contains(String key) { return sp.contains(key); }
    public void erase(String key) { sp.edit().remove(key).apply(); }
    public void remove(String key) { erase(key); }
    public void clear() { sp.edit().clear().apply(); }
    public Map<String, ?> getAll() { return sp.getAll(); }
}
