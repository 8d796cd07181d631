// Stands in for the bullet container SDK's schema config (shrunk name `b_2`): the steps, in order,
// that a bid's schemas go through before the page opens.
package com.bytedance.ies.bullet.service.sdk

import com.bytedance.ies.bullet.service.schema.a_2

class b_2(val key: a_2) {
    val interceptors = mutableListOf<SchemaInterceptor>()

    fun a(interceptor: SchemaInterceptor) {
        interceptors.add(interceptor)
    }
}
