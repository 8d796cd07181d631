/*
 * Finds a live AnnieX container from the view it renders and its kit type. Both methods filter the
 * shared AnnieXDebugConfig registry in two passes, first by kit type and then by kitView equality.
 * They return a value only when exactly one entry is left. Entries are read through get(), which
 * may give null, so a cleared entry never matches the non-null view.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.view.View
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.utils.KitType

/**
 * AnnieX插件管理类
 */
object AnnieXDebugManager {

    /**
     * 获取指定Container的上下文
     */
    fun getContextProviderFactoryWithTargetView(view: View?, kitType: KitType): ContextProviderFactory? {
        // A null view returns null before the registry is read.
        view ?: return null
        AnnieXDebugConfig.containerRegistry.getContainers().filter { it.value.get()?.kitType == kitType }
            .toMap(mutableMapOf()).filter { it.value.get()?.kitView == view }.run {
                // If no container matches, or two or more share this view and kit type, the lookup
                // gives null rather than choosing one.
                if (values.size == 1) {
                    forEach {
                        if (it.value.get()?.contextProviderFactory != null) {
                            // A single match with no context provider factory still falls through
                            // to the final null.
                            return it.value.get()?.contextProviderFactory
                        }
                    }
                }
            }
        return null
    }

    /**
     * 获取指定Container
     */
    fun getContainerWithTargetView(view: View?, kitType: KitType): AnniexContainer? {
        view ?: return null
        AnnieXDebugConfig.containerRegistry.getContainers().filter { it.value.get()?.kitType == kitType }
            .toMap(mutableMapOf()).filter { it.value.get()?.kitView == view }.run {
                if (values.size == 1) {
                    forEach {
                        if (it.value.get() != null) {
                            return it.value.get()!!
                        }
                    }
                }
            }
        return null
    }

}
