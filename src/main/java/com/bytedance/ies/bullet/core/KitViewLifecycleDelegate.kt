/*
 * Four callbacks with no default bodies, so an implementation must define each; uri and kitView
 * may be null at load start and finish.
 */
package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.service.base.IKitViewService

/**
 * What a bid's config service gives a container to hear its kit view open, start and finish
 * loading a page, and close.
 */
interface KitViewLifecycleDelegate {
    fun onOpen()

    fun handleLoadStart(uri: Uri?, kitView: IKitViewService?)

    fun handleLoadFinish(uri: Uri?, kitView: IKitViewService?)

    fun onClose()
}
