/*
 * Builds the parameters for message card events. It starts from MessagePushBubbleLogger's shared
 * parameter set for the message, then adds a level, and adds a hide_type only when a hide reason
 * is given.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_api

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.model.push.IMessageModel
import com.bytedance.lifeservice.crm.push.messagepush.presenter_impl.MessagePushBubbleLogger
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils

object CardEventFactory {

    /**
     * The when has only an else branch, so every message type currently gets level -1.
     */
    private fun getMessageLevel(messageModel: IMessageModel): Int {
        return when (messageModel.messageType) {
            else -> {
                -1
            }
        }
    }


     fun buildCardParams(
        messageModel: IMessageModel,
        hideType: String?
    ): ParamsBuilder {
        val messageParams =
            MessagePushBubbleLogger.buildEventParams(messageModel)
        messageParams.put("level", CardEventFactory.getMessageLevel(messageModel))
        // Shown cards pass no hide reason, so their events carry no hide_type key.
        if (DefaultPathUtils.isNotNullOrEmpty(hideType)) {
            messageParams.put("hide_type", hideType)
        }
        return messageParams
    }
}
