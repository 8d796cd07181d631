/*
 * Every lookup goes through the provider factory and returns null when the factory is null or
 * holds no instance of the requested type. The nested object repeats those lookups under other
 * names and adds three more: the container's kit type, the JS bridge and findActivity.
 * findActivity ignores the factory and returns the last BulletContainerActivity in
 * ActivityStack2's list whose containerId matches, or null for a null or empty id.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common

import android.app.Activity
import android.content.Context
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2

/** Reads what the container put in a bridge call's provider factory. */
object BridgeContextUtils {
    fun getContext(factory: ContextProviderFactory?): Context? = factory?.provideInstance(Context::class.java)

    fun getBulletContainer(factory: ContextProviderFactory?): IBulletContainer? =
        factory?.provideInstance(IBulletContainer::class.java)

    /** The same lookups for methods running in a bullet container. */
    object BulletContainerUtils {
        fun getContext(factory: ContextProviderFactory?): Context? = BridgeContextUtils.getContext(factory)

        fun findContext(factory: ContextProviderFactory?): Context? = getContext(factory)

        fun findContainer(factory: ContextProviderFactory?): IBulletContainer? = getBulletContainer(factory)

        // Null when the factory, its container or the container's kit view is missing.
        fun kitType(factory: ContextProviderFactory?): KitType? = findContainer(factory)?.kitView?.kitType

        fun findJsBridge(factory: ContextProviderFactory?): IESJsBridge? = factory?.provideInstance(IESJsBridge::class.java)

        /** The open container activity whose page has the given container id. */
        fun findActivity(factory: ContextProviderFactory?, containerId: String?): Activity? =
            if (containerId.isNullOrEmpty()) null
            else ActivityStack2.getActivities().lastOrNull { it is BulletContainerActivity && it.containerId == containerId }
    }
}
