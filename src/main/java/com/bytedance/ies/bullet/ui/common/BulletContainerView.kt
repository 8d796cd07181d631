package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.service.base.IEventHandler
import java.util.UUID

/**
 * The view a page is loaded in: each load of a schema starts a session ([bulletContext], bid from the
 * schema's "bid"); events go to the page through the [IEventHandler] its kit registered in
 * [providerFactory].
 */
open class BulletContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IBulletContainer {

    val providerFactory = com.bytedance.ies.bullet.core.model.context.ContextProviderFactory().also {
        it.registerHolder(Context::class.java, context)
        it.registerHolder(IBulletContainer::class.java, this)
    }

    override var bulletContext: BulletContext? = null
        protected set

    override var activityWrapper: BulletContainer? = null

    var currentUri: Uri? = null
        private set

    fun loadUri(uri: Uri) {
        currentUri = uri
        bulletContext = BulletContext(UUID.randomUUID().toString()).also { session ->
            uri.getQueryParameter("bid")?.takeIf { it.isNotEmpty() }?.let { session.bid = it }
        }
    }

    fun reLoadUri() {
        currentUri?.let { loadUri(it) }
    }

    override fun getSessionId(): String? = bulletContext?.sessionId

    override fun onEvent(event: IEvent) {
        providerFactory.provideInstance(IEventHandler::class.java)?.sendEvent(event.name, event.params, this)
    }
}
