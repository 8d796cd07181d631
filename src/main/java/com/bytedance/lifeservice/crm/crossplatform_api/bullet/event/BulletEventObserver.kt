/*
 * Subscribes itself to the event bus between onCreate and onDestroy of the owner it is added to,
 * so it must be added to a lifecycle to receive anything.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.event

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe

/**
 * While its owner lives, hands each [NotificationEvent] posted on the event bus to the page of the
 * container that [providerFactory] holds.
 */
class BulletEventObserver(
    private val providerFactory: ContextProviderFactory?,
    private val activity: Activity
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        EventBusWrapper.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBusWrapper.unregister(this)
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the event.
     */
    @Subscribe
    fun onNotification(event: NotificationEvent) {
        // If there is no factory, or no container in it, the event is dropped; the params object
        // is passed on as posted.
        providerFactory?.provideInstance(IBulletContainer::class.java)?.onEvent(object : IEvent {
            override val name = event.name
            override val params = event.params
        })
    }
}
