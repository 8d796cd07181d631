package com.bytedance.ies.bullet.core.container

import com.bytedance.ies.bullet.core.BulletContext

/** A container that shows one page; its session is [bulletContext]. */
interface IBulletContainer {
    val bulletContext: BulletContext?
}
