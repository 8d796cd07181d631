/*
 * Builds org.json objects and arrays through a small DSL. Each objto call captures a key and value
 * as a deferred write, and jsonObj creates an empty JSONObject and replays those writes in
 * argument order. jsonArray appends its arguments to a new JSONArray in the order given.
 */
package com.bytedance.commerce.base.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * With a repeated key, the last pair's value remains, since each later put replaces the earlier
 * one.
 */
fun jsonObj(vararg envPair: JSONObjectEnvPair) = obj { json ->
    envPair.forEach { it.apply(json) }
}

fun jsonArray(vararg values: Any?) = array { array ->
    values.forEach(array::put)
}

private inline fun obj(function: (JSONObject) -> Unit) = JSONObject().apply(function)

private inline fun array(function: (JSONArray) -> Unit) = JSONArray().apply(function)

infix fun String.objto(value: Int) = JSONObjectEnvPair { it.put(this, value) }

infix fun String.objto(value: Double) = JSONObjectEnvPair { it.put(this, value) }

infix fun String.objto(value: String) = JSONObjectEnvPair { it.put(this, value) }

infix fun String.objto(value: Long) = JSONObjectEnvPair { it.put(this, value) }

infix fun String.objto(value: Boolean) = JSONObjectEnvPair { it.put(this, value) }

infix fun String.objto(value: JSONObject) = JSONObjectEnvPair { it.putOpt(this, value) }

infix fun String.objto(value: JSONArray) = JSONObjectEnvPair { it.put(this, value) }

/**
 * Putting null removes the key instead of storing a JSON null.
 */
infix fun String.objto(value: Nothing?) = JSONObjectEnvPair { it.put(this, null) }
