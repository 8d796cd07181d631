/*
 * A support-library Fragment that passes each permission result to callBack after the base
 * handling. callBack must be assigned before a result arrives, because reading an unset lateinit
 * throws.
 */
package com.ss.android.common.app.permission.callback

import androidx.fragment.app.Fragment

class AssistV4Fragment: Fragment() {
    public lateinit var callBack: (requestCode: Int, permissions:Array<out String>, grantResults:IntArray) -> Unit

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        callBack(requestCode, permissions, grantResults)
    }
}
