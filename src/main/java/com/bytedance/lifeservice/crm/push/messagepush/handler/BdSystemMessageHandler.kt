/*
 * Decides whether a BD_SYSTEM push message may be displayed. isShowable runs a fixed chain of
 * checks and keeps the reason for the first one that fails, which getBlockReason returns
 * afterwards. Only message validity, app background state and an open feedback screen can block
 * here, because the other checks always pass.
 */
package com.bytedance.lifeservice.crm.push.messagepush.handler

import com.bytedance.depend.IPushDepend
import com.bytedance.ies.ugc.appcontext.AppMonitor
import com.bytedance.lifeservice.crm.model.push.IMessageModel
import com.bytedance.lifeservice.crm.model.push.MessageType
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class BdSystemMessageHandler(
    private val messageModel: IMessageModel,
) : MessageHandler2(messageModel) {

    /**
     * Stays NO_BLOCK unless isShowable finds a failing check, so reading it before isShowable has
     * run reports no block.
     */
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
            // isForegroundOnly returns false, so !isForegroundOnly() is true and this branch
            // blocks exactly when AppMonitor reports the app in the background.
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
        // If the IPushDepend service is missing, the inner value falls back to false, so the check
        // passes and the message is not blocked.
        return !(ServiceManager.get().getService(IPushDepend::class.java)
            ?.isInFeedbackActivity() ?: false)
    }

    override fun isAccountValid(): Boolean {
        return true
    }

    override fun canHandle(): Boolean {
        return messageModel.messageType == MessageType.BD_SYSTEM
    }


}
