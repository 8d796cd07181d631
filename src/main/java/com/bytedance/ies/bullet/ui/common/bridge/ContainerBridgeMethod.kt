/*
 * Gives bridge methods the Android context and the container's activity wrapper, each looked up
 * again from the context provider factory on every read.
 */
package com.bytedance.ies.bullet.ui.common.bridge

import android.content.Context
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * BridgeMethod with access to the context and the container's activity wrapper.
 */
abstract class ContainerBridgeMethod(
    contextProviderFactory: ContextProviderFactory
) : BridgeMethod(contextProviderFactory) {
    /**
     * Null when the factory provides no Context.
     */
    protected val context: Context?
        get() = contextProviderFactory.provideInstance(Context::class.java)

    /**
     * Null when the factory provides no IBulletContainer or that container has no wrapper.
     */
    protected val activityWrapper: BulletContainer?
        get() = contextProviderFactory.provideInstance(IBulletContainer::class.java)?.activityWrapper
}
