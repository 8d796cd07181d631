/*
 * Walks a JSON tree depth first and, for each object whose "cel" field is a string and that has no
 * "il" field, stores the parsed instruction list of that expression under "il". walkObject and
 * walkArray call each other to reach every nested object and array, and lock each node while it is
 * visited. The callback runs on an object only after all of its children have been walked. An
 * expression that throws while parsing leaves its object unchanged.
 */
package com.bytedance.timon.ruler.adapter

import com.bytedance.ruler.Ruler
import com.bytedance.ruler.strategy.utils.JsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun fillCelInstructions(obj: JsonObject) {
    walkObject(obj) {
        try {
            val value = it.get("cel").asString
            // An existing "il" is kept, so a second pass over the same tree does not parse again.
            if (it.get("il") == null) {
                val instructions = JsonArray()
                // If parse returns null, an empty "il" array is still stored.
                Ruler.getExprGlobals().parse(value)?.forEach {
                    instructions.add(JsonUtils.toJson(it.instruction))
                }
                it.add("il", instructions)
            }
        } catch (e: Throwable) {
            // expressions that fail to parse are left without instructions
        }
    }
}

private fun walkObject(obj: JsonObject, function: (JsonObject) -> Unit) {
    synchronized(obj) {
        var hasCel = false
        for ((key, value) in obj.entrySet()) {
            if (key == "cel" && value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                hasCel = true
            } else if (value.isJsonObject) {
                walkObject(value.asJsonObject, function)
            } else if (value.isJsonArray) {
                walkArray(value.asJsonArray, function)
            }
        }
        // The callback adds a key to obj, so it runs after the entry loop ends rather than while
        // the entries are being iterated.
        if (hasCel) {
            function(obj)
        }
    }
}

private fun walkArray(array: JsonArray, function: (JsonObject) -> Unit) {
    synchronized(array) {
        for (value in array) {
            if (value.isJsonObject) {
                walkObject(value.asJsonObject, function)
            } else if (value.isJsonArray) {
                walkArray(value.asJsonArray, function)
            }
        }
    }
}
