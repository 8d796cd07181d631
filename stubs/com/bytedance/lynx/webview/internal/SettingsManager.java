// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.internal;

import java.util.concurrent.CopyOnWriteArrayList;

/** The engine's downloaded settings: none are downloaded here, so every key gives its default. */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private final CopyOnWriteArrayList<Runnable> updateListeners = new CopyOnWriteArrayList<>();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() { return INSTANCE; }

    public boolean getBoolean(String key, boolean defaultValue) { return defaultValue; }

    /** Kept for a settings update; none comes, so they are never run. */
    public void addUpdateListener(Runnable listener) {
        if (listener != null) updateListeners.add(listener);
    }
}
