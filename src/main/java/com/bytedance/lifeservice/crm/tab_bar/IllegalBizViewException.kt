package com.bytedance.lifeservice.crm.tab_bar

/**
 * The selected biz view cannot be opened; the bundled default config is used instead.
 */
class IllegalBizViewException(msg: String) : Exception(msg)
