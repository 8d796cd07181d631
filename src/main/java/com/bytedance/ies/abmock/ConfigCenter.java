/*
 * Values come from ConfigItemCache by key, and rawValue reports every hit to the environment under
 * "v3". A hit is returned as it is when it already has the wanted type, and otherwise goes through
 * a Gson JSON round trip; the typed getters then unbox the result. Reads by class take the key
 * from the class's ABKey annotation, else its SettingsKey annotation, and fall back to a static
 * Group field. Reads by key fall back to the caller's default. Before init, environment is null
 * and hits go unreported.
 */
package com.bytedance.ies.abmock;

import android.app.Application;

import com.bytedance.ies.abmock.annotations.ABKey;
import com.bytedance.ies.abmock.annotations.Group;
import com.bytedance.ies.abmock.datacenter.SettingsEnvironment;
import com.bytedance.ies.abmock.settings.SettingsKey;

import java.lang.reflect.Field;

/**
 * The v3 config center: AB and settings values by key from ConfigItemCache. A key it does not hold
 * gives the caller's default, or for a class the value of its default {@link Group} field (the
 * last Group field when none is marked default).
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private SettingsEnvironment environment;
    private Application application;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public void init(SettingsEnvironment environment, Application application) {
        this.environment = environment;
        this.application = application;
    }

    private Object rawValue(String key) {
        // A null key, as from a class with neither annotation, reads as absent without touching
        // the map.
        ConfigItem item = key == null ? null : ConfigItemCache.getConfigItems().get(key);
        if (item != null && environment != null) {
            // Only hits are reported, with the stored value before any conversion.
            environment.reportValue(key, item.value, "v3");
        }
        return item == null ? null : item.value;
    }

    private static String keyOf(Class clz) {
        // ABKey is checked first, so it wins when a class carries both annotations.
        ABKey abKey = (ABKey) clz.getAnnotation(ABKey.class);
        if (abKey != null) {
            return abKey.value();
        }
        SettingsKey settingsKey = (SettingsKey) clz.getAnnotation(SettingsKey.class);
        return settingsKey == null ? null : settingsKey.value();
    }

    private static Object defaultOf(Class clz) {
        Field target = null;
        // Group fields A, B (isDefault) and C give B; without an isDefault mark, the last one in
        // getDeclaredFields order is used.
        for (Field field : clz.getDeclaredFields()) {
            Group group = field.getAnnotation(Group.class);
            if (group != null) {
                target = field;
                if (group.isDefault()) {
                    break;
                }
            }
        }
        if (target == null) {
            return null;
        }
        try {
            // setAccessible lets a private field be read; get(null) reads it as a static field.
            target.setAccessible(true);
            return target.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public <T> T getValue(Class clz) {
        Object value = rawValue(keyOf(clz));
        if (value == null) {
            return (T) defaultOf(clz);
        }
        // A stored Long 3 whose default field holds an Integer comes back as Integer 3; with no
        // default field, the stored value is returned as it is.
        Object fallback = defaultOf(clz);
        return (T) (fallback == null ? value : convert(value, fallback.getClass()));
    }

    public <T> T getValue(String key, boolean needCache, Class type) {
        Object value = rawValue(key);
        return value == null ? null : (T) convert(value, type);
    }

    public <T> T getValue(String key, boolean needCache) {
        return (T) rawValue(key);
    }

    private static Object convert(Object value, Class type) {
        if (type.isInstance(value)) {
            return value;
        }
        // The JSON text is parsed as type, so a Long 3 becomes "3" and then Integer 3.
        return GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(value), type);
    }

    private <T> T valueOr(String key, Class<T> type, T defaultValue) {
        Object value = rawValue(key);
        // getIntValue("k", 7, ...) with no item for "k" returns 7, and nothing is reported.
        return value == null ? defaultValue : (T) convert(value, type);
    }

    public boolean getBooleanValue(Class clz) {
        return (Boolean) getValue(clz);
    }

    public boolean getBooleanValue(String key, boolean defaultValue, boolean needCache) {
        return valueOr(key, Boolean.class, defaultValue);
    }

    public int getIntValue(Class clz) {
        // Any Number is accepted and narrowed, so a Double 2.5 gives 2.
        return ((Number) getValue(clz)).intValue();
    }

    public int getIntValue(String key, int defaultValue, boolean needCache) {
        return valueOr(key, Integer.class, defaultValue);
    }

    public long getLongValue(Class clz) {
        return ((Number) getValue(clz)).longValue();
    }

    public long getLongValue(String key, long defaultValue, boolean needCache) {
        return valueOr(key, Long.class, defaultValue);
    }

    public float getFloatValue(Class clz) {
        return ((Number) getValue(clz)).floatValue();
    }

    public float getFloatValue(String key, float defaultValue, boolean needCache) {
        return valueOr(key, Float.class, defaultValue);
    }

    public double getDoubleValue(Class clz) {
        return ((Number) getValue(clz)).doubleValue();
    }

    public double getDoubleValue(String key, double defaultValue, boolean needCache) {
        return valueOr(key, Double.class, defaultValue);
    }

    public String getStringValue(Class clz) {
        return (String) getValue(clz);
    }

    public String getStringValue(String key, String defaultValue, boolean needCache) {
        return valueOr(key, String.class, defaultValue);
    }
}
