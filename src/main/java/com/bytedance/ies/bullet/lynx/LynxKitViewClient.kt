/*
 * Forwards Lynx view callbacks to the lifecycle, always with the captured uri and kit view.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxViewClient

class LynxKitViewClient(
        private val lifeCycle: IBulletLifeCycle,
        private val uri: Uri,
        private val kitView: LynxKitView,
        private val url: String
) : LynxViewClient() {

    override fun onLoadSuccess() {
        lifeCycle.onLoadUriSuccess(uri, kitView)
    }

    override fun onRuntimeReady() {
        lifeCycle.onRuntimeReady(uri, kitView)
    }

    override fun onReceivedError(e: LynxError?) {
        // Every received error, fatal or not and even null, is passed to the kit view together
        // with the url first.
        kitView.deleteResourceWhen100Error(url, e)
        // Only fatal errors end the load through onLoadFail. A null or non-fatal error stops after
        // the call above.
        if (e?.isFatal == true) {
            lifeCycle.onLoadFail(uri, Throwable(e.toString()))
        }
    }
}
