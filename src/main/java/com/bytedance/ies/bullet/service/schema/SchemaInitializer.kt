/*
 * Implementers take their values from the SchemaData passed to apply.
 */
package com.bytedance.ies.bullet.service.schema

/** Reads its typed parameters from a page's schema data. */
interface SchemaInitializer {
    fun apply(schemaData: SchemaData)
}
