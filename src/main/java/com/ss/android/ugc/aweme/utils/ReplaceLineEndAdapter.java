/*
 * Gson String adapter that normalises Windows line endings on read: each CRLF pair in a string
 * value becomes a single LF. Writing passes the string through unchanged. Both helpers first defer
 * to PatchProxy and return its result when one is supplied.
 */
package com.ss.android.ugc.aweme.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ReplaceLineEndAdapter extends TypeAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        writeString(out, value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        return readString(in);
    }

    public void writeString(JsonWriter out,
                            String value)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 38132).isSupported) {
            return;
        }
        // JsonWriter.value(String) writes JSON null for a null value, so nulls round-trip.
        out.value(value);
    }

    public String readString(JsonReader in)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 38133);
        if (result.isSupported) {
            return (String) result.result;
        }
        JsonToken jsonToken = in.peek();
        String v;
        switch (jsonToken) {
            case NULL:
                in.nextNull();
                return null;
            case STRING:
                v = in.nextString();
                if (v.contains("\r\n")) {
                    // The pattern holds no regex metacharacters, so replaceAll acts as a literal
                    // replace; e.g. a, CR, LF, b becomes a, LF, b, while a lone CR is kept.
                    v = v.replaceAll("\r\n", "\n");
                }
                return v;
            default:
                // Numbers and booleans are rejected; the message names the token and the JSON
                // path.
                throw new JsonSyntaxException("expect STRING, but got " + jsonToken.name() + " at " + in.getPath());
        }
    }
}
