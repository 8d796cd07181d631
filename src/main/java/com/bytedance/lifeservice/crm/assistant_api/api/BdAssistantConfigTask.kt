/*
 * Builds the same JSON body as AssistantApi.requestAssistantConfig, but sends it to
 * getBDAssistantConfig on the bdApi host and reports through the same dispatch-and-wrap path. The
 * class is a () -> Unit, so any executor that takes a Kotlin function can run it. It does no
 * threading itself, so the blocking get() runs on whichever thread invokes it. extra is passed in
 * ready-made, so the caller decides when it is read.
 */
package com.bytedance.lifeservice.crm.assistant_api.api

import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.OperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.retrofit2.mime.TypedByteArray
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.nio.charset.Charset
import org.json.JSONObject

class BdAssistantConfigTask(
    private val pageName: String?,
    private val extra: JSONObject,
    private val dataListener: OperateCallback<IconLinkConfig>
) : () -> Unit {

    /**
     * Calling the task as a function runs the whole request and callback, synchronously on the
     * invoking thread.
     */
    override fun invoke() {
        execute()
    }

    private fun execute() {
        var entity: ResponseEntity2<IconLinkConfig>? = null

        try {
            val accountService =
                ServiceManager.get().getService(IAccountService::class.java)
            // A null departmentId, with no account service or user info, is passed on unchanged.
            var departmentId = accountService?.userInfo?.departmentId

            val body = JSONObject()
            body.put("page_name", pageName)
            body.put("extra", extra)
            val typedByteArray = TypedByteArray(
                "application/json",
                body.toString().toByteArray(Charset.forName("UTF-8"))
            )
            entity =
                AssistantApi.bdApi.getBDAssistantConfig(
                    departmentId,
                    typedByteArray
                ).get()
        } catch (e: Exception) {
            // Logs under AssistantApi's tag and message, so failures here look the same in the log
            // as failures from AssistantApi.requestAssistantConfig.
            LsLog.error(AssistantApi.tag, "requestAssistantConfig fail", e)
        }

        // Runs after both success and exception; after an exception entity is null, and
        // dataListener gets whatever dispatch reports for that.
        AssistantApi.dispatch(entity, object : OperateCallback<IconLinkConfig>() {
            override fun onSuccess(data: IconLinkConfig) {
                dataListener.handleResult(OperateResult.create(data))
            }

            override fun onFail(failInfo: OperateError) {
                dataListener.handleResult(OperateResult.createFailure(failInfo))
            }
        })
    }
}
