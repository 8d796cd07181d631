// Stands in for the bullet container SDK's schema config: the steps, in order,
// that a bid's schemas go through before the page opens.
package com.bytedance.ies.bullet.service.sdk

import com.bytedance.ies.bullet.service.schema.SchemaConfigKey

/**
 * Keeps interceptors in the order they were added, and nothing stops the same interceptor being
 * added twice.
 */
class SchemaConfig(val key: SchemaConfigKey) {
    val interceptors = mutableListOf<SchemaInterceptor>()

    fun addInterceptor(interceptor: SchemaInterceptor) {
        interceptors.add(interceptor)
    }
}
