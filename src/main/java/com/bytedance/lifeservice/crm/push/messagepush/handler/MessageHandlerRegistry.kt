/*
 * Keeps a list of handler factories that the init block fills once. It turns one message into one
 * handler per factory, in registration order: BD system, generic, then partner system.
 */
package com.bytedance.lifeservice.crm.push.messagepush.handler

import com.bytedance.lifeservice.crm.model.push.IMessageModel

object MessageHandlerRegistry {

    private val handlers: MutableList<(IMessageModel) -> MessageHandler2> = mutableListOf()

    private fun registerHandler(
        function: (IMessageModel) -> MessageHandler2
    ) {
        handlers.add(function)
    }

    fun createHandlers(
        message: IMessageModel
    ): List<MessageHandler2> {
        // Every call builds new handler instances, so block reasons stored by an earlier call's
        // handlers do not carry over.
        return handlers.map {
            it(message)
        }
    }

    init {
        registerHandler {
            BdSystemMessageHandler(it)
        }
        registerHandler {
            MessageHandler2(it)
        }
        registerHandler {
            PartnerSystemMessageHandler(it)
        }
    }

}
