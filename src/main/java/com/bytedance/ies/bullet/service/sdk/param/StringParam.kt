/*
 * The schema constructor starts empty and then calls load with the schema, key and default; toText
 * returns the held value unchanged.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class StringParam : BaseParam<String> {
    constructor(initial: String?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: String?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): String = string

    override fun toText(): String? = value
}
