/*
 * Gson adapter for Boolean fields that also accepts JSON numbers: zero reads as false, any other
 * integer as true, and null stays null. Writing always emits a JSON boolean or null. write and
 * read delegate to public helpers that first defer to PatchProxy.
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

public class IntAsBooleanAdapter extends TypeAdapter<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        writeBoolean(out, value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        return readBoolean(in);
    }

    public void writeBoolean(JsonWriter out, Boolean value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 37938).isSupported) {
            return;
        }
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    public Boolean readBoolean(JsonReader in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 37939);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // Example: 0 gives false, while 2 and -1 give true; a fractional number such as
                // 0.5 makes nextInt throw rather than round.
                return in.nextInt() != 0;
            case BOOLEAN:
                return in.nextBoolean();
            default:
                // Strings, arrays and objects raise JsonParseException, so a quoted "1" is
                // rejected.
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
