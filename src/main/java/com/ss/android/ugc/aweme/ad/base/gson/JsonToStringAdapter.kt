/*
 * Lets a Gson String field carry raw JSON. On write, the string is parsed into a JSON tree and
 * emitted as nested JSON rather than as a quoted string. On read, whatever JSON value comes next
 * is parsed and handed back as its text.
 */
package com.ss.android.ugc.aweme.ad.base.gson

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.internal.Streams
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class JsonToStringAdapter : TypeAdapter<String?>() {
    override fun write(out: JsonWriter, value: String?) {
        // If PatchProxy.proxy reports isSupported, nothing is written here and the proxy is left
        // to handle the output.
        if (PatchProxy.proxy(arrayOf<Any?>(out, value), this, changeQuickRedirect, false, 23356).isSupported) return
        TypeAdapters.JSON_ELEMENT.write(out, JsonParser().parse(value))
    }

    override fun read(reader: JsonReader): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 23357)
        return if (proxyResult.isSupported) {
            proxyResult.result as String?
        } else Streams.parse(reader)
            ?.toString()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
