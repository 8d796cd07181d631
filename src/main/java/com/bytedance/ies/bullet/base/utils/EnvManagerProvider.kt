/*
 * Returns the env manager's gecko config only when the env API classes can be loaded. The class
 * check runs once and its result is cached for all threads.
 */
package com.bytedance.ies.bullet.base.utils

import com.bytedance.env.api.EnvManager
import com.bytedance.env.api.d

class EnvManagerProvider {
    companion object {
        @Volatile
        private var envAvailable : Boolean? = null

        fun getGeckoConfig2(): d? {
            // Double-checked locking: the volatile flag lets later calls skip the lock, and the
            // class lookup runs at most once.
            if (envAvailable == null) {
                synchronized(EnvManagerProvider::class.java) {
                    if (envAvailable == null) {
                        envAvailable = kotlin.runCatching {
                            Class.forName("com.bytedance.env.api.d")
                            Class.forName("com.bytedance.env.core.impl.EnvManagerApiImpl")
                        }.isSuccess
                    }
                }
            }

            // Missing classes give null here, so EnvManager is never touched without them.
            if (envAvailable != true) return null

            return EnvManager.getInstance().geckoConfig
        }
    }
}
