// Stands in for the bullet container SDK's base schema interceptor (shrunk name `e`): a named step
// whose `a(data)` does the work; the base changes nothing.
package com.bytedance.ies.bullet.service.sdk

import com.bytedance.ies.bullet.service.schema.SchemaData

open class e : SchemaInterceptor {
    open fun a(): String = javaClass.simpleName

    open fun a(data: SchemaData): Boolean = true

    override fun convert(data: SchemaData): Boolean = a(data)
}
