/*
 * Starts a web call for a bridge request. handleStartCall copies the call parameters from the
 * model into instance fields, stores the supply_url and supply_params parsed from commonParams in
 * AppRuntimeState, and asks for audio permission through PermissionManager2.
 * PermissionResultHandler then settles the outcome: with audio and overlay permission it starts
 * WebCallService with an Intent built from those fields and reports success; otherwise it fails
 * the call, showing a permission dialog for a rejection or a missing overlay permission. Since the
 * fields are shared state, handleStartCall must run before startWebCallService, and a later call
 * on the same instance overwrites the earlier values.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.app_base.xbridge.depend.AppDependency
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.vellavex.agentWebcall.WebCallService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class StartWebCallMethod : CallVoIpMethod() {
    /**
     * Set only when the host context is an Activity; the dialog and startService calls go through
     * ?. and are skipped while it is null.
     */
    private var activity: Activity? = null




    /**
     * businessLineId, extId, tipInfo, tipInfoStyle and countryCode are only passed on to
     * WebCallService as intent extras.
     */
    private var businessLineId:String?=null

    // 员工id
    private var employeeId:String?=null
    // 呼出类型（1表示电话号码呼出）
    private var outCallType:Int?=-1
    // 被叫电话号码
    private var tel:String?=null
    // 被叫抖音号(外呼类型为1时此值可以为空)
    private var uid:String?=null
    //  被叫头像url(外呼类型为1时此值可以为空)
    private var avatar:String?=null
    //  被叫姓名
    private var userName:String?=null
    private var extId:String?=null
    private var tipInfo:String?=null
    private var tipInfoStyle:String?=null
    // 公参
    private var commonParams:String?=null

    private var countryCode:String?=null
    /**
     * Kept as Number; startWebCallService turns null or 0 into a fixed default.
     */
    private var appId:Number?=0




    override fun handle(
        params: CallVoIpMethod.ParamModel,
        callback: CompletionBlock<CallVoIpMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        handleStartCall(params, callback, type)
    }

    override fun realHandle(
        params: Map<String, Any?>,
        callback: IDLXBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        super.realHandle(params, callback, type)
    }



    /**
     * All parameters are stored in fields first because the permission result arrives later, and
     * startWebCallService reads them from there rather than from params.
     */
    fun handleStartCall(
        params: CallVoIpMethod.ParamModel,
        callback: CompletionBlock<CallVoIpMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        businessLineId=params.getBusinessLineId()
        employeeId=params.getEmployeeId()
        // toInt truncates whatever numeric type the model returns; only the value 1 later picks
        // the phone-number branch.
        outCallType=params.getOutCallType().toInt()
        tel=params.getTel()
        uid=params.getUid()
        avatar=params.getAvatar()
        userName=params.getUserName()
        appId=params.getAppId()
        extId=params.getExtId()
        tipInfo=params.getTipInfo()
        tipInfoStyle=params.getTipInfoStyle()
        commonParams=params.getCommonParams()
        countryCode=params.getCountryCode()
        LsLog.info("ocic", "js 入参是 businessLineId ${businessLineId},"
                + " employeeId ${employeeId}" +
                ",outCallType ${outCallType}" + ",tel " + tel + "uid $uid avatar $avatar userName $userName appId $appId")

        // Extract supply signature parameters from commonParams

        AppRuntimeState.sign = parseSupplyUrl(commonParams)
        AppRuntimeState.params = parseSupplyParams(commonParams)
        // appInfo is cleared on every call, so whatever it held before is not kept.
        AppRuntimeState.appInfo = null



        val context = this.hostContext
        if (context is Activity) {
            activity=context
            // The callback is not completed here; PermissionResultHandler completes it once the
            // permission result arrives.
            PermissionManager2.checkAndRequest(
                context,
                PermissionParam.Permission.AUDIO,
                PermissionResultHandler(
                    context = context,
                    owner = this,
                    block = callback
                ),
                true,
                true
            )
        } else {
            // Without an Activity host the call fails at once and no permission is asked for.
            callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "客户端上下文异常！")
        }

    }

    /**
     * Returns supply_url only when commonParams is a JSON object holding a string there, e.g.
     * {"supply_url":"x"} gives "x" while {"supply_url":5}, a missing key, blank input or a parse
     * error gives null; only the parse error is logged.
     */
    private fun parseSupplyUrl(commonParams: String?): String? {
        if (commonParams.isNullOrBlank()) return null
        return try {
            val root = LsJsonManager.getGsonInstance()
                .fromJson(commonParams, Map::class.java) as? Map<String, Any?>
            root?.get("supply_url") as? String
        } catch (t: Throwable) {
            LsLog.error("ocic", "parse supply_url failed: ${t.message}")
            null
        }
    }


    //解析并返回具体参数
    private fun parseSupplyParams(commonParams: String?): Map<String, String>? {
        // Returns supply_params as a string map, dropping entries with a non-string key or a null
        // value and turning other values into strings with toString; e.g.
        // {"supply_params":{"a":"b","c":null}} gives {a=b}, and a missing or non-object
        // supply_params gives null.
        if (commonParams.isNullOrBlank()) return null
        return try {
            val root = LsJsonManager.getGsonInstance()
                .fromJson(commonParams, Map::class.java) as? Map<String, Any?>
            val supplyNode = root?.get("supply_params")
            when (supplyNode) {
                is Map<*, *> -> supplyNode.entries.mapNotNull { (k, v) ->
                    val key = k as? String ?: return@mapNotNull null
                    val value = v?.toString() ?: return@mapNotNull null
                    key to value
                }.toMap()
                else -> null
            }
        } catch (t: Throwable) {
            LsLog.error("ocic","parse supply_params failed: ${t.message}")
            null
        }
    }



    /**
     * Builds the Intent from the fields set by handleStartCall; the optional extras are added only
     * when non-null, while businessLineId, employeeId, userName and extId are always put, even as
     * null.
     */
    private fun startWebCallService() {
        val intent = Intent(activity, WebCallService::class.java)
        intent.putExtra("businessLineId", businessLineId)
        intent.putExtra("employeeId", employeeId)
        intent.putExtra("userName", userName)
        intent.putExtra("extId", extId)
        commonParams?.let { intent.putExtra("commonParams", it) }
        // 透传参数到 WebCallService
        tipInfo?.let { intent.putExtra("tipInfo", it) }
        tipInfoStyle?.let { intent.putExtra("tipInfoStyle", it) }
        countryCode?.let { intent.putExtra("countryCode", it) }

        val debugService = ServiceManager.get().getService(ILsDebugService::class.java)
        // A missing debug service counts as not BOE, so env=boe is added only when the service
        // exists and reports true.
        val inBoe = debugService?.isBOE() == true
        if (inBoe) {
            intent.putExtra("env", "boe")
        }
        // Only outCallType 1 sends tel; any other value, including the initial -1, sends appId,
        // uid and avatar instead.
        if (outCallType==1) {

            intent.putExtra("tel", tel)
        }else{
            // appId 为空或为 0 时使用默认值
            val appIdValue = appId?.toInt() ?: 0
            intent.putExtra("appId", (if (appIdValue == 0) 299467 else appIdValue).toString())
            intent.putExtra("uid", uid)
            intent.putExtra("avatar", avatar)
        }


        LsLog.info("ocic", "tel ${tel}, uid $uid，appId $appId")
        activity?.startService(intent)
    }




    /**
     * isAuido true shows the audio request text and false the overlay request text; OK goes to
     * onPermissionDialogConfirm with the same flag and Cancel only dismisses.
     */
    private fun showPermissionDialog(isAuido:Boolean) {

        val message = if (isAuido){

            activity?.resources?.getString(R.string.call_voip_request_audio)
        }else activity?.resources?.getString(R.string.call_voip_request_over_lay)

        // No dialog is shown when activity is null.
        activity?.let { c ->
            DialogHelper.showAlertDialog(
                activity = c,
                message = message,
                positiveButtonText = c.resources.getString(R.string.ok),
                positiveButtonClickListener = { dialog, which ->
                    onPermissionDialogConfirm(isAuido, c, dialog, which)
                },
                negativeButtonText = c.resources.getString(R.string.cancel),
                negativeButtonClickListener = { dialog, which -> onDialogCancel(dialog, which) }
            )
        }
    }

    companion object {

        /**
         * These helpers forward to the private instance methods; PermissionResultHandler reaches
         * its owner only through them.
         */
        fun launchWebCall(instance: StartWebCallMethod) {
            instance.startWebCallService()
        }

        fun showPermissionDialogFor(instance: StartWebCallMethod,isAuido: Boolean) {
            instance.showPermissionDialog(isAuido)
        }

        /**
         * 权限结果处理器
         */
        private class PermissionResultHandler(
            private val context: Context,
            private val owner: StartWebCallMethod,
            private val block: CompletionBlock<CallVoIpMethod.ResultModel>
        ) : PermissionCallback {
            /**
             * Completes the bridge callback once for each result it receives, choosing success or
             * failure from the permission status.
             */
            override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                when (permissionStatus) {
                    PermissionParam.PermissionStatus.PERMITTED -> {
                        // Audio permission alone is not enough: overlay permission is checked too,
                        // and the service is started before success is reported.
                        if (Settings.canDrawOverlays(context)) {
                            launchWebCall(owner)
                            block.onSuccess(
                                XBridgeUtils.createModel(CallVoIpMethod.ResultModel::class.java)
                            )
                        } else {
                            // The overlay dialog is shown and the call fails right away; granting
                            // the permission later does not restart the call.
                            showPermissionDialogFor(owner,false)
                            block.onFailure(
                                CrossPlatformErrors.ErrorCode.failureCode(),
                                "没有浮层权限"
                            )
                        }
                    }
                    PermissionParam.PermissionStatus.REJECTED -> {
                        // A rejection shows the audio dialog before failing the call.
                        showPermissionDialogFor(owner,true)
                        block.onFailure(
                            CrossPlatformErrors.ErrorCode.failureCode(),
                            "没有audio权限"
                        )
                    }
                    else -> {
                        // Any other status fails with the same message but shows no dialog.
                        block.onFailure(
                            CrossPlatformErrors.ErrorCode.failureCode(),
                            "没有audio权限"
                        )
                    }
                }
            }
        }

        /**
         * 处理权限对话框确认
         */

        private fun onPermissionDialogConfirm(
            intent:Boolean,
            activity: Activity,
            dialog: DialogInterface,
            which: Int
        ) {
            // intent is the isAuido flag: true asks for audio again with a callback that only
            // prints the status, false opens the system overlay settings for this app's package.
            if (intent){
                PermissionManager2.requestPermissions(
                    activity,
                    PermissionParam.Permission.AUDIO.permissionList,
                    object : PermissionCallback {
                        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                            println("ocic  permissionStatus $permissionStatus")
                        }
                    }
                )
            }
            else{
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${AppDependency.getPackageName()}")
                )
                ActivityCompat.startActivity(activity, intent, null)
            }
            // The dialog is dismissed after either branch, without waiting for the permission
            // outcome.
            dialog.dismiss()
        }


        /**
         * 处理对话框取消
         */
        private fun onDialogCancel(dialog: DialogInterface, which: Int) {
            // Cancelling only closes the dialog; the bridge call has already been failed.
            dialog.dismiss()
        }
    }
}
