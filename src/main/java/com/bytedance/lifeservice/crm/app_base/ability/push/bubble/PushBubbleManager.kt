/*
 * Shows and later dismisses a push message bubble through a presenter from the bubble service,
 * keeping the last presenter so dismissBubble can reach it.
 */
package com.bytedance.lifeservice.crm.app_base.ability.push.bubble

import androidx.fragment.app.FragmentActivity
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.IMessagePushBubbleService
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.MessageBubblePresenter
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class PushBubbleManager{

    private var presenter: MessageBubblePresenter? = null

    fun showBubble(activity: FragmentActivity) {
        val service =
            ServiceManager.get().getService(IMessagePushBubbleService::class.java) ?: return
        // If no presenter is created, the elvis return runs before the assignment, so any earlier
        // presenter stays stored.
        presenter = service.createPresenter(activity) ?: return
        presenter?.show()
    }

    fun dismissBubble() {
        presenter?.dismiss()
    }
}
