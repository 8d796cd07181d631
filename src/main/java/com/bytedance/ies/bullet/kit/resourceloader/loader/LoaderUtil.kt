/*
 * A static helper true for a string that is neither null nor empty.
 */
package com.bytedance.ies.bullet.kit.resourceloader.loader

object LoaderUtil {
    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()
}
