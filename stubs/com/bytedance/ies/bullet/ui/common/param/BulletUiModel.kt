// Stands in for the bullet container SDK's UI model of a page activity (its container part, whose
// `c()` is the exit animation). The SDK's schema param parsing is not in the build, so an activity
// has no UI model.
package com.bytedance.ies.bullet.ui.common.param

import com.bytedance.ies.bullet.service.sdk.param.OutAnimation

class BulletUiModel(private val container: ContainerModel?) {
    fun c(): ContainerModel? = container

    class ContainerModel(private val outAnimation: OutAnimation?) {
        fun c(): OutAnimation? = outAnimation
    }
}
