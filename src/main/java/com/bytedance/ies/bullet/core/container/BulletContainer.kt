/*
 * Registration side of an activity's delegate list; BulletActivityWrapper adds each delegate at
 * most once and removes it on request.
 */
package com.bytedance.ies.bullet.core.container

import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate

/** The activity a container lives in, as its pages and bridge methods reach it: delegates that get its events. */
interface BulletContainer {
    fun registerDelegate(delegate: BaseBulletActivityDelegate)

    fun unregisterDelegate(delegate: BaseBulletActivityDelegate)
}
