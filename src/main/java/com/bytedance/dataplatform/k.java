package com.bytedance.dataplatform;

import java.lang.reflect.Type;

/** Gives the value of a key that no experiment sets. */
public interface k {
    <T> T a(String name, Type tClass, T defaultValue);
}
