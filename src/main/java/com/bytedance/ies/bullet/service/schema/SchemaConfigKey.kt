// Stands in for the bullet container SDK's schema config key: the bid whose
// schemas a config's steps read.
package com.bytedance.ies.bullet.service.schema

/**
 * Holds nothing but the bid; a SchemaConfig is built around one key.
 */
class SchemaConfigKey(val bid: String)
