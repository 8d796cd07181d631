package com.ss.android.ugc.aweme.utils;

import com.google.gson.GsonBuilder;

/**
 * The GsonBuilder every app Gson starts from.
 */
public final class GsonBuilderFactory {
    private GsonBuilderFactory() {
    }

    public static GsonBuilder newGsonBuilder() {
        return new GsonBuilder();
    }
}
