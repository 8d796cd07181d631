/*
 * Holds no cached masked phone info: validity is always false and getMaskPhoneInfo builds a fresh
 * default OneLoginResult on each call. Update, prefetch, invalidate, SIM receiver and
 * background-monitor methods do nothing, and the receiver listener is the shared
 * EmptyLoginListener object.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.content.ContextWrapper
import com.ss.android.ugc.aweme.account.bean.OneLoginPhoneBean
import com.ss.android.ugc.aweme.account.bean.OneLoginResult
import com.ss.android.ugc.aweme.account.service.IAccountService
import com.ss.android.ugc.aweme.account.service.IPrefetchPhoneService
import kotlin.jvm.functions.Function1

class DefaultPrefetchPhoneService : IPrefetchPhoneService {

    override fun isMaskPhoneInfoValidate(): Boolean {
        return false
    }

    override fun getMaskPhoneInfo(): OneLoginResult {
        return OneLoginResult()
    }

    override fun updateMaskPhoneInfo(onekeyLoginPhoneBean: OneLoginPhoneBean, successFrom: String, code: Int) {

    }

    /**
     * The function is never invoked, so a caller relying on it for a result gets none.
     */
    override fun prefetchPhoneInfo(successFrom: String, function: Function1<in OneLoginResult, Unit>?) {

    }

    override fun invalidateMaskPhoneInfo() {

    }

    override fun registerSimStateReceiver(context: ContextWrapper) {

    }

    override fun unregisterSimStateReceiver(context: ContextWrapper) {

    }

    override fun getRegisterReceiverListener(): IAccountService.ILoginOrLogoutListener {
        return EmptyLoginListener
    }

    override fun unregister() {
    }

    override fun subscribeEnterBackgroundMonitor() {

    }
}
