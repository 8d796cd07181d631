/*
 * Fragment that waits for one activity result. setListener stores the expected request code and
 * callback. A matching onActivityResult invokes the callback with the result code and data, then
 * removes the fragment, allowing state loss.
 */
package com.bytedance.ies.stark.util

import android.content.Intent
import androidx.fragment.app.Fragment

class HoldFragment : Fragment() {
    private var requestCode: Int = 0
    private var listener: ((Int, Intent?) -> Unit)? = null

    fun setListener(requestCode: Int, listener: ((Int, Intent?) -> Unit)) {
        this.requestCode = requestCode
        this.listener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            listener?.invoke(resultCode, data)
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
