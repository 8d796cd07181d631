/*
 * Converts a ConcurrentHashMap<String, Any> to a JSON object with Gson and back, keeping class
 * names in the JSON so typed values can be rebuilt. Writing stores each value as a JSON-encoded
 * string followed by a "list" or "field" entry naming its class. Reading takes such string entries
 * in pairs and resolves the class with Class.forName. It also accepts nested objects that carry a
 * commonModelType property, and arrays whose last element is a class name. Each method is first
 * offered to PatchProxy.proxy, whose result is used when isSupported is true.
 */
package com.ss.android.ugc.aweme

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.util.concurrent.ConcurrentHashMap

class MapAdapter(private val gson: Gson) : TypeAdapter<Any?>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * lazy resolves the JsonElement adapter on first use and reuses it for every later read.
     */
    private val elementAdapterDelegate = lazy { val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23108); if (result.isSupported) result.result as TypeAdapter<JsonElement> else gson.getAdapter(JsonElement::class.java) }

    val elementAdapter: TypeAdapter<JsonElement>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23111)
            return (if (result.isSupported) result.result else elementAdapterDelegate.value) as TypeAdapter<JsonElement>
        }

    override fun write(writer: JsonWriter, value: Any?) {
        // A null or non-map value makes this cast throw.
        writeMap(writer, value as ConcurrentHashMap<String, Any>)
    }

    override fun read(reader: JsonReader): Any? {
        return readMap(reader)
    }

    // Each entry is written as its JSON string, followed by a "list" or "field" entry holding the class name.
    fun writeMap(writer: JsonWriter, map: ConcurrentHashMap<String, Any>) {
        if (PatchProxy.proxy(arrayOf(writer, map), this, changeQuickRedirect, false, 23110).isSupported) {
            return
        }
        writer.beginObject()
        for ((key, value) in map) {
            // For a key tags holding [a, b], the output has tags with the encoded list, then list
            // with a's runtime class name.
            if (value is List<*>) {
                writer.name(key)
                writer.value(gson.toJson(value))
                writer.name("list")
                // An empty list has no element to inspect, so java.lang.Object is recorded.
                writer.value(value.firstOrNull()?.javaClass?.name ?: "java.lang.Object")
                continue
            }
            writer.name(key)
            writer.value(gson.toJson(value))
            writer.name("field")
            // The runtime class is recorded, so a subclass instance is read back as that subclass.
            writer.value(value::class.java.name)
        }
        writer.endObject()
    }

    fun readMap(reader: JsonReader): ConcurrentHashMap<String, Any> {
        val rv: java.util.concurrent.ConcurrentHashMap<kotlin.String, kotlin.Any>
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 23109)
        if (result.isSupported) {
            rv = result.result as java.util.concurrent.ConcurrentHashMap<kotlin.String, kotlin.Any>
        } else {
            val map: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
            reader.beginObject()
            while (reader.hasNext()) {
                var consumed = false
                try {
                    val field = reader.nextName()
                    // writeMap never writes objects or arrays as values, so these two branches
                    // only handle input of another shape.
                    if (reader.peek() === JsonToken.BEGIN_OBJECT) {
                        val jsonObject = elementAdapter.read(reader).asJsonObject
                        val modelType = jsonObject["commonModelType"].asString
                        // An unknown class name falls back to Any, and Gson then decodes the
                        // object into its generic map type.
                        val clazz = try {
                            Class.forName(modelType)
                        } catch (e: Exception) {
                            Any::class.java
                        }
                        val model = gson.fromJson(jsonObject, clazz)
                        if (model != null) {
                            map[field] = model
                        }
                    } else if (reader.peek() === JsonToken.BEGIN_ARRAY) {
                        val jsonArray = elementAdapter.read(reader).asJsonArray
                        // The class name is taken from the array's last element. Only object
                        // elements are decoded with it, so the trailing name string and any
                        // primitives are dropped. For example, two objects followed by a class
                        // name give a two-item list. An empty array makes last() throw, which the
                        // catch handles.
                        val lastElement = jsonArray.last()
                        val className = lastElement.asString
                        val clazz = try {
                            Class.forName(className)
                        } catch (e: Exception) {
                            Any::class.java
                        }
                        val list = mutableListOf<Any>()
                        for (element in jsonArray) {
                            if (element.isJsonObject) {
                                list.add(gson.fromJson(element, clazz))
                            }
                        }
                        map[field] = list
                    } else {
                        // This branch reads three tokens in writeMap's order: the encoded value
                        // string, the following name, either list or field, and its class name
                        // string.
                        val jsonField = reader.nextString()
                        var type = reader.nextName()
                        var typeName = reader.nextString()
                        consumed = true
                        val clazz = try {
                            Class.forName(typeName)
                        } catch (e: Exception) {
                            // An unresolvable class drops only this entry; continue goes on with
                            // the next name.
                            continue
                        }
                        // For list the resolved class is the element type, so Gson builds a List
                        // of it; any other name decodes a single value.
                        if (type == "list") {
                            val newT = gson.fromJson<Any>(jsonField, `$Gson$Types`.newParameterizedTypeWithOwner(null, List::class.java, clazz))
                            map[field] = newT
                        } else {
                            val newT: Any = gson.fromJson(jsonField, clazz)
                            map[field] = newT
                        }
                    }
                } catch (e: Exception) {
                    // On a failure before an entry's string, name and class are all read, the next
                    // value is skipped so reading goes on, though a partly read entry can leave the
                    // reader misaligned.
                    if (!consumed) reader.skipValue()
                }
            }
            reader.endObject()
            rv = map
        }
        return rv
    }
}
