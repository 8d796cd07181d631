/*
 * Answers a bridge request for the device's current location, either silently or after a series of
 * location permission prompts. realHandle copies the silentMode and isLegitimate flags from the
 * raw parameters into instance fields before delegating to the base class, and handle passes
 * straight to locate. In non-silent mode with an Activity, a LOCATION_V2 check runs first, then a
 * LOCATION request, then a possible rationale dialog, and every permitted branch ends in
 * locateAsync. The lookup runs on the logic thread pool, and both results and failures are
 * delivered on the main thread.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.app.Activity
import android.content.Context
import com.bytedance.bdlocation.network.model.PlaceInfo
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.location.LocationManager2
import com.bytedance.lifeservice.crm.model.PermissionParam.Permission
import com.bytedance.lifeservice.crm.model.PermissionParam.PermissionStatus
import com.bytedance.lifeservice.crm.model.PermissionCallback as PermissionResultListener
import com.bytedance.lifeservice.crm.app_base.xbridge.method.CurrentGcjLocationMethod as LocationMethodBase
import com.bytedance.lifeservice.crm.app_base.xbridge.method.CurrentGcjLocationMethod.CurrentGcjLocationParams as LocationParams
import com.bytedance.lifeservice.crm.app_base.xbridge.method.CurrentGcjLocationMethod.CurrentGcjLocationResult as LocationResultModel
import com.bytedance.lifeservice.crm.app_base.xbridge.method.CurrentGcjLocationMethod.LocationData as LocationDataModel
import com.bytedance.lifeservice.crm.utils.PermissionUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

/**
 * Per-call flags live in mutable fields, so they always hold the values from the most recent
 * realHandle call on this instance.
 */
class LocationMethod : LocationMethodBase() {
    /**
     * 定位权限被拒绝时置为 1
     */
    private var permissionState = 0
    /**
     * True when the key is absent or maps to Int 1; a present null, a String "1" or a Double 1.0
     * all give false, because the comparison uses equals against Int 1.
     */
    private var isLegitimate: Boolean = true

    /**
     * Starts as true but realHandle overwrites it on every call, and there it defaults to false
     * when the key is absent.
     */
    private var silentMode: Boolean = true

    override fun handle(
        model: LocationParams,
        callback: CompletionBlock<LocationResultModel>,
        type: XBridgePlatformType
    ) {
        locate(model, callback, type)
    }

    override fun realHandle(
        params: Map<String, Any?>,
        callback: IDLXBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // For example, {"silentMode": 1} skips all permission prompts, while a missing key gives
        // 0, which means false and so goes through the prompts.
        silentMode = params.getOrDefault("silentMode", 0) == 1
        isLegitimate = params.getOrDefault("isLegitimate", 1) == 1
        // Both fields are assigned before delegating, so any handling reached through the base
        // class reads this call's values.
        super.realHandle(params, callback, type)
    }


    fun locate(
        params: LocationParams,
        block: CompletionBlock<LocationResultModel>,
        type: XBridgePlatformType
    ) {
        // Only exceptions thrown synchronously are caught here; failures inside posted work or
        // later permission callbacks are not routed to this catch.
        try {
            if (!silentMode) {
                // forceLocate is true only when the model's field equals 1.
                requestPermissionAndLocate(block, params.forceLocate == 1)
            } else {
                // Silent mode never checks or requests permission and always passes forceLocate as
                // false.
                locateAsync(block, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            block.onFailure(
                CrossPlatformErrors.ErrorCode.exceptionCode(),
                e.toString()
            )
        }
    }

    private fun requestPermissionAndLocate(
        callback: CompletionBlock<LocationResultModel>,
        forceLocate: Boolean
    ) {
        val context = provideContext(Context::class.java)
        // With a context that is not an Activity, no prompt can be shown, so the code locates
        // directly without checking permission.
        if (context is Activity) {
            PermissionManager2.checkAndRequest(
                context,
                Permission.LOCATION_V2,
                object : PermissionResultListener {
                    override fun onResult(status: PermissionStatus) {
                        if (status == PermissionStatus.PERMITTED) {
                            locateAsync(callback, forceLocate)
                        } else {
                            // Records that the first check was denied, then falls back to
                            // requesting the LOCATION permission with shouldRequest enabled.
                            permissionState = 1
                            // 弹窗询问权限
                            PermissionManager2.checkAndRequest(
                                context,
                                Permission.LOCATION,
                                object : PermissionResultListener {

                                    override fun onResult(status: PermissionStatus) {
                                        // A second denial leads to the rationale path, which
                                        // either shows a dialog or fails the call.
                                        if (status == PermissionStatus.PERMITTED) {
                                            locateAsync(callback, forceLocate)
                                        } else {
                                            // 没有权限, 告知用户需要开启
                                            checkLocationPermission(callback, forceLocate)
                                        }
                                    }
                                },
                                shouldRequest = true
                            )
                        }
                    }
                })
        } else {
            locateAsync(callback, false)
        }
    }

    /** 异步定位 */
    private fun locateAsync(
        block: CompletionBlock<LocationResultModel>,
        forceLocate: Boolean
    ) {
        // fetchLocation is static, so the instance is passed in explicitly for it to report
        // failures through callbackFailure.
        LsThreadPool.postLogic {
            fetchLocation(this, block)
        }
    }

    /** 权限请求 */
    private fun checkLocationPermission(
        callback: CompletionBlock<LocationResultModel>,
        forceLocate: Boolean
    ) {
        // Without an Activity the method returns here and reports nothing through callback.
        val context = provideContext(Context::class.java) as? Activity ?: return

        // The dialog appears only when the rationale check returns true for the coarse and fine
        // location permissions; otherwise the call fails at once with "no permission".
        if (PermissionUtils.shouldShowRationale(
                context,
                listOf(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            )
        ) {
            // The positive button requests LOCATION once more and then dismisses the dialog; the
            // negative button fails the call, so each button completes the callback exactly once.
            DialogHelper.showAlertDialog(context,
                title = context.resources.getString(R.string.location_pop_title),
                positiveButtonText = context.resources.getString(R.string.ok),
                negativeButtonText = context.resources.getString(R.string.cancel),
                positiveButtonClickListener = { dialog, which ->
                    PermissionManager2.checkAndRequest(
                        context,
                        Permission.LOCATION,
                        object : PermissionResultListener {
                            override fun onResult(status: PermissionStatus) {
                                if (status == PermissionStatus.PERMITTED) {
                                    locateAsync(callback, forceLocate)
                                } else {
                                    callbackFailure(callback, "no permission")
                                }
                            }
                        },
                        shouldRequest = true
                    )
                    dialog.dismiss()
                },
                negativeButtonClickListener = { dialog, which ->
                    callbackFailure(callback, "no permission")
                    dialog.dismiss()

                }
            )
        } else {
            callbackFailure(callback, "no permission")
        }
    }

    /**
     * Failures are posted to the main thread and use failureCode, whereas exceptions thrown in
     * locate use exceptionCode.
     */
    private fun callbackFailure(block: CompletionBlock<LocationResultModel>, errorMessage: String) {
        LsThreadPool.postMain {
            LsLog.error("GetCurrentGCJLocationMethodIDL", errorMessage)
            block.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(),
                errorMessage
            )
        }
    }

    companion object {
        @JvmStatic
        private fun fetchLocation(
            instance: LocationMethod,
            block: CompletionBlock<LocationResultModel>
        ) {
            // Measures how long the getLastLocation call takes in milliseconds, for the debug log
            // only.
            val start = System.currentTimeMillis()
            val location = LocationManager2.getLastLocation(false, 0)
            LsLog.debug("GetCurrentGCJLocationMethodIDL", "定位耗时" + (System.currentTimeMillis() - start))

            // A null result and an empty result are reported with different messages, so the
            // caller can tell them apart.
            if (location == null) {
                instance.callbackFailure(block, "no valid location")
                return
            }
            if (location.isEmpty) {
                instance.callbackFailure(block, "empty location")
                return
            }
            // When no city is known, cityCode, cityName and realCityName are all null, but the
            // coordinates are still returned.
            val cityInfo: PlaceInfo? = location.locationResult?.city
            // The model is built and delivered on the main thread; location and cityInfo are
            // captured from the logic thread.
            LsThreadPool.postMain {
                val response = XBridgeUtils.createModel(
                    LocationResultModel::class.java
                )
                response.code = CrossPlatformErrors.ErrorCode.successCode()
                response.isPopSelect = response.isPopSelect
                response.latitude = location.latitude.toString()
                response.longitude = location.longitude.toString()
                response.cityCode = cityInfo?.localID
                response.cityName = cityInfo?.name
                // realCityName and cityName both come from the same PlaceInfo name.
                response.realCityName = cityInfo?.name
                // The nested data model repeats the top-level coordinates and city fields, so
                // callers reading either level see the same values.
                val dataInfo = XBridgeUtils.createModel(
                    LocationDataModel::class.java
                )
                dataInfo.isPopSelect = dataInfo.isPopSelect
                dataInfo.latitude = location.latitude.toString()
                dataInfo.longitude = location.longitude.toString()
                dataInfo.cityCode = cityInfo?.localID
                dataInfo.cityName = cityInfo?.name
                dataInfo.realCityName = cityInfo?.name
                response.data = dataInfo
                // Success is reported through onRawSuccess with the fully built model.
                block.onRawSuccess(response)
            }
        }

    }
}
