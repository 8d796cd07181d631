/*
 * Maps lifecycle load events onto an optional Lynx view creation listener. Success reports the
 * captured kit view's real view as ready, and failure reports only that creation failed.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.zenlafen.tasm.navigator.LynxViewCreationListener

class ViewCreationLifeCycle(
        private val listener: LynxViewCreationListener?,
        private val kitView: LynxKitView
) : IBulletLifeCycle.Base() {
    override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {
        // The passed kitView argument is ignored in favour of the captured one.
        listener?.onReady(this.kitView.realView())
    }

    override fun onLoadFail(uri: Uri, error: Throwable) {
        // The uri and error are dropped, so the listener gets no failure details.
        listener?.onFailed()
    }
}
