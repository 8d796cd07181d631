package com.bytedance.lifeservice.crm.crossplatform_impl.method.common

import android.content.Context
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/** Reads what the container put in a bridge call's provider factory. */
object BridgeContextUtils {
    fun getContext(factory: ContextProviderFactory?): Context? = factory?.provideInstance(Context::class.java)

    fun getBulletContainer(factory: ContextProviderFactory?): IBulletContainer? =
        factory?.provideInstance(IBulletContainer::class.java)

    /** The same lookups for methods running in a bullet container. */
    object BulletContainerUtils {
        fun getContext(factory: ContextProviderFactory?): Context? = BridgeContextUtils.getContext(factory)
    }
}
