/*
 * Holds the registered compliance handlers and runs those of one type against a request or
 * response. Each handle method builds a fresh list of handlers of its type, sorted by ascending
 * priority, and calls convertConfig with the origin info on each in turn. The fuse variants pass
 * every non-null result to the caller's callback, while the guard variants discard results. Every
 * step logs a label to costTimeline, with an empty label just before each handler.
 */
package com.bytedance.timon.network.impl.pipeline

import com.bytedance.timon.network.api.INetworkComplianceApi
import com.bytedance.timon.network.api.model.NetworkComplianceResult
import com.bytedance.timon.network.api.model.NetworkOriginInfo
import com.bytedance.timon.network.hook.api.model.CostTimeline
import java.util.concurrent.CopyOnWriteArrayList

object CompliancePipeline {
    /**
     * A copy-on-write list lets the handle methods iterate a snapshot while handlers are
     * registered or removed on other threads.
     */
    private val apis = CopyOnWriteArrayList<INetworkComplianceApi>()

    fun register(api: INetworkComplianceApi) {
        // Duplicates by equality are skipped, so one handler runs at most once per pass.
        if (!apis.contains(api)) {
            apis.add(api)
        }
    }

    fun unregister(api: INetworkComplianceApi) {
        if (apis.contains(api)) {
            apis.remove(api)
        }
    }

    fun handleRequestFuse(
        originInfo: NetworkOriginInfo,
        costTimeline: CostTimeline,
        complianceRequestInvoker: (NetworkComplianceResult) -> Unit
    ) {
        costTimeline.logCostTime("before_handleNetworkRequestFuse")
        getRequestFuseReversedApis().forEach {
            // An empty label is logged before each handler and an after_ label with its name after
            // it, bracketing its convertConfig call.
            costTimeline.logCostTime("")
            val requestFuseStrategy = it.convertConfig(originInfo)
            costTimeline.logCostTime("after_${it.getName()}")
            // A null result means this handler asks for no action. Several handlers may each
            // produce a result, so the callback can run more than once per request.
            if (requestFuseStrategy != null) {
                complianceRequestInvoker(requestFuseStrategy)
            }
            costTimeline.logCostTime("after_complianceRequestInvoker")
        }
    }

    fun handleResponseFuse(
        originInfo: NetworkOriginInfo,
        costTimeline: CostTimeline,
        complianceResponseInvoker: (NetworkComplianceResult) -> Unit
    ) {
        costTimeline.logCostTime("before_handleNetworkResponseFuse")
        getResponseFuseReversedApis().forEach {
            costTimeline.logCostTime("")
            val responseFuseStrategy = it.convertConfig(originInfo)
            costTimeline.logCostTime("after_${it.getName()}")
            if (responseFuseStrategy != null) {
                complianceResponseInvoker(responseFuseStrategy)
            }
            costTimeline.logCostTime("after_complianceResponseInvoker")
        }
    }

    fun handleResponseGuard(
        originInfo: NetworkOriginInfo,
        costTimeline: CostTimeline
    ) {
        costTimeline.logCostTime("before_handleNetworkResponseGuard")
        getResponseGuardReversedApis().forEach {
            costTimeline.logCostTime("")
            // Guard handlers are called only for their own effects; what convertConfig returns is
            // ignored.
            it.convertConfig(originInfo)
            costTimeline.logCostTime("after_${it.getName()}")
        }
    }

    fun handleRequestGuard(
        originInfo: NetworkOriginInfo,
        costTimeline: CostTimeline
    ) {
        costTimeline.logCostTime("before_handleNetworkRequestGuard")
        getRequestGuardApis().forEach {
            costTimeline.logCostTime("")
            it.convertConfig(originInfo)
            costTimeline.logCostTime("after_${it.getName()}")
        }
    }

    fun hasApis(): Boolean {
        // Only guard handlers count here, so a pipeline with just fuse handlers reports false.
        return getRequestGuardApis().isNotEmpty() || getResponseGuardReversedApis().isNotEmpty()
    }

    /**
     * 获取请求指定拦截器列表
     */
    private fun getRequestFuseReversedApis(): List<INetworkComplianceApi> {
        // sortedBy is stable, so handlers with equal priority keep registration order; priorities
        // 2, 0, 1 come out as 0, 1, 2.
        return apis.sortedBy {
                it.getPriorityLevel().priority
            }.filter {
                it.type == INetworkComplianceApi.Type.REQUEST_FUSE
            }.sortedBy {
                it.getPriorityLevel().priority
            }
    }

    private fun getRequestGuardApis(): List<INetworkComplianceApi> {
        return apis.sortedBy {
            it.getPriorityLevel().priority
        }.filter {
            it.type == INetworkComplianceApi.Type.REQUEST_GUARD
        }.sortedBy {
            it.getPriorityLevel().priority
        }
    }

    /**
     * 获取返回指定拦截器列表
     */
    private fun getResponseFuseReversedApis(): List<INetworkComplianceApi> {
        return apis.filter {
            it.type == INetworkComplianceApi.Type.RESPONSE_FUSE
        }.sortedBy {
            it.getPriorityLevel().priority
        }
    }

    /**
     * 获取返回指定拦截器列表
     */
    private fun getResponseGuardReversedApis(): List<INetworkComplianceApi> {
        return apis.filter {
            it.type == INetworkComplianceApi.Type.RESPONSE_GUARD
        }.sortedBy {
            it.getPriorityLevel().priority
        }
    }
}
