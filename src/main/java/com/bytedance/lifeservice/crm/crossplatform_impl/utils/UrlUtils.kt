package com.bytedance.lifeservice.crm.crossplatform_impl.utils

object UrlUtils {
    /**
     * The url with the params the app cuts out of web urls removed; the app names none here, so a
     * null result tells the caller to keep the url as it is.
     */
    @JvmStatic
    fun handleCutoutUrl(url: String): String? = null
}
