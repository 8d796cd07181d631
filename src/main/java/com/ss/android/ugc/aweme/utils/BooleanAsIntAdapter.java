/*
 * Gson adapter for Integer fields that also accepts JSON booleans, mapping true to 1 and false to
 * 0. Numbers pass through and JSON null stays null. write and read only delegate to public
 * helpers, each of which first defers to PatchProxy.
 */
package com.ss.android.ugc.aweme.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAsIntAdapter extends TypeAdapter<Integer> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        writeInteger(out, value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        return readInteger(in);
    }

    public void writeInteger(JsonWriter out, Integer value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 37705).isSupported) {
            return;
        }
        if (value == null) {
            out.nullValue();
        } else {
            // Output is always a number, so a value read from true is written back as 1, not true.
            out.value(value);
        }
    }

    public Integer readInteger(JsonReader in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 37706);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // nextInt fails on a fraction such as 2.5 or a value outside int range instead of
                // rounding.
                return in.nextInt();
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            default:
                // Strings, arrays and objects are rejected; the token was only peeked, not
                // consumed, before throwing.
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
