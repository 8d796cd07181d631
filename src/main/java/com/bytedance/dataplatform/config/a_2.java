package com.bytedance.dataplatform.config;

import com.bytedance.dataplatform.d;

import java.lang.reflect.Type;

/** One remote config value: its key, the type to read it as and the value when no experiment sets it. */
public final class a_2<T> {
    private final String key;
    private final Type type;
    private final T defaultValue;

    public a_2(String key, Type type, T defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    /** Reads the value; with exposure the experiment that set it counts as seen. */
    public T a(boolean exposure) {
        return d.value(key, type, defaultValue, exposure);
    }
}
