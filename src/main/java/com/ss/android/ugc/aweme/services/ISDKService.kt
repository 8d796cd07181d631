/*
 * Declares plain and duet split operations on SplitParams, each optionally reversed, plus a result
 * callback.
 */
package com.ss.android.ugc.aweme.services

interface ISDKService {

    fun split(splitParam: SplitParams, isReversal: Boolean = false)
    fun splitForDuet(splitParam: SplitParams, isReversal: Boolean = false)

    interface SplitCallback {
        fun onFail()

        fun onSuccess(first: Int, last: Int)
    }

}
