package com.bytedance.news.common.settings;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the settings: obtain() hands out one generated implementation per settings
 * interface (made by SettingsFactory over the storage its @Settings names, loaded from the local
 * cache); updateSettings() applies the cached settings data to them and tells the listeners.
 */
public final class SettingsManager {
    private static final ConcurrentHashMap<Class<?>, ISettings> SETTINGS = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<SettingsUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<SettingsUpdateListener> MAIN_THREAD_LISTENERS = new CopyOnWriteArrayList<>();

    private SettingsManager() {
    }

    private static void ensureContext() {
        if (GlobalConfig.getContext() == null) {
            GlobalConfig.setContext(AppContextManager.INSTANCE.getApplicationContext());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz) {
        ISettings settings = SETTINGS.get(clazz);
        if (settings == null) {
            ensureContext();
            Settings annotation = clazz.getAnnotation(Settings.class);
            String storageKey = annotation == null ? "" : annotation.storageKey();
            ISettings created = SettingsFactory.createSettings(clazz.getName(), new Storage(GlobalConfig.getContext(), storageKey));
            if (created == null) {
                throw new IllegalArgumentException("no settings implementation for " + clazz.getName());
            }
            created.updateSettings(null);
            settings = SETTINGS.putIfAbsent(clazz, created);
            if (settings == null) {
                settings = created;
            }
        }
        return (T) settings;
    }

    public static void registerListener(SettingsUpdateListener listener, boolean onMainThread) {
        if (listener != null) {
            (onMainThread ? MAIN_THREAD_LISTENERS : LISTENERS).add(listener);
        }
    }

    public static void unregisterListener(SettingsUpdateListener listener) {
        LISTENERS.remove(listener);
        MAIN_THREAD_LISTENERS.remove(listener);
    }

    /**
     * Applies the settings data in the local cache to every settings object handed out and tells
     * the listeners; without cached data it does nothing. No settings server is configured, so a
     * forced update reads the same cache.
     */
    public static void updateSettings(boolean force) {
        ensureContext();
        SettingsData data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        if (data == null) {
            return;
        }
        applySettings(data);
    }

    /** Saves new settings data to the local cache and applies it. */
    public static void saveSettings(SettingsData data) {
        ensureContext();
        LocalCache.getInstance(GlobalConfig.getContext()).saveLocalSettingsData("", data);
        MetaInfo.getInstance(GlobalConfig.getContext()).setLatestUpdateToken("", data.getToken());
        applySettings(data);
    }

    private static void applySettings(final SettingsData data) {
        for (ISettings settings : SETTINGS.values()) {
            settings.updateSettings(data);
        }
        for (SettingsUpdateListener listener : LISTENERS) {
            listener.onSettingsUpdate(data);
        }
        if (!MAIN_THREAD_LISTENERS.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (SettingsUpdateListener listener : MAIN_THREAD_LISTENERS) {
                    listener.onSettingsUpdate(data);
                }
            });
        }
    }
}
