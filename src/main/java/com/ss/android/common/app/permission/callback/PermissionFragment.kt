/*
 * A framework Fragment that passes each permission result to callBack after the base handling.
 * PermissionRequestTask assigns callBack before requesting, since reading an unset lateinit
 * throws.
 */
package com.ss.android.common.app.permission.callback

import android.app.Fragment

public class PermissionFragment : Fragment() {

    lateinit var callBack: (requestCode: Int, permissions: Array<out String>, grantResults: IntArray) -> Unit

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        callBack(requestCode, permissions, grantResults)
    }
}
