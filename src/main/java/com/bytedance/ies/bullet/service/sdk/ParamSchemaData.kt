/*
 * Looks up a parameter's text by name among SchemaData's query items, so a missing name or an
 * opaque uri gives null; a value that fails to parse only produces a warning under the schema tag.
 */
package com.bytedance.ies.bullet.service.sdk

import android.net.Uri
import android.os.Bundle
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.schema.SchemaData

/**
 * The schema data typed parameters are read from: a parameter's text is the schema's query item of
 * that name; a value that does not parse is logged.
 */
open class ParamSchemaData @JvmOverloads constructor(uri: Uri, bundle: Bundle? = null) : SchemaData(uri, bundle) {
    fun getParamString(key: String): String? = getQueryItems()[key]

    fun onParamParseFailed(key: String, value: String) {
        BulletLogger.printLog("param $key cannot parse $value", LogLevel.W, "schema")
    }
}
