// Stands in for the bullet container SDK's schema interceptor: a step that may rewrite the schema
// being opened; false means it could not do its work (the schema goes on as it is).
package com.bytedance.ies.bullet.service.sdk

import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.schema.SchemaHandler

/**
 * SchemaStep and BaseSchemaInterceptor both implement convert by calling their own intercept, and
 * SchemaConfig holds such steps in order.
 */
interface SchemaInterceptor : SchemaHandler {
    fun convert(data: SchemaData): Boolean
}
