/*
 * Declares how global context props are supplied: fixed maps are appended directly, and registered
 * depends build extra props from a ContextProviderFactory.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.bullet

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

interface IFlowerBulletDependManager {
    /**
     * 向全局context中添加一些键值对
     */
    fun appendGlobalProps(props: Map<String, Any?>)

    /**
     * 添加一些全局context变量提供依赖，用于动态提供值。
     */
    fun addGlobalPropsDepend(depend: IGlobalPropsDepend)

    fun removeGlobalPropsDepend(depend: IGlobalPropsDepend)

    interface IGlobalPropsDepend {
        // Returns a fresh empty map by default, so a depend adds nothing unless it overrides this.
        fun createExtraProps(providerFactory: ContextProviderFactory): Map<String, Any?> {
            return mutableMapOf()
        }
    }
}
