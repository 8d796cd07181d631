/*
 * Supplies a do-nothing ILsAssistantDepend: every config and DAO getter returns null, both boolean
 * queries answer false, and the feedback update and message hooks ignore their input, so callers
 * relying on it must handle null results.
 */
package com.bytedance.lifeservice.crm.assistant_api.depend

import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig
import com.bytedance.lifeservice.crm.dao.AssistantGuideDao
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig

/**
 * 默认全局能力实现类
 */
class DefaultLsAssistantDepend : ILsAssistantDepend {

    override fun getAssistantFloatingViewConfig(): AssistantSchemeConfig? {
        return null
    }

    override fun getAssistantConfigList(): PageBlacklistConfig? {
        return null
    }

    override fun getAssistantConfigSetting(): IconLinkConfig? {
        return null
    }

    override fun getAssistantGuideDao(): AssistantGuideDao? {
        return null
    }

    override fun isLifePartner(): Boolean {
        return false
    }

    override fun isInFeedbackActivity(): Boolean {
        return false
    }

    override fun getFeedbackInfoModel(): FeedbackInfoModel? {
        return null
    }

    /**
     * The callback is never invoked, so a caller waiting on it receives no FeedbackInfoModel.
     */
    override fun updateFeedbackInfo(callback: (feedbackInfoModel: FeedbackInfoModel) -> Unit, isReset: Boolean, from: String?) {
    }

    /**
     * Incoming long-connection messages, null or not, are dropped.
     */
    override fun onReceiveMsg(msg: WsChannelMsg?) {
    }
}
