/*
 * Holds error hint strings read from the app's string resources through the application context.
 */
package com.bytedance.lifeservice.crm.model.constant.text

import com.bytedance.lifeservice.crm.model.R
import com.bytedance.ies.ugc.appcontext.AppContextManager

/**
 * Crm相关文本
 */
object Messages {
    object ErrorMessages {
        /**
         * Each string is resolved once, on first access to ErrorMessages, so a later locale change
         * is not reflected.
         */
        val requestFailHint: String = AppContextManager.getApplicationContext().getString(R.string.request_fail_hint)
        val loginFailRetry: String = AppContextManager.getApplicationContext().getString(R.string.login_fail_retry)
        private val sysFailRetry: String = AppContextManager.getApplicationContext().getString(R.string.sys_fail_retry)
    }
}
