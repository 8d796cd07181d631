/*
 * Wraps org.json JSONObject calls for building, parsing, serialising and reading objects, turning
 * missing or mismatched values into the caller's default instead of an exception.
 */
package com.bytedance.salamander.anniex

import com.bytedance.rts.foundation.addItem
import org.json.JSONObject

class JsonHelper {

    fun newJsonObject(): JSONObject {
        return JSONObject();
    }

    fun parseJsonObject(jsonString: String): JSONObject {
        // Malformed input makes the JSONObject constructor throw a JSONException, which is not
        // caught here.
        return JSONObject(jsonString);
    }

    fun toJsonString(jsonMap: Map<String, Any>): String {
        return JSONObject(jsonMap).toString()
    }

    fun toJsonString(jsonObject: JSONObject): String {
        return jsonObject.toString() ?: "";
    }

    /**
     * The keys are copied into a new list, so changing the object afterwards does not change the
     * returned list.
     */
    fun getKeys(jsonObj: JSONObject): ArrayList<String> {
        val keyList = arrayListOf<String>()
        val keys = jsonObj.keys();

        if (keys != null) {
            while (keys.hasNext()) {
                keyList.addItem(keys.next());
            }
        }
        return keyList;
    }

    fun optString(jsonObj: JSONObject, key: String, defaultValue: String): String {
        return jsonObj.optString(key, defaultValue) ?: defaultValue;
    }

    fun optInt(jsonObj: JSONObject, key: String, defaultValue: Int): Int {
        // The default is returned when the key is missing or its value cannot be coerced to an
        // int.
        return jsonObj.optInt(key, defaultValue);
    }

    fun optLong(jsonObj: JSONObject, key: String, defaultValue: Long): Long {
        return jsonObj.optLong(key, defaultValue);
    }

    fun optJsonObject(jsonObj: JSONObject, key: String, defaultValue: JSONObject): JSONObject {
        // The default is also used when the key exists but holds something other than an object.
        return jsonObj.optJSONObject(key) ?: defaultValue;
    }

    fun optValue(jsonObj: JSONObject, key: String, defaultValue: Any): Any {
        // An explicit JSON null comes back from opt as JSONObject.NULL, not null, so it is
        // returned instead of the default.
        return jsonObj.opt(key) ?: defaultValue;
    }
}
