package com.bytedance.dataplatform;

import java.lang.reflect.Type;

/** Gives the value of a key that no experiment sets. */
public interface DefaultValueProvider {
    <T> T getDefault(String name, Type tClass, T defaultValue);
}
