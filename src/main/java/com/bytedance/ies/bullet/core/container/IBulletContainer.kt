/*
 * What kits and bridge methods need from a page's container; WebKitView finds it in the provider
 * factory and uses getSessionId as an IDL call's container id.
 */
package com.bytedance.ies.bullet.core.container

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.service.base.IKitViewService

/** A container that shows one page: its session, its activity, and events sent to the page. */
interface IBulletContainer {
    val bulletContext: BulletContext?

    val activityWrapper: BulletContainer?

    /** The kit view the page renders in; null while no kit has made one. */
    val kitView: IKitViewService?
        get() = null

    fun getSessionId(): String?

    fun onEvent(event: IEvent)
}
