/*
 * An eager singleton holding one Gson, so every caller shares its configuration; one Gson instance
 * can be used from several threads.
 */
package com.bytedance.geckox.gson;

import com.google.gson.Gson;

/**
 * The one Gson the gecko client serialises its models with.
 */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();

    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
