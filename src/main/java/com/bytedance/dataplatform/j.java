package com.bytedance.dataplatform;

import java.lang.reflect.Type;

/** Turns an experiment's JSON value into the type its reader asks for. */
public interface j {
    <T> T a(String json, Type type);
}
