/*
 * Adapts lifecycle load events to an optional ILoadUriListener. Success and failure are reported
 * against the url and kit view given at construction, not the event's own arguments.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.ILoadUriListener

class LoadUriListenerAdapter(
        private val listener: ILoadUriListener?,
        private val url: String,
        private val kitView: LynxKitView
) : IBulletLifeCycle.Base() {
    override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {
        // The kitView parameter shadows the field, so this.kitView selects the captured one. A
        // null listener makes both events no-ops.
        listener?.onLoadSuccess(url, this.kitView)
    }

    override fun onLoadFail(uri: Uri, error: Throwable) {
        listener?.onLoadFailed(url, this.kitView, error)
    }
}
