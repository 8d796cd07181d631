/*
 * Stores a write into a JSONObject that runs only when apply is given the target object.
 */
package com.bytedance.commerce.base.json

import org.json.JSONObject

data class JSONObjectEnvPair(val init: (JSONObject) -> Unit) {
    fun apply(json: JSONObject) = init(json)
}
