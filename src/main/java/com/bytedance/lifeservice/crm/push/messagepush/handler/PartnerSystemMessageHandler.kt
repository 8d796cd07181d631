/*
 * Decides whether a PARTNER_SYSTEM push message may be displayed. It uses the same ordered check
 * chain as the BD system handler and stores the first failing check's reason for getBlockReason.
 * Here only message validity and app background state can block; the allowed, notify, page and
 * account checks always pass.
 */
package com.bytedance.lifeservice.crm.push.messagepush.handler

import com.bytedance.ies.ugc.appcontext.AppMonitor
import com.bytedance.lifeservice.crm.model.push.IMessageModel
import com.bytedance.lifeservice.crm.model.push.MessageType

class PartnerSystemMessageHandler(messageModel: IMessageModel) :
    MessageHandler2(messageModel) {

    /**
     * Keeps the constructor argument as a property, so canHandle and isValidMessage can read it
     * after construction.
     */
    private val messageModel = messageModel
    private var blockReason: BlockReason = BlockReason.NO_BLOCK

    // Records the first failing check as the block reason.
    override fun isShowable(): Boolean {
        when {
            !isValidMessage() -> {
                blockReason = BlockReason.NOT_VALID_MESSAGE
            }

            !isAllowedMessage() -> {
                blockReason = BlockReason.NOT_ALLOWED_MESSAGE
            }

            !isNewIsNotifyMessage() -> {
                blockReason = BlockReason.NOT_NEW_IS_NOTIFY_MESSAGE
            }

            // Because isForegroundOnly returns false, this branch reduces to blocking whenever
            // AppMonitor says the app is in the background.
            !isForegroundOnly() && AppMonitor.isAppBackground() -> {
                blockReason = BlockReason.NOT_IN_FOREGROUND
            }

            !isNotInFeedbackActivity() -> {
                blockReason = BlockReason.NOT_IN_APPROPRIATE_PAGE
            }

            !isAccountValid() -> {
                blockReason = BlockReason.NOT_IN_VALID_ACCOUNT
            }

        }
        return blockReason == BlockReason.NO_BLOCK
    }

    override fun canHandle(): Boolean {
        return messageModel.messageType == MessageType.PARTNER_SYSTEM
    }


    override fun isValidMessage(): Boolean {
        return messageModel.isValid()
    }

    override fun getBlockReason(): BlockReason {
        return blockReason
    }

    override fun isAllowedMessage(): Boolean {
        return true
    }

    override fun isNewIsNotifyMessage(): Boolean {
        return true
    }

    override fun isForegroundOnly(): Boolean {
        return false
    }

    override fun isNotInFeedbackActivity(): Boolean {
        // Always true, so this handler never records NOT_IN_APPROPRIATE_PAGE.
        return true
    }

    override fun isAccountValid(): Boolean {
        return true
    }


}
