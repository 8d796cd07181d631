/*
 * Handles the location subscription bridge call. Action 1 makes sure location permission is held
 * and then starts periodic updates, and action 2 stops them. Both actions answer once through the
 * completion callback via finishWithResult. If permission is missing and showAuthAlert is set, the
 * code asks up to twice and may then show an explanation dialog whose OK button asks once more.
 * Any denial that remains ends with code -6. After updates start, each location fix goes to the
 * page as a "locationResult" event on the main thread. Updates keep running until action 2, a new
 * subscription or release stops LocationManager2.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.bytedance.bdlocation.BDLocation
import com.bytedance.bdlocation.callback.BDLocationCallback
import com.bytedance.bdlocation.exception.BDLocationException
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.crossplatform_api.sendEvent
import com.bytedance.lifeservice.crm.location.LocationManager2
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.PermissionUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol as j
import com.bytedance.lifeservice.crm.app_base.xbridge.method.SubscribeToLocationMethod2 as LocationMethodBase2
import org.json.JSONObject

class SubscribeToLocationMethod : LocationMethodBase2(), j {

    /**
     * Entry point called by the bridge. It passes the arguments straight to dispatch.
     */
    override fun handle(
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>,
        type: XBridgePlatformType
    ) {
        val locationParam = param as LocationMethodBase2.Params
        val locationCallback = callback as CompletionBlock<LocationMethodBase2.Result2>
        dispatch(locationParam, locationCallback, type)
    }

    fun dispatch(
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>,
        type: XBridgePlatformType
    ) {
        // If no Context is available, the method returns without invoking the callback, so the
        // caller gets no reply.
        val context = provideContext(Context::class.java) ?: return

        // action 1 starts the location subscription, action 2 stops it
        when (param.action) {
            // An action other than 1 or 2 matches no branch, and the callback is never invoked.
            1 -> checkPermissionAndSubscribe(context, param, callback)
            2 -> requestLocationOnce(param, callback)
        }
    }

    /**
     * Runs after the base release so that updates started by subscribeLocation stop along with
     * this method.
     */
    override fun release() {
        super.release()
        LocationManager2.stopLocation()
    }

    /**
     * Every path here ends in subscribeLocation or a -6 failure. Example: permission is missing,
     * showAuthAlert is true and the user denies twice. requestPermissionWithDialog then decides
     * between one last request and failure.
     */
    private fun checkPermissionAndSubscribe(
        context: Context,
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>
    ) {
        if (PermissionManager2.hasPermission(context, PermissionParam.Permission.LOCATION)) {
            subscribeLocation(param, callback)
        } else if (param.showAuthAlert) {
            PermissionManager2.checkAndRequest(
                context,
                PermissionParam.Permission.LOCATION,
                object : PermissionCallback {
                    override fun onResult(status: PermissionParam.PermissionStatus) {
                        if (status == PermissionParam.PermissionStatus.PERMITTED) {
                            subscribeLocation(param, callback)
                        } else {
                            // Second request after the first denial. Its three flags (true, false,
                            // false) differ from the dialog's request only in the last flag.
                            PermissionManager2.checkAndRequest(
                                context,
                                PermissionParam.Permission.LOCATION,
                                object : PermissionCallback {
                                    override fun onResult(status: PermissionParam.PermissionStatus) {
                                        if (status == PermissionParam.PermissionStatus.PERMITTED) {
                                            subscribeLocation(param, callback)
                                        } else {
                                            requestPermissionWithDialog(param, callback)
                                        }
                                    }
                                },
                                true,
                                false,
                                false
                            )
                        }
                    }
                }
            )
        } else {
            // When showAuthAlert is false, the call fails at once with -6 instead of prompting.
            finishWithResult(param, callback, -6, "no permission")
        }
    }

    /**
     * Handles action 2. It stops any running updates and reports success with code 1, without
     * requesting a location.
     */
    private fun requestLocationOnce(
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>
    ) {
        LocationManager2.stopLocation()
        finishWithResult(param, callback, 1, "success")
    }

    private fun subscribeLocation(
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>
    ) {
        // stopLocation is called before startLocation, so each subscribe restarts updates with the
        // current interval.
        LocationManager2.stopLocation()

        // A missing interval becomes 0. Example: an interval of 5000 is passed on as
        // startLocation(5000L, …).
        val interval = param.interval ?: 0

        LocationManager2.startLocation(interval.toLong(), object : BDLocationCallback {

            override fun onLocationChanged(bdLocation: BDLocation?) {
                LsLog.debug(
                    "SubscribeToLocationMethodIDL",
                    "onLocationChanged latitude = ${bdLocation?.latitude} longitude = ${bdLocation?.longitude} thread = ${Thread.currentThread().name}"
                )
                // Null fixes are logged but not forwarded to the page.
                bdLocation?.let {
                    sendLocationResult(param, it)
                }
            }

            override fun onError(e: BDLocationException?) {
                // Errors are only logged. The page gets no event, and the success already reported
                // still stands.
                LsLog.error("SubscribeToLocationMethodIDL", "onError msg = ${e?.message}")
            }
        })
        // Success is reported right after updates start, before any fix arrives. Fixes then reach
        // the page only as events.
        finishWithResult(param, callback, 1, "success")
    }

    private fun requestPermissionWithDialog(
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>
    ) {
        val context = provideContext(Context::class.java)
        // The dialog needs an Activity. If the context is not one, the method returns without
        // invoking the callback.
        val activity = context as? Activity
            ?: return
        // The dialog is offered only when PermissionUtils reports that a rationale should be shown
        // for coarse or fine location. Otherwise the call fails with -6.
        if (PermissionUtils.shouldShowRationale(
                activity,
                listOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            )
        ) {
            // OK asks for permission once more and closes the dialog, and the request's result
            // decides between subscribing and -6. Cancel fails with -6 and closes the dialog.
            DialogHelper.showAlertDialog(
                activity = activity,
                title = activity.resources.getString(R.string.location_pop_title),
                positiveButtonText = activity.resources.getString(R.string.ok),
                positiveButtonClickListener = { dialog: DialogInterface, which: Int ->
                    PermissionManager2.checkAndRequest(activity, PermissionParam.Permission.LOCATION,
                        object : PermissionCallback {
                            override fun onResult(status: PermissionParam.PermissionStatus) {
                                if (status == PermissionParam.PermissionStatus.PERMITTED) {
                                    subscribeLocation(param, callback)
                                } else {
                                    finishWithResult(param, callback, -6, "no permission")
                                }
                            }
                        }, true, false, true)
                    dialog.dismiss()
                },
                negativeButtonText = activity.resources.getString(R.string.cancel),
                negativeButtonClickListener = { dialog: DialogInterface, which: Int ->
                    finishWithResult(param, callback, -6, "no permission")
                    dialog.dismiss()
                }
            )
        } else {
            finishWithResult(param, callback, -6, "no permission")
        }
    }

    /**
     * Turns a code into the single callback reply, and only code 1 counts as success. Example:
     * code -6 with "no permission" becomes onFailure(-6, "no permission", model). That model has
     * success set to false, and scene and action are copied from the params.
     */
    private fun finishWithResult(
        param: LocationMethodBase2.Params,
        callback: CompletionBlock<LocationMethodBase2.Result2>,
        code: Int,
        msg: String
    ) {
        val success = (code == 1)

        val model = XBridgeUtils.createModel(LocationMethodBase2.Result2::class.java)
        model.scene = param.scene
        model.action = param.action
        model.success = success
        if (success) {
            callback.onSuccess(model, msg)
        } else {
            callback.onFailure(code, msg, model)
        }
    }

    /**
     * Builds {code: 1, data: {timestamp, latitude, longitude, altitude, scene}} for one fix. The
     * timestamp is the send time in milliseconds, not the time of the fix.
     */
    private fun sendLocationResult(
        param: LocationMethodBase2.Params,
        bdLocation: BDLocation,
    ) {
        val result = JSONObject()
        result.put("code", 1)
        val data = JSONObject().apply {
            put("timestamp", System.currentTimeMillis())
            put("latitude", bdLocation.latitude)
            put("longitude", bdLocation.longitude)
            put("altitude", bdLocation.altitude)
            put("scene", param.scene)
        }
        result.put("data", data)
        // The event is sent on the main thread, whatever thread delivered the fix.
        LsThreadPool.postMain {
            sendEvent("locationResult", result)
        }
    }

    companion object
}
