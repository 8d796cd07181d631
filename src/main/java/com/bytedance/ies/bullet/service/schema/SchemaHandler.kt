// Stands in for the bullet container SDK's schema handler: a step a schema goes through before its
// page opens.
package com.bytedance.ies.bullet.service.schema

/**
 * Declares no members; SchemaInterceptor extends it and adds convert.
 */
interface SchemaHandler
