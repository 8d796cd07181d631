package com.bytedance.ies.bullet.service.sdk

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.SchemaData

/** Reads a schema for a bid into the [SchemaData] its interceptors and kits work on. */
class f private constructor() {
    fun a(bid: String, uri: Uri, config: c): SchemaData = SchemaData(uri)

    companion object a {
        private val instance = f()

        fun a(): f = instance
    }
}
