/*
 * Serializable open base class that only holds an immutable page schema string.
 */
package com.bytedance.lifeservice.crm.app_base.ability.bullet

import java.io.Serializable

open class PageProps(val schema: String) : Serializable {
}
