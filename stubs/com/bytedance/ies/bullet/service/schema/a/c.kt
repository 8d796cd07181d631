// Stands in for one of the bullet container SDK's built-in schema steps (shrunk name `a.c`); the
// SDK's own rewriting is not here, so the schema goes on unchanged.
package com.bytedance.ies.bullet.service.schema.a

import com.bytedance.ies.bullet.service.sdk.BaseSchemaInterceptor

class c : BaseSchemaInterceptor()
