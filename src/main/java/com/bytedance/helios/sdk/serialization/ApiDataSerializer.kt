/*
 * One shared Gson; deserialize takes a Type, so it can read generic targets such as a
 * ParameterizedTypeImpl.
 */
package com.bytedance.helios.sdk.serialization

import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON of the monitor's API data (fuse configs, default values). */
object ApiDataSerializer {
    private val gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun deserialize(json: String, type: Type): Any? = gson.fromJson(json, type)
}
