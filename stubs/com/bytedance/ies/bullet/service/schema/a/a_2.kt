// Stands in for one of the bullet container SDK's built-in schema steps (shrunk name `a.a_2`), made
// for a bid; the SDK's own rewriting is not here, so the schema goes on unchanged.
package com.bytedance.ies.bullet.service.schema.a

import com.bytedance.ies.bullet.service.sdk.BaseSchemaInterceptor

class a_2(val bid: String) : BaseSchemaInterceptor()
