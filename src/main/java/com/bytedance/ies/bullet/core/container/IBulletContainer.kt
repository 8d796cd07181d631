package com.bytedance.ies.bullet.core.container

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.kit.bridge.IEvent

/** A container that shows one page: its session, its activity, and events sent to the page. */
interface IBulletContainer {
    val bulletContext: BulletContext?

    val activityWrapper: BulletContainer?

    fun getSessionId(): String?

    fun onEvent(event: IEvent)
}
