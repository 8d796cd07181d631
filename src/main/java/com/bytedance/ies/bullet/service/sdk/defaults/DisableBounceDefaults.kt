/*
 * Schema initializer whose apply reads the "disable_bounce" flag into a BooleanParam, defaulting
 * to false.
 */
package com.bytedance.ies.bullet.service.sdk.defaults

import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.schema.SchemaInitializer
import com.bytedance.ies.bullet.service.sdk.param.BooleanParam

open class DisableBounceDefaults : SchemaInitializer {

    /**
     * Assigned only by apply, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var disableBounceParam: BooleanParam

    override fun apply(schemaData: SchemaData) {
        disableBounceParam = BooleanParam(schemaData, "disable_bounce", false)
    }
}
