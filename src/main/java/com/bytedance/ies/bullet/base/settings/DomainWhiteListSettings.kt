/*
 * Gson-parsed settings: an enable flag, a domain list and a lookup map built from that list.
 */
package com.bytedance.ies.bullet.base.settings

import com.google.gson.annotations.SerializedName

class DomainWhiteListSettings {

    @SerializedName("enable")
    private val enable: Boolean = true

    @SerializedName("domain_white_list")
    var domainWhiteList: List<String> = listOf()
        private set

    /**
     * Lazy, so built on first read only; each domain maps to 1 and duplicates collapse into one
     * key.
     */
    val whiteListMap by lazy {
        domainWhiteList.associateBy({ it }, { 1 })
    }

}
