/*
 * Both fields are final; ConfigCenter reads value from here and reports it as stored.
 */
package com.bytedance.ies.abmock;

/**
 * One config value of the v3 config center, by key.
 */
public class ConfigItem {
    public final String key;
    public final Object value;

    public ConfigItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
