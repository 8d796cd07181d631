/*
 * Lets a String field hold raw JSON. Reading captures any JSON value, whether object, array or
 * primitive, and stores its compact text. Writing parses that text and emits it as real JSON
 * rather than as a quoted string. Both helpers first defer to PatchProxy.
 */
package com.ss.android.ugc.aweme.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class JsonToStringAdapter extends TypeAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        writeJsonString(out, value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        return readJsonString(in);
    }

    public void writeJsonString(JsonWriter out, String value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 37979).isSupported) {
            return;
        }
        // The string must itself be valid JSON; parsing rebuilds it as a tree so the text {"a":1}
        // is written as an object, not as an escaped string.
        JsonElement jsonElement = new JsonParser().parse(value);
        TypeAdapters.JSON_ELEMENT.write(out, jsonElement);
    }

    public String readJsonString(JsonReader in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 37980);
        if (result.isSupported) {
            return (String) result.result;
        }
        JsonElement jsonElement = Streams.parse(in);
        // toString re-serialises compactly, so whitespace in the input is dropped.
        return jsonElement != null ? jsonElement.toString() : null;
    }
}
