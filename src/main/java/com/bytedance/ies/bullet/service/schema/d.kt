// Stands in for the bullet container SDK's schema step contract (shrunk name `d`): a name, the
// message logged when the step fails, and the step itself.
package com.bytedance.ies.bullet.service.schema

import com.bytedance.ies.bullet.service.sdk.SchemaInterceptor

interface d : SchemaInterceptor {
    fun a(): String

    fun b(): String

    fun a(data: SchemaData): Boolean

    override fun convert(data: SchemaData): Boolean = a(data)
}
