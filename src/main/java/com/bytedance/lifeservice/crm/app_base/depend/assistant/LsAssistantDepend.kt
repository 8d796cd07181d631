/*
 * Answers the assistant module's questions by delegating. Settings come from SettingsManager,
 * stored records from the DAOs of AppDependencyImpl, and feedback state from services looked up in
 * ServiceManager on each call. Nothing is cached here, so every answer reflects the current
 * setting, record or service.
 */
package com.bytedance.lifeservice.crm.app_base.depend.assistant

import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend
import com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.bytedance.lifeservice.crm.dao.AssistantConfigDao
import com.bytedance.lifeservice.crm.dao.AssistantGuideDao
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackService
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * The app's side of the assistant: its settings, the stored blacklist and guide records, the
 * feedback service's info, and the app's schema opening, events and account type.
 */
class LsAssistantDepend : AppDependencyImpl(), ILsAssistantDepend {

    /**
     * SettingsManager.obtain is called on each read, so an updated setting is seen by the next
     * call.
     */
    override fun getAssistantFloatingViewConfig(): AssistantSchemeConfig? =
        SettingsManager.obtain(LsmSetting::class.java).assistantFloatingViewConfig

    /**
     * Null when the DAO is not available; otherwise whatever it holds at the time of the call.
     */
    override fun getAssistantConfigList(): PageBlacklistConfig? =
        getDao(AssistantConfigDao::class.java)?.getData()

    // No setting of this version holds the icon link; the partner strategy fetches it itself.
    override fun getAssistantConfigSetting(): IconLinkConfig? = null

    override fun getAssistantGuideDao(): AssistantGuideDao? = getDao(AssistantGuideDao::class.java)

    /**
     * The == true comparison turns a missing service into false.
     */
    override fun isInFeedbackActivity(): Boolean =
        ServiceManager.get().getService(ILsCrossPlatformService::class.java)?.isInFeedbackActivity() == true

    override fun getFeedbackInfoModel(): FeedbackInfoModel? =
        ServiceManager.get().getService(IFeedbackService::class.java)?.feedbackInfoModel

    override fun updateFeedbackInfo(callback: (feedbackInfoModel: FeedbackInfoModel) -> Unit, isReset: Boolean, from: String?) {
        // A null info from the service is dropped, so callback runs only with a real model;
        // without the service, nothing runs at all.
        ServiceManager.get().getService(IFeedbackService::class.java)
            ?.getFeedbackInfo({ info -> info?.let(callback) }, isReset, from)
    }

    override fun onReceiveMsg(msg: WsChannelMsg?) {
    }
}
