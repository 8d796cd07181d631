/*
 * Gson adapter for Boolean that accepts JSON booleans, numbers and null on read, and writes a
 * boolean or null.
 */
package com.bytedance.android.live.core.setting.v2.helper;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SettingBooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader jsonReader) throws IOException {
        return readBoolean(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, Boolean aBoolean) throws IOException {
        writeBoolean(jsonWriter, aBoolean);
    }

    public void writeBoolean(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    /**
     * A number is read with nextInt and is true when non-zero, so 1 and -5 give true and 0 gives
     * false. A JSON null gives null, and any other token, including the string "true", throws
     * JsonParseException.
     */
    public Boolean readBoolean(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        switch (peek) {
            case NUMBER:
                boolean result = (in.nextInt() != 0);
                return result;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
