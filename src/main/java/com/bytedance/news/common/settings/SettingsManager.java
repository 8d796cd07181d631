/*
 * Creates each settings interface's implementation once, caches it by class, and passes settings
 * updates to those instances and to registered listeners. obtain builds a SharedPreferences
 * storage named by the @Settings storage key, or by the class name, and asks a factory found by
 * reflection for the implementation. It then gives that implementation a null update before
 * publishing it. updateSettings(SettingsData) saves the data through LocalCache before notifying,
 * so updateSettings(boolean) can later hand out the last saved data again. An instance created
 * after an update gets only the null update until the next update or replay.
 */
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the implementation of a settings interface (made by SettingsFactory over the storage
 * its @Settings names, a SharedPreferences file) and passes settings updates to every one made.
 */
public class SettingsManager {
    /**
     * Written only under the SETTINGS lock in obtain; the update methods read it without the lock,
     * which the concurrent map allows.
     */
    private static final Map<Class<?>, ISettings> SETTINGS = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so an update can loop over the listeners while another thread registers one.
     */
    private static final List<SettingsUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz) {
        // Double-checked: the lock-free get serves the usual case, and the second get inside the
        // lock stops two threads from creating two instances for one class.
        ISettings settings = SETTINGS.get(clazz);
        if (settings == null) {
            synchronized (SETTINGS) {
                settings = SETTINGS.get(clazz);
                if (settings == null) {
                    Settings annotation = clazz.getAnnotation(Settings.class);
                    // Without the annotation, the full class name becomes the SharedPreferences
                    // file name.
                    String key = annotation != null ? annotation.storageKey() : clazz.getName();
                    settings = create(clazz.getName(), new SpStorage(GlobalConfig.getContext(), key));
                    if (settings == null) throw new IllegalArgumentException("no settings implementation for " + clazz.getName());
                    // Called before the put, so other threads never receive an instance that has
                    // not yet had this first null update.
                    settings.updateSettings(null);
                    SETTINGS.put(clazz, settings);
                }
            }
        }
        return (T) settings;
    }

    /** SettingsFactory.createSettings, found by name like a generated factory. */
    private static ISettings create(String name, Storage storage) {
        try {
            // createSettings is static, hence the null target; an exception thrown inside it
            // arrives as InvocationTargetException, which is a ReflectiveOperationException and so
            // is also turned into IllegalStateException.
            return (ISettings) Class.forName("com.bytedance.news.common.settings.SettingsFactory")
                    .getMethod("createSettings", String.class, Storage.class).invoke(null, name, storage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("settings factory unavailable for " + name, e);
        }
    }

    /** Keeps the data for later starts and hands it to the settings made so far. */
    public static void updateSettings(SettingsData data) {
        // Saved under the empty id, the same id that updateSettings(boolean) reads back.
        LocalCache.getInstance(GlobalConfig.getContext()).saveSettingsData(data, "");
        for (ISettings settings : SETTINGS.values()) settings.updateSettings(data);
        for (SettingsUpdateListener listener : LISTENERS) listener.onSettingsUpdate(data);
    }

    /** The listener hears of every later update; the flag (run on the main thread) is not used here. */
    public static void registerListener(SettingsUpdateListener listener, boolean onMainThread) {
        // contains compares with equals, so registering the same listener again keeps a single
        // entry.
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    /**
     * Asks for fresh settings. No settings server is set up here, so the settings kept from the
     * last update are handed again to every settings made so far.
     */
    public static void updateSettings(boolean force) {
        // This is null when nothing has been saved yet or when the saved JSON no longer parses; in
        // both cases nobody is notified.
        SettingsData data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        if (data != null) {
            for (ISettings settings : SETTINGS.values()) settings.updateSettings(data);
            for (SettingsUpdateListener listener : LISTENERS) listener.onSettingsUpdate(data);
        }
    }

    private static final class SpStorage implements Storage {
        private final SharedPreferences sp;
        private SharedPreferences.Editor editor;

        SpStorage(Context context, String name) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @Override public boolean contains(String key) { return sp.contains(key); }
        @Override public String getString(String key) { return sp.getString(key, null); }

        @Override
        public synchronized void putString(String key, String value) {
            // Values pile up in one editor until apply, so several putString calls are written to
            // disk together.
            if (editor == null) editor = sp.edit();
            editor.putString(key, value);
        }

        @Override
        public synchronized void apply() {
            // Clearing the editor after apply makes the next putString start a new batch; apply
            // with nothing staged does nothing.
            if (editor != null) editor.apply();
            editor = null;
        }
    }
}
