/*
 * Wraps an optional Int, null by default, kept private with no accessor.
 */
package com.bytedance.lifeservice.crm.tab_bar

class IntegerHolder(private val value: Int? = null)
