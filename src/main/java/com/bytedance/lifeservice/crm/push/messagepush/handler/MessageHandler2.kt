/*
 * Every check here answers false except two: isValidMessage asks the model, and getBlockReason
 * reports NOT_SUPPORT_TYPE. Subclasses override the checks for their message kind. runOnMain and
 * blockReason are final entry points that only delegate to the open isShowable and getBlockReason,
 * so overriding those changes what callers see.
 */
package com.bytedance.lifeservice.crm.push.messagepush.handler

import com.bytedance.lifeservice.crm.model.push.IMessageModel

/**
 * Base of the message handlers: says whether a message of its kind may be shown and, if not, why.
 * The base kind handles no message type, so it never accepts a message.
 */
open class MessageHandler2(private val model: IMessageModel) {

    open fun canHandle(): Boolean = false

    open fun isShowable(): Boolean = false

    open fun getBlockReason(): BlockReason = BlockReason.NOT_SUPPORT_TYPE

    open fun isValidMessage(): Boolean = model.isValid()

    open fun isAllowedMessage(): Boolean = false

    open fun isNewIsNotifyMessage(): Boolean = false

    open fun isForegroundOnly(): Boolean = false

    open fun isNotInFeedbackActivity(): Boolean = false

    open fun isAccountValid(): Boolean = false

    /**
     * True when the message may be shown, so the card is shown on the main thread.
     */
    fun runOnMain(): Boolean = isShowable()

    fun blockReason(): BlockReason = getBlockReason()
}
