/*
 * Decides whether an incoming message may become an on-screen card. Each instance adds its
 * consumer to a static listener list when it is built, and the static dispatch passes every
 * message to all registered instances. While a card is showing, an instance drops the message and
 * reports a hide event. Otherwise the first handler from MessageHandlerRegistry that accepts the
 * message either shows it on the main thread or has its block reason reported. showing stays set
 * until hide() is called, and an instance stays in the shared list until unregisterListener()
 * runs.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_api

import com.bytedance.depend.IPushDepend
import com.bytedance.lifeservice.crm.model.push.IMessageModel
import com.bytedance.lifeservice.crm.push.messagepush.handler.MessageHandlerRegistry
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class MessageCardDispatcher {

    companion object {
        private val TAG: String = this.javaClass.simpleName
        private val listeners:MutableList<(IMessageModel)-> Unit> = ArrayList()

        fun getListeners():List<(IMessageModel)-> Unit> = listeners

        fun dispatch(messageModel: IMessageModel){
            getListeners().forEach { it(messageModel) }
        }
    }

    private var showing = false
    private var presenter: MessageBubbleView ? =  null

    /**
     * This is kept in a field so that registerListener and unregisterListener use the same lambda
     * reference; a new lambda would not match in remove.
     */
    private val messageConsumer:(IMessageModel)-> Unit = {
        dispatch(it)
    }

    init {
        registerListener()
    }
    fun setPresenter(pre:MessageBubbleView?){
        presenter = pre
    }
    private fun dispatch(model: IMessageModel){
        LsLog.info(TAG, "dispatch, isShowing:$showing")
        if (showing) {
            val param = CardEventFactory.buildCardParams(model, "card_showing")
            ServiceManager.get().getService(IPushDepend::class.java)?.onEvent("hide_onsite_message_card", param)
            return
        }

        val handlers = MessageHandlerRegistry.createHandlers(model)
        for (it in handlers) {
            if (!it.canHandle()) {
                continue
            }
            LsLog.info(TAG, "hit message type:${model.messageType}")
            val function = {
                markShowing(model)
            }
            if (it.runOnMain()) {
                LsThreadPool.postMain(function)
            } else {
                // A handler that accepts the message but does not run on main counts as blocked.
                // Its blockReason string becomes the hide_type, so the card is never shown.
                val blockReasonType = it.blockReason().type
                val param = CardEventFactory.buildCardParams(model, it.blockReason().toString())
                ServiceManager.get().getService(IPushDepend::class.java)?.onEvent("hide_onsite_message_card", param)
                LsLog.info(TAG, "checkMessageCanShow fail, blockReason = $blockReasonType")
            }
            // Only the first handler that accepts the message is used
            return
        }
    }


    private fun markShowing(model: IMessageModel) {
        showing = true
        presenter?.showMessage(model)
    }

    fun hide() {
        showing = false
    }


    private fun registerListener() {
        listeners.add(messageConsumer)
    }
    fun unregisterListener(){
        listeners.remove(messageConsumer)
    }


}
