/*
 * Looks up a setting by string key and returns an untyped Object.
 */
package com.ss.android.cert.manager.depend;

public interface SettingsProvider {
    Object getSetting(String key);
}
