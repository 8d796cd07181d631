// Stands in for the bullet container SDK's base schema interceptor: a named step
// whose `intercept(data)` does the work; the base changes nothing.
package com.bytedance.ies.bullet.service.sdk

import com.bytedance.ies.bullet.service.schema.SchemaData

/**
 * convert delegates to intercept, which by default returns true and leaves the data alone; getName
 * defaults to the class's simple name.
 */
open class BaseSchemaInterceptor : SchemaInterceptor {
    open fun getName(): String = javaClass.simpleName

    open fun intercept(data: SchemaData): Boolean = true

    override fun convert(data: SchemaData): Boolean = intercept(data)
}
