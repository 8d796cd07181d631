package com.bytedance.ies.bullet.service.schema

import android.net.Uri

/** A schema being opened, as the steps before its page see it. */
class SchemaData(private val uri: Uri) {
    fun getUri(): Uri = uri
}
