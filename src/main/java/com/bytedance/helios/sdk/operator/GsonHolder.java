/*
 * Shares one Gson instance, created at class load, used to parse list operands.
 */
package com.bytedance.helios.sdk.operator;

import com.google.gson.Gson;

import kotlin.Metadata;

@Metadata
public final class GsonHolder {
    private static final Gson gson = new Gson();

    public static final Gson getGson() {
        return gson;
    }
}
