package com.bytedance.lifeservice.crm.crossplatform_api.settings

/** Whether every page uses the third bridge generation, and the pages (url without query) that do not. */
class AllBusinessUseXbridge3Config(
    val allBusinessUseXbirdge3: Boolean? = null,
    val urlWhiteList: List<String>? = null
)
