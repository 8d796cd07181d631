/*
 * Both calls take the activity that hosts the check plus optional enter-from and enter-method
 * labels, and return a Single<String>.
 */
package com.ss.android.ugc.aweme.account.service

import android.app.Activity
import io.reactivex.Single

/**
 * Second verification of an account action: the single emits once the user has passed it, with or
 * without the dialog.
 */
interface AwemeTwiceVerifyService {
    fun startVerify(activity: Activity, enterFrom: String?, enterMethod: String?): Single<String>

    fun startVerifyNoDialog(activity: Activity, enterFrom: String?, enterMethod: String?): Single<String>
}
