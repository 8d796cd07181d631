/*
 * getInstance returns one shared parser, and parse wraps the uri in a new SchemaData without
 * extras, whatever bid or config is passed.
 */
package com.bytedance.ies.bullet.service.sdk

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.SchemaData

/** Reads a schema for a bid into the [SchemaData] its interceptors and kits work on. */
class SchemaParser private constructor() {
    fun parse(bid: String, uri: Uri, config: SchemaParseConfig): SchemaData = SchemaData(uri)

    companion object {
        private val instance = SchemaParser()

        fun getInstance(): SchemaParser = instance
    }
}
