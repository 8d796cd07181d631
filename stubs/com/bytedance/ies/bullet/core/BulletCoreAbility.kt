// Stands in for the bullet container SDK's core ability: containers are looked up in the container
// manager by session id.
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.core.container.IBulletContainer

class BulletCoreAbility(val bid: String) : BulletAbility {
    override fun getBulletContainer(sessionId: String): IBulletContainer? =
        BulletContainerManager.getInstance().getContainer(sessionId)
}
