/*
 * Routes activity results to listeners held in a SparseArray keyed by request code; until
 * initListeners creates the array, every dispatch does nothing.
 */
package com.ss.android.ugc.aweme.base

import android.content.Intent
import android.util.SparseArray
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity

class ActivityResultDispatcher {

    companion object {
        private const val FALLBACK_REQUEST_CODE = 1001
    }

    private var listeners: SparseArray<ActivityResultListener>? = null

    fun initListeners() {
        listeners = SparseArray()
    }

    fun clearListeners() {
        listeners?.clear()
    }

    /**
     * An exact request-code match gets onActivityResult2; otherwise the entry at 1001, cast to
     * ActivityResultCallback, receives the original code, e.g. 42 with no entry of its own.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (listeners?.get(requestCode) != null) {
            listeners?.get(requestCode)?.onActivityResult2(requestCode, resultCode, data)
        } else {
            (listeners?.get(FALLBACK_REQUEST_CODE) as AmeSSActivity.ActivityResultCallback?)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

}
