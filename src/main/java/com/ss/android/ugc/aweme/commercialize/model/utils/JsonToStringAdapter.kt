/*
 * Gson adapter that stores any JSON value as its JSON text and writes that text back out as real
 * JSON.
 */
package com.ss.android.ugc.aweme.commercialize.model.utils

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.internal.Streams
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class JsonToStringAdapter : TypeAdapter<String>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: String?) {
        // Parsing the stored text back into a tree makes the output an embedded object or array
        // rather than a quoted string.
        val jsonElement = JsonParser().parse(value)
        TypeAdapters.JSON_ELEMENT.write(out, jsonElement)
    }

    override fun read(reader: JsonReader): String? {
        // Reads one whole value of any shape, for example {"a":1}, and returns its compact text.
        return Streams.parse(reader)?.toString()
    }
}
