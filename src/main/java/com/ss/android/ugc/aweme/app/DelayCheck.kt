/*
 * Intercepts only when the spring retry setting is on and the helper, given an empty API name,
 * intercepts.
 */
package com.ss.android.ugc.aweme.app

import com.ss.android.ugc.aweme.experiment.SpringRetryLimitSettings

private object DelayCheck: () -> Boolean {
    override fun invoke(): Boolean {
        if (!SpringRetryLimitSettings.isEnabled()) return false
        return ApiSpringLimitHelper.interceptApiInLimitTime2()
    }

}
