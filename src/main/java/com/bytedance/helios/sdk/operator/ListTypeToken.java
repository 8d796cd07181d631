/*
 * Gson type token describing a string list, which InOperator passes to fromJson.
 */
package com.bytedance.helios.sdk.operator;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class ListTypeToken extends TypeToken<List<? extends String>> {
    ListTypeToken() {
    }
}
