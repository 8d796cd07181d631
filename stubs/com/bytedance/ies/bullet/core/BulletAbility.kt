// Stands in for the bullet container SDK's ability interface: what a bid's host can ask the core.
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.core.container.IBulletContainer

interface BulletAbility {
    fun getBulletContainer(sessionId: String): IBulletContainer?
}
