/*
 * Answers a bridge call with whether location permission is currently granted. handle looks up the
 * permission service through the host context. When permission is granted, it also starts a
 * location fetch that only logs. The answer is posted to the main thread without waiting for that
 * fetch.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.location.LocationManager2
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * 返回是否已授予定位权限; 已授权时在后台获取一次定位并打印日志
 */
internal class CheckLocationPermissionMethod : CoverLocationPermissionSceneMethod(), XBridgeMethodProtocol {
    private val lastDeniedTimeKey = "last_denied_time"
    private val deniedCacheTime = 60 * 60 * 1000 // 3600_000ms == 60min

    override fun handle(params: ParamModel, callback: CompletionBlock<ResultModel>, type: XBridgePlatformType) {
        // With no host context, the call fails with code 0 and no permission check is made.
        val context = hostContext ?: run {
            callback.onFailure(0, "context is null")
            return
        }
        // Despite its name, this holds true when LOCATION is already granted; the same value gates
        // the fetch and is the reported result.
        val needCheckLocationPermission = ServiceManager.get().getService(CrmPermissionService::class.java).hasPermission(context, PermissionParam.Permission.LOCATION)
        if (needCheckLocationPermission) {
            requestLocation()
        }
        // Runs in both branches, so the caller always gets onSuccess once a context exists; a
        // missing permission is reported as false, not as a failure.
        postPermissionResult(callback, needCheckLocationPermission)
    }

    private fun postPermissionResult(block: CompletionBlock<ResultModel>, result: Boolean) {
        // Posting to the main thread means the callback fires after handle has returned.
        LsThreadPool.postMain {
            val resultModel = XBridgeUtils.createModel(ResultModel::class.java).apply {
                isPermissionGranted = result
            }
            resultModel.let { block.onSuccess(it) }
        }
    }

    private fun requestLocation() {
        LsThreadPool.postLogic {
            // The arguments follow the order that GetCurrentGCJLocationMethod uses for useCache
            // and cacheTime, so here the cache flag is off.
            val locationResult = LocationManager2.getLastLocation(false, 0)
            LsLog.debug(name, "$locationResult")
        }
    }

    /**
     * Holds no resources, so there is nothing to free.
     */
    override fun release() {}
}
