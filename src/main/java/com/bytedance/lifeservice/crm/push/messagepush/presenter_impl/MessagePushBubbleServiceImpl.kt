/*
 * Supplies the bubble service whose createPresenter returns a new MessagePushBubblePresenter built
 * with the given activity. The default service returns no-op presenters instead.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_impl

import androidx.fragment.app.FragmentActivity

import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.IMessagePushBubbleService
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.MessageBubblePresenter

class MessagePushBubbleServiceImpl: IMessagePushBubbleService {
    override fun createPresenter(activity: FragmentActivity): MessageBubblePresenter {
        return MessagePushBubblePresenter(activity)
    }
}
