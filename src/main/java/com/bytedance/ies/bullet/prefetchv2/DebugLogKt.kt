/*
 * Logs a prefetch debug message only when the container manager reports debug mode, and builds the
 * message text only in that case.
 */
package com.bytedance.ies.bullet.prefetchv2

import com.bytedance.ies.bullet.core.BulletContainerManager

/**
 * 仅在Debug时执行的logger，消息按需构建
 * */
internal fun logLazy(getMessage: () -> String) {
    if (BulletContainerManager.getInstance().isDebug()) {
        PrefetchLogger.debug(getMessage())
    }
}
