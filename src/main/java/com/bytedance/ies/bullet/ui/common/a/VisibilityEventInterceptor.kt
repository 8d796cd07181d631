/*
 * BulletContainerView checks these before resuming or pausing a web page, and true means the call
 * is skipped.
 */
package com.bytedance.ies.bullet.ui.common.a

/**
 * Registered in a container's provider factory by its host: whether the container should keep a
 * foreground / background event from its page (a hidden tab page is not told it went to the background).
 */
abstract class VisibilityEventInterceptor {
    abstract fun shouldInterceptForegroundEvent(): Boolean

    abstract fun shouldInterceptBackgroundEvent(): Boolean
}
