/*
 * Declares what a host container gives Bullet: a root view, an optional container view to mount,
 * the kit container, a load state, and the kit-view creation callback from IBulletLifeCycle.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.schema.i

/**
 * 宿主容器接口
 */
interface BulletHostView : IBulletLifeCycle {
    fun bindSchema(schema: i)

    fun getRootView(): ViewGroup

    /**
     * May return null; BulletOpener.openContainer then shows the Bullet view directly.
     */
    fun createContainerView(context: Context): ViewGroup?

    fun getKitContainer(): IBulletContainer

    // 默认不提供 ContextProviderFactory
    fun createContextFactory(context: Context): ContextProviderFactory? = null

    fun isLoaded(): Boolean

    override fun onKitViewCreate(uri: Uri, kitView: IKitViewService)
}
