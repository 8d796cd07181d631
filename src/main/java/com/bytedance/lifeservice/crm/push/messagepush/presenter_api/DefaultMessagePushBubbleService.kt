/*
 * Supplies a bubble service whose presenters do nothing. Each createPresenter call returns a new
 * NoOpBubblePresenter, whose show and dismiss have empty bodies.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_api

import androidx.fragment.app.FragmentActivity

class DefaultMessagePushBubbleService: IMessagePushBubbleService {
    class NoOpBubblePresenter: MessageBubblePresenter {
        override fun show() {

        }
        override fun dismiss() {

        }

    }
    override fun createPresenter(activity: FragmentActivity): MessageBubblePresenter {
        return NoOpBubblePresenter()
    }
}
