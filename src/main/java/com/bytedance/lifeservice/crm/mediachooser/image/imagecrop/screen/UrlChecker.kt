/*
 * Tells whether a string starts with an http or https scheme, ignoring case; null gives false.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen

import kotlin.jvm.JvmStatic

object UrlChecker {
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        val lowerUrl = url?.toLowerCase() ?: return false
        return lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")
    }
}
