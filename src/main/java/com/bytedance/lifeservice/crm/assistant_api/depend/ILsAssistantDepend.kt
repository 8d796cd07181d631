package com.bytedance.lifeservice.crm.assistant_api.depend

import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig
import com.bytedance.lifeservice.crm.dao.AssistantGuideDao
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig

/**
 * 助手对外能力依赖
 */
interface ILsAssistantDepend : CrmPermissionService {

    // 获取配置，底tab浮窗
    fun getAssistantFloatingViewConfig(): AssistantSchemeConfig?

    // 获取配置，通用黑名单
    fun getAssistantConfigList(): PageBlacklistConfig?

    // 获取配置，icon链接配置
    fun getAssistantConfigSetting() : IconLinkConfig?

    // 获取引导数据库
    fun getAssistantGuideDao(): AssistantGuideDao?

    // 是否在意见反馈页面
    fun isInFeedbackActivity(): Boolean

    // 获取反馈页面信息
    fun getFeedbackInfoModel(): FeedbackInfoModel?

    // 更新反馈页面信息
    fun updateFeedbackInfo(callback: (feedbackInfoModel: FeedbackInfoModel) -> Unit, isReset: Boolean, from: String?)

    // 收到长连接消息
    fun onReceiveMsg(msg: WsChannelMsg?)
}
