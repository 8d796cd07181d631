/*
 * Delivers one activity result to a callback: setListener must run before the result arrives and
 * stores the code to match, and a matching result invokes the listener, then the fragment removes
 * itself.
 */
package com.bytedance.ies.stark.util

import android.app.Fragment
import android.content.Intent

/**
 * Fragment that forwards a matching activity result to its listener and then removes itself.
 */
class SystemHoldFragment : Fragment() {

    private var listener: ((Int, Intent?) -> Unit)? = null
    private var requestCode: Int = 0

    fun setListener(requestCode: Int, listener: (Int, Intent?) -> Unit) {
        this.requestCode = requestCode
        this.listener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this@SystemHoldFragment.requestCode) {
            listener?.invoke(resultCode, data)
            // Removal is committed even after state has been saved, so a late result still
            // detaches the fragment.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
