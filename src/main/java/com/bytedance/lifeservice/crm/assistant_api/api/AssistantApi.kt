/*
 * Fetches two assistant settings from a backend: a page blacklist and an icon-link config, each
 * keyed by the current user's department id. Each request runs off the calling thread and calls a
 * lazily built service interface with a blocking get(). Any exception is caught, and the response,
 * or null if the call threw, then goes to the inherited dispatch. Dispatch gets a callback that
 * wraps success or failure in an OperateResult for the caller's listener. The host is chosen once,
 * on first use, from the debug service's isBOE flag, so changing that flag later does not affect
 * an already built service.
 */
package com.bytedance.lifeservice.crm.assistant_api.api

import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.response.BaseNetRequest
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.OperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.store.FeStorage
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.retrofit2.mime.TypedByteArray
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Lazy
import org.json.JSONObject

object AssistantApi : BaseNetRequest() {
    internal val tag = "AssistantConfigRequester"

    /**
     * Becomes true only after a blacklist request returns without throwing; nothing here resets
     * it, and only this object can set it.
     */
    var blackListLoaded = AtomicBoolean(false)
        private set

    /**
     * Built on first access; if no debug service is registered, the safe call yields null and the
     * non-BOE host is used.
     */
    private val lifePartnerApiLazy: Lazy<IAssistantApi> = lazy {
        val debugService =
            ServiceManager.get().getService(ILsDebugService::class.java)
        NetRequestManager.createService(
            if (debugService?.isBOE() == true) HostConfig.HostUrls.lifePartnerBoeWwwUrl else HostConfig.HostUrls.lifePartnerWwwUrl,
            IAssistantApi::class.java
        )
    }
    private val bdApiLazy: Lazy<IAssistantApi> = lazy {
        val debugService =
            ServiceManager.get().getService(ILsDebugService::class.java)
        NetRequestManager.createService(
            if (debugService?.isBOE() == true) HostConfig.HostUrls.boeHttpUrl else HostConfig.HostUrls.crmHttpsUrl,
            IAssistantApi::class.java
        )
    }

    private val lifePartnerApi: IAssistantApi
        get() = lifePartnerApiLazy.value
    /**
     * Uses the same lazy host choice as lifePartnerApi but a different URL pair; it is internal so
     * BdAssistantConfigTask can call it.
     */
    internal val bdApi: IAssistantApi
        get() = bdApiLazy.value

    fun requestAssistantBlackList(dataListener: OperateCallback<PageBlacklistConfig>) {
        LsLog.debug(tag, "requestAssistantBlackList start")
        // The blocking get() runs on a ThreadPlus worker, so dataListener is called from that
        // worker thread, not the caller's.
        ThreadPlus.submitRunnable {
            var entity: ResponseEntity2<PageBlacklistConfig>? = null

            try {
                val accountService =
                    ServiceManager.get().getService(IAccountService::class.java)
                // departmentId is null when there is no account service or user info, and the
                // request is still sent with that null.
                var departmentId = accountService?.userInfo?.departmentId
                entity =
                    lifePartnerApi.getAssistantBlackList(departmentId).get()

                // Set only after get() has returned, so a thrown exception leaves the flag
                // unchanged.
                blackListLoaded.set(true)
            } catch (e: Exception) {
                LsLog.error(tag, "requestAssistantBlackList fail", e)
            }

            // Reached after both success and exception; in the exception case entity is still
            // null, and the listener hears only what dispatch reports for it.
            dispatch(entity, object : OperateCallback<PageBlacklistConfig>() {
                override fun onSuccess(data: PageBlacklistConfig) {
                    dataListener.handleResult(OperateResult.create(data))
                }

                override fun onFail(failInfo: OperateError) {
                    dataListener.handleResult(OperateResult.createFailure(failInfo))
                }
            })
        }
    }

    fun requestAssistantConfig(
        pageName: String?,
        dataListener: OperateCallback<IconLinkConfig>
    ) {
        // Read on the calling thread before posting, so the extra JSON reflects storage at the
        // moment of the call, not when the IO task runs.
        val extra = getExtraParams()
        LsLog.debug(tag, "requestAssistantConfig start")
        // Unlike the blacklist request, this one uses LsThreadPool's IO pool, so the listener is
        // called on that pool's thread.
        LsThreadPool.postIO {
            var entity: ResponseEntity2<IconLinkConfig>? = null

            try {
                val accountService =
                    ServiceManager.get().getService(IAccountService::class.java)
                var departmentId = accountService?.userInfo?.departmentId

                // Example: pageName "home" with nothing stored gives
                // {"page_name":"home","extra":{}}; a null pageName leaves the key out, because
                // JSONObject.put with null removes the key.
                val body = JSONObject()
                body.put("page_name", pageName)
                body.put("extra", extra)
                val typedByteArray = TypedByteArray(
                    "application/json",
                    body.toString().toByteArray(Charset.forName("UTF-8"))
                )
                entity =
                    this.lifePartnerApi.getLifePartnerAssistantConfig(
                        departmentId,
                        typedByteArray
                    ).get()
            } catch (e: Exception) {
                LsLog.error(tag, "requestAssistantConfig fail", e)
            }

            dispatch(entity, object : OperateCallback<IconLinkConfig>() {
                override fun onSuccess(data: IconLinkConfig) {
                    dataListener.handleResult(OperateResult.create(data))
                }

                override fun onFail(failInfo: OperateError) {
                    dataListener.handleResult(OperateResult.createFailure(failInfo))
                }
            })
        }
    }

    // Falls back to an empty object when the stored value is not valid JSON.
    private fun getExtraParams(): JSONObject {
        // The "{}" default covers a missing key, and the catch covers a stored value that does not
        // parse, so callers always get an object.
        return try {
            JSONObject(
                FeStorage.getInstance().getString(
                    "ASSISTANT_EXTRA",
                    "{}"
                )
            )
        } catch (e: java.lang.Exception) {
            LsLog.error(tag, e)
            JSONObject()
        }
    }
}
