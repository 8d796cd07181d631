package com.bytedance.ies.web.jsbridge2;

import java.lang.reflect.Type;

/** Turns a method's params and results into JSON and back. */
public interface JsonConverter {
    <T> T fromJson(String json, Type type);

    <T> String toJson(T value);
}
