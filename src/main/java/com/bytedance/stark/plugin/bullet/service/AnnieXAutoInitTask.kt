/*
 * Connects the Bullet container manager to HybridDevTool at startup. onInit applies the stored
 * container-tag flag and installs a tag listener that opens the instance panel for the given view,
 * turning the dev tool on first when it is off. The flag is kept in HDT config and reads as true
 * when unset.
 */
package com.bytedance.stark.plugin.bullet.service

import android.content.Context
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.service.IAutoInitTask

class AnnieXAutoInitTask : IAutoInitTask {

    companion object {
        private const val ENABLE_CONTAINER_TAG = "enable_container_tag"

        var showContainerTag: Boolean
            get() = HybridDevTool.getHDTConfig(ENABLE_CONTAINER_TAG, Boolean::class.java, true)
                ?: true
            set(showTag) {
                // Writes both the live manager and the stored config, so the change applies now
                // and again on the next onInit.
                BulletContainerManager.instance.showContainerTag = showTag
                HybridDevTool.setHDTConfig(ENABLE_CONTAINER_TAG, showTag)
            }
    }

    override fun onInit(context: Context) {
        BulletContainerManager.instance.showContainerTag = showContainerTag
        BulletContainerManager.instance.onContainerTagListener = { v ->
            if (HybridDevTool.isEnable()) {
                v?.let {
                    HybridDevTool.openInstancePanel(v)
                }
            } else {
                HybridDevTool.switchDevTool(context, true) {
                    v?.let {
                        HybridDevTool.openInstancePanel(v)
                    }
                }
            }
        }
    }
}
