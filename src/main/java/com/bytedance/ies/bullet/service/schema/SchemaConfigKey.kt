// Stands in for the bullet container SDK's schema config key (shrunk name `a_2`): the bid whose
// schemas a config's steps read.
package com.bytedance.ies.bullet.service.schema

class SchemaConfigKey(val bid: String)
