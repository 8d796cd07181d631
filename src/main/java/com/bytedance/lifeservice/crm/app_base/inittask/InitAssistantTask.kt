/*
 * Start-up task that refreshes assistant data through ILsAssistantService. It updates the
 * blacklist only if the service is registered and reports that it needs one. It requests feedback
 * info under the same conditions and posts each result on the event bus.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.assistant_api.model.FeedbackInfoUpdateEvent
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper

@Suppress("SpellCheckingInspection")
class InitAssistantTask : InitTask() {
    override fun run() {
        LsLog.info(TAG, "InitAssistantTask start")
        val startTime = System.currentTimeMillis()
        doRun()
        LsLog.info(TAG, "InitAssistantTask end, time=" + (System.currentTimeMillis() - startTime) + " ms")
    }

    private fun doRun() {
        val lsAssistantService = ServiceManager.get().getService(ILsAssistantService::class.java)
        // The service is looked up again for each step, and a missing service skips that step
        // silently.
        if (lsAssistantService != null && lsAssistantService.needAssistantBlackList()) {
            ServiceManager.get().getService(ILsAssistantService::class.java)?.updateAssistantBlackList(null)
        }
        val lsAssistantService2 = ServiceManager.get().getService(ILsAssistantService::class.java)
        if (lsAssistantService2 != null && lsAssistantService2.needFeedbackInfo()) {
            // The callback logs each info it receives and wraps it in FeedbackInfoUpdateEvent, so
            // any subscriber can react to the change.
            ServiceManager.get().getService(ILsAssistantService::class.java)?.updateFeedbackInfo({ info ->
                LsLog.info(TAG, "updateFeedbackInfo, info=$info")
                EventBusWrapper.post(FeedbackInfoUpdateEvent(info))
            }, true, null)
        }
    }

    companion object {
        private const val TAG = "InitTask"
    }
}
