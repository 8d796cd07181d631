/*
 * Parses with GsonHolder's shared Gson, the same one ConfigCenter converts values with; taking a
 * Type also allows generic targets.
 */
package com.bytedance.ies.abmock;

import java.lang.reflect.Type;

/**
 * Turns the JSON of a settings value into the type of its group field.
 */
public class JsonConverter {
    public static Object fromJson(String json, Type type) {
        return GsonHolder.getGson().fromJson(json, type);
    }
}
