/*
 * Tells Gson to use DataTypeAdapter for any type assignable to Map. Returning null for every other
 * type makes Gson fall back to its other adapters.
 */
package com.bytedance.ies.stark.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class DataTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        // 只接管Map类型
        return if (Map::class.java.isAssignableFrom(type!!.rawType)) {
            DataTypeAdapter() as TypeAdapter<T>
        } else {
            null
        }
    }
}
