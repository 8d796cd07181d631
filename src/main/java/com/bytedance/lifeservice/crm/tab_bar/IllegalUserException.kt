package com.bytedance.lifeservice.crm.tab_bar

/**
 * The tab config has no tabs for this user.
 */
class IllegalUserException(msg: String) : Exception(msg)
