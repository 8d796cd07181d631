/*
 * Receives hook callbacks for network requests and responses, turns each hooked call into a
 * NetworkOriginInfo and hands it to CompliancePipeline. Attachment runs the fuse stage, which may
 * rewrite the call through a pending result (query keys removed, queries and headers added, or a
 * response body replaced). Detachment runs the guard stage, which only passes the call in for
 * inspection. Both callbacks return early when NetworkMonitor is disabled, and each dispatch
 * method acts only when the hook's stage and its request or response type match. Each stage
 * records into its own CostTimeline, which is then reported as performance events.
 */
package com.bytedance.timon.network.impl.pipeline

import com.bytedance.timon.network.api.NetworkComplianceBusinessService
import com.bytedance.timon.network.api.model.NetworkOriginInfo
import com.bytedance.timon.network.hook.api.AbsNetworkHookApi
import com.bytedance.timon.network.hook.api.AbsNetworkHookApi.Stage
import com.bytedance.timon.network.hook.api.NetworkHookFilterListener
import com.bytedance.timon.network.hook.api.RequestHookApi
import com.bytedance.timon.network.hook.api.ResponseHookApi
import com.bytedance.timon.network.hook.api.model.CostTimeline
import com.bytedance.timon.network.impl.NetworkMonitor
import com.bytedance.timon.network.impl.exemption.ExemptionFilter
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.utils.TaskRunner
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class NetworkHookPipeline : NetworkHookFilterListener {

    /**
     * Both fuseRequest and fuseResponse are called, but the stage checks inside them let at most
     * one of them act for a given hook.
     */
    override fun onApiAttached(networkHookApi: AbsNetworkHookApi) {
        if (!NetworkMonitor.instance.isEnabled()) {
            TimonLogger.logWarn("Timon-net-monitor-", "fuse: network monitor not enabled")
            return
        }
        // Exempt traffic is left untouched here, unlike onApiDetached, which runs the guard stage
        // without this check.
        if (isFused(networkHookApi)) return
        fuseRequest(networkHookApi)
        fuseResponse(networkHookApi)
    }

    private fun fuseResponse(networkHookApi: AbsNetworkHookApi) {
        if (networkHookApi.stage != Stage.RESPONSE_FUSE) return
        if (networkHookApi !is ResponseHookApi ) return
        val overallCostTimeline = CostTimeline(tag = "timon_")
        // Only a non-empty replacement body is applied; a null or "" body keeps the original
        // response body.
        CompliancePipeline.handleResponseFuse(networkHookApi.toNetworkModel(), overallCostTimeline) { pending ->
            if (!pending.replaceBody.isNullOrEmpty())
                networkHookApi.replaceBody(pending.replaceBody!!)
        }
        reportTimeline(overallCostTimeline)
    }

    private fun fuseRequest(networkHookApi: AbsNetworkHookApi) {
        if (networkHookApi.stage != Stage.REQUEST_FUSE) return
        if (networkHookApi !is RequestHookApi) return
        val overallCostTimeline = CostTimeline(tag = "timon_")
        // Each kind of change is applied only when the pending result holds at least one entry:
        // key removals first, then added queries, then added headers.
        CompliancePipeline.handleRequestFuse(networkHookApi.toNetworkModel(), overallCostTimeline) { pending ->
            if (pending.removedQueryKeys.isNotEmpty()) {
                networkHookApi.removeQueryKeys(pending.removedQueryKeys.toSet())
            }
            if (pending.addedQueries.isNotEmpty()) {
                networkHookApi.addQueries(pending.addedQueries)
            }
            if (pending.addedHeaders.isNotEmpty()) {
                networkHookApi.addHeaders(pending.addedHeaders)
            }
        }
        reportTimeline(overallCostTimeline)
    }

    override fun onApiDetached(networkHookApi: AbsNetworkHookApi) {
        if (!NetworkMonitor.instance.isEnabled()) {
            TimonLogger.logWarn("Timon-net-monitor-", "guard: network monitor not enabled")
            return
        }
        guardRequest(networkHookApi)
        guardResponse(networkHookApi)
    }

    private fun guardResponse(networkHookApi: AbsNetworkHookApi) {
        if (networkHookApi.stage != Stage.RESPONSE_GUARD) return
        if (networkHookApi !is ResponseHookApi) return
        val overallCostTimeline = CostTimeline(tag = "timon_")
        CompliancePipeline.handleResponseGuard(networkHookApi.toNetworkModel(), overallCostTimeline)
        reportTimeline(overallCostTimeline)
    }

    private fun guardRequest(networkHookApi: AbsNetworkHookApi) {
        if (networkHookApi.stage != Stage.REQUEST_GUARD) return
        if (networkHookApi !is RequestHookApi) return
        val overallCostTimeline = CostTimeline(tag = "timon_")
        CompliancePipeline.handleRequestGuard(networkHookApi.toNetworkModel(), overallCostTimeline)
        reportTimeline(overallCostTimeline)
    }

    /**
     * Headers, query map and body are wrapped in lambdas, so they are read from the hook only when
     * the pipeline asks for them. The path loses trailing slashes, e.g. "/api/v1//" becomes
     * "/api/v1". A null schema, host or path becomes "". Requests carry httpCode 0 and an empty
     * errorMessage.
     */
    private fun AbsNetworkHookApi.toNetworkModel(): NetworkOriginInfo {
        return NetworkOriginInfo(
            clientName = this.clientName,
            scheme = this.schema.orEmpty(),
            host = this.host.orEmpty(),
            path = this.path?.trimTrailingSlash() ?: "",
            queriesSupplier = createHeadersSupplier(this),
            headers = { this.headers },
            bodyInvoker = { (this.body).orEmpty() },
            httpCode = if (this is ResponseHookApi) this.statusCode else 0,
            errorMessage = if (this is ResponseHookApi) this.errorMessage else "",
            extraParams = this.extraParams
        )
    }

    /**
     * Supplies the request's query map rather than headers; responses get null, so their
     * NetworkOriginInfo carries no queries.
     */
    private fun createHeadersSupplier(networkHookApi: AbsNetworkHookApi): (() -> Map<String, List<String>>)? {
        return if (networkHookApi is RequestHookApi) {
            { networkHookApi.queryMap }
        } else {
            null
        }
    }

    /**
     * Interception is requested only when CompliancePipeline has APIs registered and the exemption
     * filter does not bypass this call.
     */
    override fun shouldIntercept(networkHookApi: AbsNetworkHookApi): Boolean {
        return CompliancePipeline.hasApis() && !isFused(networkHookApi)
    }

    /**
     * The exception report runs on TaskRunner rather than the calling thread, with checkDebug
     * passed as false.
     */
    override fun onError(eventType: String, throwable: Throwable) {
        TaskRunner.instance.execute {
            ReportHelper.instance.reportException(
                type = eventType,
                e = throwable,
                source = "TMNetworkHookPipeline:reportException",
                extra = emptyMap(),
                checkDebug = false)
        }
    }


    override fun reportTimeline(costTimeline: CostTimeline) {
        reportPerformance(costTimeline)
    }

    /**
     * The shouldReport switch is read on the caller's thread, while the logs are read and sent
     * later on TaskRunner. Each log becomes one timon_network_control_performance event with its
     * label and cost. Nothing is sent when reportTimeLogs is null.
     */
    private fun reportPerformance(costTimeline: CostTimeline) {
        if (!ServiceManager.get()
                .getService(NetworkComplianceBusinessService::class.java)
                .shouldReport()) {
            return
        }
        TaskRunner.instance.execute {
            val reportTimeLogs = costTimeline.reportTimeLogs
            if (reportTimeLogs != null) {
                for (log in reportTimeLogs) {
                    val jsonObject = JSONObject()
                    jsonObject.put("subscriber_event_name", log.label)
                    jsonObject.put("subscriber_event_cost_time", log.cost)
                    ReportHelper.instance.monitorEvent("timon_network_control_performance", jsonObject, false)
                }
            }
        }
    }

    private fun String.trimTrailingSlash(): String {
        return this.trimEnd('/')
    }

    // Requests and responses matched by the exemption filter skip the fuse stage.
    private fun isFused(networkHookApi: AbsNetworkHookApi): Boolean {
        // Responses are checked with null request headers, so header-based exemptions can only
        // match requests. Hook types other than the two handled kinds are never exempt.
        return when(networkHookApi) {
            is RequestHookApi -> ExemptionFilter.shouldBypass(
                path = networkHookApi.path.orEmpty(),
                host = networkHookApi.host.orEmpty(),
                requestHeaders = networkHookApi.headers)
            is ResponseHookApi -> ExemptionFilter.shouldBypass(
                path = networkHookApi.path.orEmpty(),
                host = networkHookApi.host.orEmpty(),
                requestHeaders = null)
            else -> false
        }
    }
}
