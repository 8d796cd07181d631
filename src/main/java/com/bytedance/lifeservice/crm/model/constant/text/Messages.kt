package com.bytedance.lifeservice.crm.model.constant.text

import com.bytedance.lifeservice.crm.model.R
import com.bytedance.lifeservice.crm.utils.app.LsContextManager

/**
 * Crm相关文本
 */
object Messages {
    object ErrorMessages {
        /**
         * Resolved once when ErrorMessages is first touched, so a later locale change is not
         * picked up; the global context must already be set.
         */
        val requestFailHint: String = LsContextManager.getGlobalContext().getString(R.string.request_fail_hint)
        val loginFailRetry: String = LsContextManager.getGlobalContext().getString(R.string.login_fail_retry)
        private val sysFailRetry: String = LsContextManager.getGlobalContext().getString(R.string.sys_fail_retry)
    }
}
