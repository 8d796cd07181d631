/*
 * Converts a Bundle into a JSONObject, skipping any value JSON rejects, and merges another
 * JSONObject into the receiver in place, where the other object's values overwrite shared keys and
 * the receiver itself is returned.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

fun Bundle.bundleToJson(): JSONObject {
    val jsonObject = JSONObject()
    for (key in keySet()) {
        try {
            jsonObject.putOpt(key, get(key))
        } catch (e: JSONException) {
            // values that cannot be stored in JSON are skipped
        }
    }
    return jsonObject
}

fun JSONObject.mergeJsonObjects(other: JSONObject?): JSONObject {
    other?.keys()?.forEach { key ->
        putOpt(key, other.opt(key))
    }
    return this
}
