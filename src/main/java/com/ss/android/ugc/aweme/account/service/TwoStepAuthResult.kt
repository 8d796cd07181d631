/*
 * A sealed two-step auth result; its only case, Success, carries an optional auth string.
 */
package com.ss.android.ugc.aweme.account.service

sealed class TwoStepAuthResult {
    class Success(val authString: String?) : TwoStepAuthResult()
}
