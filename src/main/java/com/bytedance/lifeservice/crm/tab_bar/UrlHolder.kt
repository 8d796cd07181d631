package com.bytedance.lifeservice.crm.tab_bar

/**
 * Wraps a URL string and returns it unchanged from getUrl.
 */
class UrlHolder(private  val url: String) {
    fun getUrl() = url
}
