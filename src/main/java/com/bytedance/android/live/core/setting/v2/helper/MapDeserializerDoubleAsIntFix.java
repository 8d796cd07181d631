/*
 * Gson deserializer that rebuilds a JSON tree as plain Java maps, lists, booleans, strings and
 * numbers, turning numbers with no fractional part into Long instead of Double. deserialize
 * delegates to deserializeMap, which converts the whole tree through the recursive toJavaObject
 * and casts the result to a Map, so the root is expected to be a JSON object. Objects become
 * LinkedTreeMap, which keeps key order, and arrays become ArrayList.
 */
package com.bytedance.android.live.core.setting.v2.helper;

import com.bytedance.android.live.core.setting.v2.report.LiveSettingLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Json->Map 的反序列化时，经常遇到意义为整数但实际为浮点数的情况
 * 现在判断数值实际为0位小数时，转为Long成员
 *
 * ！！！注意！！！ 会导致部分应当强转为小数的存在强转异常
 */
public class MapDeserializerDoubleAsIntFix implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserializeMap(jsonElement, type, jsonDeserializationContext);
    }

    public Map<String, Object> deserializeMap(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Object javaObject = toJavaObject(jsonElement);
        if (javaObject != null) {
            return (Map) javaObject;
        }
        return null;
    }

    /**
     * A JSON null, or any element that is not an array, object or primitive, yields null, both at
     * the root and as a list item or map value.
     */
    public Object toJavaObject(JsonElement jsonElement) {
        if (jsonElement.isJsonArray()) {
            List list = new ArrayList<>();
            JsonArray asJsonArray = jsonElement.getAsJsonArray();
            if (asJsonArray != null) {
                for (JsonElement element : asJsonArray) {
                    list.add(toJavaObject(element));
                }
            }
            return list;
        } else if (jsonElement.isJsonObject()) {
            Map map = new LinkedTreeMap<>();
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            if (asJsonObject != null) {
                for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                    map.put(entry.getKey(), toJavaObject(entry.getValue()));
                }
            }
            return map;
        } else if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive asJsonPrimitive = jsonElement.getAsJsonPrimitive();
            if (asJsonPrimitive.isBoolean()) {
                return asJsonPrimitive.getAsBoolean();
            }
            if (asJsonPrimitive.isString()) {
                return asJsonPrimitive.getAsString();
            }
            if (asJsonPrimitive.isNumber()) {
                Number asNumber = asJsonPrimitive.getAsNumber();
                // ceil equals the truncated long for whole numbers. Because truncation moves
                // negative values up, it also equals it for negative fractions. So 3.0 gives 3 ==
                // 3 and returns Long 3, and 2.5 gives 3 != 2 and returns Double 2.5. But -2.5
                // gives -2 == -2 and falls into the check below.
                if (Math.ceil(asNumber.doubleValue()) == ((double) asNumber.longValue())) {
                    // Negatives whose source text has digits after the point stay Double: "-2.5"
                    // returns -2.5 and "-3.0" returns -3.0 as a Double, while "-3" returns Long
                    // -3.
                    if (asNumber.floatValue() < 0.0f && isDecimal(asNumber)) {
                        LiveSettingLogger.log("_GSON", "isFloat num= " + asNumber);
                        return Double.valueOf(asNumber.doubleValue());
                    }
                    return asNumber.longValue();
                }
                return asNumber.doubleValue();
            }
        }
        return null;
    }

    /**
     * Only Gson's lazily parsed numbers are inspected. Scale comes from the number's text, so
     * "-3.0" has scale 1 and counts as decimal.
     */
    private boolean isDecimal(Number number) {
        return (number instanceof LazilyParsedNumber) && new BigDecimal(number.toString()).scale() > 0;
    }
}
