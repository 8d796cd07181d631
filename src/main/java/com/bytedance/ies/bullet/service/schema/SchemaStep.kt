// Stands in for the bullet container SDK's schema step contract: a name, the
// message logged when the step fails, and the step itself.
package com.bytedance.ies.bullet.service.schema

import com.bytedance.ies.bullet.service.sdk.SchemaInterceptor

/**
 * A step implements intercept, and convert forwards to it, so a SchemaConfig's chain receives
 * whatever intercept returns.
 */
interface SchemaStep : SchemaInterceptor {
    fun getName(): String

    fun getFailMessage(): String

    fun intercept(data: SchemaData): Boolean

    override fun convert(data: SchemaData): Boolean = intercept(data)
}
