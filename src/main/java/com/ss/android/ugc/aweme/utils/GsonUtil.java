package com.ss.android.ugc.aweme.utils;

import com.google.gson.Gson;

/**
 * Serialises an object with a shared default Gson.
 */
public final class GsonUtil {
    private static final Gson GSON = GsonBuilderFactory.newGsonBuilder().create();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
