/*
 * Singleton ManagedSettingsStore built with its own repo name, distinct from the experiment
 * provider's; the private constructor leaves instance as the only object.
 */
package com.bytedance.ies.abmock.datacenter.provider;

import com.bytedance.ies.abmock.datacenter.ManagedSettingsStore;

/**
 * The settings values that answer when no experiment holds the key (and in debug mode).
 */
public class FallbackSettingsProvider extends ManagedSettingsStore {
    public static final FallbackSettingsProvider instance = new FallbackSettingsProvider();

    private FallbackSettingsProvider() {
        super("settings_fallback_repo");
    }
}
