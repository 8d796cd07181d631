/*
 * The activity and observer are nullable, so an implementation may be offered an exception with no
 * screen to show or no observer to report to.
 */
package com.ss.android.ugc.aweme.account.service

import android.app.Activity
import io.reactivex.SingleObserver

/**
 * Offered a request's exception: true when it takes the exception over (a second verification) and
 * reports to the observer, false when the caller handles the error itself.
 */
interface ITwiceVerifyService {
    fun tryHandleTwiceVerify(activity: Activity?, exception: Exception, observer: SingleObserver<String>?): Boolean
}
