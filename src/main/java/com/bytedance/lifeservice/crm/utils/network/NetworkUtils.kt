/*
 * Groups network helpers: an http/https URL prefix check and an enum that maps connection kinds to
 * integer codes.
 */
package com.bytedance.lifeservice.crm.utils.network

import java.util.Locale

object NetworkUtils {
    private val domainSuffixes = arrayOf(".sdk-host.example", ".internal-one.example", ".oceanengine.com", ".corp-main.example", ".corp-net.example", ".douyin.com",
            ".sso.corp-main.example", ".short-link.example", ".shop-portal.example", ".object-store.example", ".assets-cdn.example", ".survey-host.example", "learning-site.example", "feishu.cn")

    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        return url.toLowerCase(Locale.getDefault()).startsWith("http://") ||
                url.toLowerCase(Locale.getDefault()).startsWith("https://")
    }

    /**
     * Codes do not follow speed order: WIFI is 4 while MOBILE_4G is 5.
     */
    enum class NetworkType(val value: Int) {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5)
    }
}
