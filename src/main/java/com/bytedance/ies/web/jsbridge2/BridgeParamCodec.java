/*
 * Converts bridge parameters between JSON text and Java objects, and requires the text to look
 * like a single JSON object. parse checks the raw text first. It then builds a JSONObject directly
 * when the target is JSONObject or a subclass, and otherwise hands the text to the injected
 * JsonConverter. serialize goes the other way and checks the text it produces. The check only
 * looks at the first and last characters, and it only throws while JsBridgeLog is enabled.
 */
package com.bytedance.ies.web.jsbridge2;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BridgeParamCodec {
    private final JsonConverter converter;
    private boolean enabled;

    static BridgeParamCodec create(JsonConverter converter) {
        return new BridgeParamCodec(converter);
    }

    private BridgeParamCodec(JsonConverter converter) {
        this.converter = converter;
    }

    /**
     * Parse the given JSON into the given type.
     *
     * @param raw  the original JSON string
     * @param type the target object type
     * @return the converted object
     * @throws JSONException if parse fails
     */
    @SuppressWarnings("unchecked")
    <T> T parse(final String raw, Type type) throws JSONException {
        validateObjectString(raw);
        // A Class target assignable to JSONObject is built with the org.json constructor and skips
        // the converter. Generic types such as a ParameterizedType fall through to the converter.
        if (type.equals(JSONObject.class) || (type instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) type))) {
            return (T) new JSONObject(raw);
        } else {
            return converter.fromJson(raw, type);
        }
    }

    /**
     * Serialization method, generate JSON string from the given object.
     *
     * @param param the given object
     * @return the JSON string
     */
    <T> String serialize(T param) {
        if (param == null) {
            // A null object serializes to an empty object rather than the text null, so the shape
            // check below passes.
            return "{}";
        }
        final String result;

        if (param instanceof JSONObject || param instanceof JSONArray) {
            // JSONObject/JSONArray instances are serialized with `toString`
            // instead of passing through the converter.
            result = param.toString();
        } else {
            result = converter.toJson(param);
        }
        validateObjectString(result);
        return result;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static void validateObjectString(String raw) {
        // Only the outer characters are tested, so "[1]" fails. When logging is off, a failure is
        // silent and the caller carries on with the text.
        if (!raw.startsWith("{") || !raw.endsWith("}")) {
            JsBridgeLog.throwIfEnabled(new IllegalArgumentException("Param is not allowed to be List or JSONArray, " +
                    "rawString:\n " + raw));
        }
    }
}
