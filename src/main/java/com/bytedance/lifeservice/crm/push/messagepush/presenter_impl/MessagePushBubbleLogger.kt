/*
 * Reports click and show events for message cards through the IPushDepend service, and does
 * nothing when the message is null. The companion builds the parameter set that these events and
 * CardEventFactory share. It adds priority and card type, then identifies the message. Partner
 * system messages send their tpl id, biz id and own id; every other model gets a message id
 * derived from its type.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_impl

import com.bytedance.depend.IPushDepend
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.model.push.IMessageModel
import com.bytedance.lifeservice.crm.model.push.PartnerSystemMessageModel
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * 消息弹框事件通知
 */
 class MessagePushBubbleLogger {
    private val TAG = "MessagePushBubbleLogPresenter"

    fun onClickEvent(messageModel: IMessageModel?) {
        if (messageModel == null){
            return
        }
        sendEvent("click_onsite_message_card", buildEventParams(messageModel))
    }

    /**
     * 消息弹框显示
     */
    fun onShowEvent(messageModel: IMessageModel?) {
        if (messageModel == null){
            return
        }
        sendEvent("show_onsite_message_card", buildEventParams(messageModel))
    }

    /**
     * 发送事件
     * @param eventName 事件名
     * @param params 事件参数
     */
    private fun sendEvent(eventName: String, params: ParamsBuilder) {
        val push = ServiceManager.get().getService(IPushDepend::class.java)
        // The extra true argument is passed only here; the dispatcher's hide_onsite_message_card
        // events call onEvent with two arguments.
        push?.onEvent(eventName, params, true)
    }

    companion object {

        /**
         * 构建事件参数
         * @param model 消息模型
         */
        fun buildEventParams(model: IMessageModel): ParamsBuilder {
            val params =
                ParamsBuilder().put("message_priority", getMessagePriority(model))
                    .put("card_type", model.messageType.cardType)
            // Only PartnerSystemMessageModel carries its own ids. Any other model falls back to
            // getMessageId, which returns "unknown" for every type.
            if (model is PartnerSystemMessageModel) {
                params.put("tpl_id", model.tplId)
                    .put("biz_id", model.bizId)
                    .put("message_id", model.id)
            } else {
                params.put("message_id", getMessageId(model))
            }
            return params
        }


        /**
         * 根据消息类型获取messageId
         */
        private fun getMessageId(model: IMessageModel): String {
            return when (model.messageType) {
                else -> {
                    "unknown"
                }
            }
        }

        /**
         * 根据消息类型获取消息优先级
         */
        private fun getMessagePriority(model: IMessageModel):Int {
            // The when has only an else branch, so message_priority is -1 for every message.
            return when (model.messageType) {
                else -> {
                    -1
                }
            }
        }
    }
}
