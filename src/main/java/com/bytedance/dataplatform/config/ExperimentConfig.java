/*
 * Holds a key, a type and a default so that call sites read a config value with a single getValue
 * call, each read going through ExperimentClient.
 */
package com.bytedance.dataplatform.config;

import com.bytedance.dataplatform.ExperimentClient;

import java.lang.reflect.Type;

/** One remote config value: its key, the type to read it as and the value when no experiment sets it. */
public final class ExperimentConfig<T> {
    private final String key;
    private final Type type;
    private final T defaultValue;

    public ExperimentConfig(String key, Type type, T defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    /** Reads the value; with exposure the experiment that set it counts as seen. */
    public T getValue(boolean exposure) {
        // Every call reads the stored entry again, so a newer fetch shows up without a new config
        // object.
        return ExperimentClient.value(key, type, defaultValue, exposure);
    }
}
