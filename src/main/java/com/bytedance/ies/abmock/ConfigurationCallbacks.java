/*
 * Declares a single method, so a lambda can implement it.
 */
package com.bytedance.ies.abmock;

/**
 * Told when the settings values have changed.
 */
public interface ConfigurationCallbacks {
    void onChanged();
}
