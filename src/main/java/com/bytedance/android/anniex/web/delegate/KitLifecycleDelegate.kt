/*
 * Forwards open, load-start, load-finish and close events to a lifecycle delegate looked up by
 * bid. When no web global config service is registered for that bid, each call does nothing.
 */
package com.bytedance.android.anniex.web.delegate

import android.net.Uri
import com.bytedance.ies.bullet.core.KitViewLifecycleDelegate
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.service.IWebGlobalConfigService
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter

internal class KitLifecycleDelegate (contextProviderFactory: ContextProviderFactory, bid: String) {

    /**
     * Resolved once at construction. The safe cast turns a returned object that is not a
     * KitViewLifecycleDelegate into null instead of throwing, which also makes every call a no-op.
     */
    private val delegate = ServiceCenter.instance().get(bid, IWebGlobalConfigService::class.java)
        ?.createKitViewLifecycleDelegate(contextProviderFactory) as? KitViewLifecycleDelegate

    fun open() {
        delegate?.onOpen()
    }

    fun onLoadStart(uri: Uri?, kitView: IKitViewService?) {
        delegate?.handleLoadStart(uri, kitView)
    }

    fun onLoadFinish(uri: Uri?, kitView: IKitViewService?) {
        delegate?.handleLoadFinish(uri, kitView)
    }

    fun close() {
        delegate?.onClose()
    }
}
