/*
 * Declares the hooks a container calls on its listeners as a page loads, keyed by the page's uri;
 * each has an empty body, so an implementer or a Base subclass overrides only the stages it needs.
 */
package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.service.base.IKitViewService

/** What a container tells its listeners while it loads a page; each hook does nothing unless overridden. */
interface IBulletLifeCycle {
    fun onLoadStart(uri: Uri, container: IBulletContainer?) {}

    /**
     * Unlike the later hooks, kitView is never null here.
     */
    fun onKitViewCreate(uri: Uri, kitView: IKitViewService) {}

    fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {}

    fun onRuntimeReady(uri: Uri, kitView: IKitViewService?) {}

    fun onLoadFail(uri: Uri, e: Throwable) {}

    fun onKitViewDestroy(uri: Uri, kitView: IKitViewService?, e: Throwable?) {}

    /** A lifecycle for subclasses that override only the hooks they need. */
    abstract class Base : IBulletLifeCycle
}
