/*
 * Returns the device location to a bridge call once location permission is settled, along with a
 * permission-status string. realHandle stores the call's options in instance fields and then calls
 * the base realHandle. handle starts requestPermission, and every permission outcome leads either
 * to notifyPermissionStatus or to dispatchFailure. notifyPermissionStatus fetches the location on
 * the logic pool and posts success. dispatchFailure posts a failure whose model carries the
 * status. The options live in fields shared by all calls on this instance, so a later call
 * overwrites values that an earlier call's callbacks still read.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.app.Activity
import android.content.Context
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.location.LocationManager2
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

internal class GetCurrentGCJLocationMethod : CrmLocationMethod() {
    /**
     * Set in realHandle and read later from permission callbacks and the location task.
     */
    private var forceRequest: Boolean = false
    private var useCache: Boolean = false
    private var cacheTime: Int = 0
    private var message: String = ""

    override fun handle(
        params: CrmLocationParams,
        callback: CompletionBlock<CrmLocationResult>,
        type: XBridgePlatformType
    ) {
        // Only exceptions thrown while starting the request are caught here; errors inside posted
        // tasks or callbacks do not reach this handler.
        try {
            requestPermission(callback)
        } catch (e: Exception) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.exceptionCode(), e.toString()
            )
        }
    }

    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        // A missing key or a value of another type gives false; for example, "force": "true" sent
        // as a string reads as false.
        forceRequest = params.getOrDefault("force", false) as? Boolean ?: false
        message = params.getOrDefault("message", "") as? String ?: ""

        useCache = params.getOrDefault("useCache", false) as? Boolean ?: false
        // Only an Int value is kept, so a value such as 30.0 or a Long falls back to 60.
        cacheTime = params.getOrDefault("cacheTime", 60) as? Int ?: 60
        // The fields are filled before the base call, so they are set before the call proceeds.
        super.realHandle(params, callback, type)
    }

    private fun requestPermission(block: CompletionBlock<CrmLocationResult>) {
        val context = provideContext(Context::class.java)
        // Without an Activity, no permission request is made and the location is fetched directly
        // with status "undetermined".
        if (context is Activity) {
            PermissionManager2.checkAndRequest(context, PermissionParam.Permission.LOCATION, object : PermissionCallback {
                override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                    when (permissionStatus) {
                        PermissionParam.PermissionStatus.PERMITTED -> {
                            // 通过后执行获取定位的任务
                            notifyPermissionStatus(block, "permitted")
                        }
                        PermissionParam.PermissionStatus.REJECTED -> {
                            // When force is set, a rejection shows the explanation dialog and the
                            // dialog's own result is the only callback; otherwise "denied" is sent.
                            if (forceRequest) {
                                showPermissionDialog(block)
                            } else {
                                dispatchFailure(block, "denied")
                            }
                        }
                        else -> {
                            // This covers statuses that are neither permitted nor rejected. Forced
                            // calls fail at once with "undetermined"; other calls prompt the
                            // system only if the permission has not been recorded before.
                            if (forceRequest) {
                                dispatchFailure(block, "undetermined")
                            } else if (!PermissionManager2.isPermissionRecorded(PermissionParam.Permission.LOCATION)) {
                                PermissionManager2.requestPermissions(context, PermissionParam.Permission.LOCATION.permissionList, object : PermissionCallback {
                                    override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                                        if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                                            notifyPermissionStatus(block, "permitted")
                                        } else {
                                            dispatchFailure(block, "denied")
                                        }
                                    }
                                })
                            } else {
                                // The permission was already recorded and is not granted, so the
                                // call fails without prompting again.
                                dispatchFailure(block, "denied")
                            }
                        }
                    }
                }
            }, forceRequest, true, false)
        } else {
            notifyPermissionStatus(block, "undetermined")
        }
    }

    /**
     * Always uses the generic failure code and the message "failed"; the status string in the
     * model tells callers why.
     */
    private fun dispatchFailure(block: CompletionBlock<CrmLocationResult>, status: String) {
        LsThreadPool.postMain {
            block.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(), "failed", XBridgeUtils.createModel(CrmLocationResult::class.java).apply {
                    permissionStatus = status
                })
        }
    }

    private fun notifyPermissionStatus(block: CompletionBlock<CrmLocationResult>, status: String) {
        // getLastLocation returns its value synchronously, so it runs on the logic pool and only
        // the reply moves to the main thread.
        LsThreadPool.postLogic{
            val currentMillis = System.currentTimeMillis()
            val location = LocationManager2.getLastLocation(useCache, cacheTime)
            LsLog.debug("GetCurrentGCJLocationMethodIDL", "定位耗时${System.currentTimeMillis() - currentMillis}")
            // A null or empty location fails with the status passed in, so a caller can get a
            // failure that still reads "permitted".
            if (location == null) {
                dispatchFailure(block, status)
                return@postLogic
            }
            if (location.isEmpty) {
                dispatchFailure(block, status)
                return@postLogic
            }

            val city = location.locationResult?.city
            LsThreadPool.postMain{
                block.onSuccess(
                    XBridgeUtils.createModel(CrmLocationResult::class.java).apply {
                        // Coordinates are sent as strings, and the city fields stay null when the
                        // result has no city.
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        cityCode = city?.localID
                        cityName = city?.name
                        permissionStatus = status
                    })
            }
        }
    }

    private fun showPermissionDialog(block: CompletionBlock<CrmLocationResult>) {
        // Without an Activity the dialog is skipped and the caller receives "denied".
        val activity = provideContext(Context::class.java) as? Activity ?: return dispatchFailure(block, "denied")
        // Uses the caller's message unless it is blank. OK repeats the request with force and a
        // jump to the settings page, while Cancel reports "denied".
        DialogHelper.showAlertDialog(
            activity,
            message = message.takeIf(String::isNotBlank) ?: activity.resources.getString(R.string.location_pop_title),
            positiveButtonText = activity.resources.getString(R.string.ok),
            positiveButtonClickListener = { dialog, _ ->
                PermissionManager2.checkAndRequest(activity, PermissionParam.Permission.LOCATION, object : PermissionCallback {
                    override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                        // The result of the request made from the dialog is reported to the block.
                        if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                            // 通过后执行获取定位的任务
                            notifyPermissionStatus(block, "permitted")
                        } else {
                            dispatchFailure(block, "denied")
                        }
                    }
                }, true, directToSettingsPage = true)
                dialog.dismiss()
            },
            negativeButtonText = activity.resources.getString(R.string.cancel),
            negativeButtonClickListener = { dialog, _ ->
                dispatchFailure(block, "denied")
                dialog.dismiss()
            })
    }

    companion object
}
