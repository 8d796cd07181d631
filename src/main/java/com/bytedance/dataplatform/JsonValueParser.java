package com.bytedance.dataplatform;

import java.lang.reflect.Type;

/** Turns an experiment's JSON value into the type its reader asks for. */
public interface JsonValueParser {
    <T> T parse(String json, Type type);
}
