/*
 * Holds no state of its own: both properties read the BulletContainerManager singleton on every
 * access, so they reflect later init calls.
 */
package com.bytedance.ies.bullet.core

import android.content.Context

/** The environment the containers run in: the application and debug flag the container manager was set up with. */
class BulletEnv private constructor() {
    val context: Context?
        get() = BulletContainerManager.getInstance().getApplication()

    val isDebug: Boolean
        get() = BulletContainerManager.getInstance().isDebug()

    companion object {
        private val env = BulletEnv()

        @JvmStatic
        fun getInstance() = env
    }
}
