package com.bytedance.ies.bullet.service.schema

import android.net.Uri

/**
 * The schema a container page was opened with.
 */
interface ISchemaData {
    fun getUri(): Uri

    /** The schema as text. */
    fun schema(): String = getUri().toString()
}
