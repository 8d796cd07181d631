/*
 * Starts a VoIP call requested over the bridge. handleVoipCall checks sign and timestamp, copies
 * the call parameters into instance fields, stores a token in AppRuntimeState, and then asks
 * PermissionManager2 for audio permission. PermissionResultCallback receives the answer later.
 * With audio granted and overlay drawing allowed, it starts WebCallService using an Intent built
 * from the stored fields and reports success; otherwise it may show a dialog and reports failure.
 * The fields are shared state, written in handleVoipCall and read later when the call starts, so a
 * second call on the same instance overwrites the first call's values before its permission result
 * arrives.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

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
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.vellavex.agentWebcall.WebCallService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class VoipCallMethod : CallVoIPV2Method() {
    /**
     * Set only when the host context is an Activity; while it is null, the safe calls in
     * startWebCallService and showPermissionDialog do nothing.
     */
    private var activity: Activity? = null
    private var businessLineId: String? = null
    private var employeeId: String? = null//员工id
    /**
     * A value of 1 makes startWebCallService send tel; any other value, including this default of
     * -1, sends appId, uid and avatar instead.
     */
    private var outCallType: Int? = -1
    private var appId: Number? = 0
    private var tel: String? = null
    private var uid: String? = null
    private var avatar: String? = null
    private var userName: String? = null
    private var extId: String? = null
    private var tipInfo: String? = null
    private var tipInfoStyle: String? = null
    private var commonParams: String? = null
    private var countryCode: String? = null

    override fun handle(
        model: CallVoIPParams,
        block: CompletionBlock<CallVoIPResult>,
        type: XBridgePlatformType
    ) {
        return handleVoipCall(model, block, type)
    }

    fun handleVoipCall(
        params: CallVoIPParams,
        block: CompletionBlock<CallVoIPResult>,
        type: XBridgePlatformType
    ) {
        val sign = params.sign
        val timestamp = params.timestamp.toLong()
        // Both checks run before any field is assigned, so a rejected call leaves the previous
        // call's values and the previous token untouched.
        if (sign.isBlank() || timestamp <= 0 ) {
            block.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "sign or timestamp is invalid")
            return
        }

        this.businessLineId = params.businessLineId
        this.employeeId = params.employeeId
        this.outCallType = params.outCallType.toInt()
        this.tel = params.tel
        this.uid = params.uid
        this.avatar = params.avatar
        this.userName = params.userName
        this.appId = params.appId
        this.extId = params.extId
        this.tipInfo = params.tipInfo
        this.tipInfoStyle = params.tipInfoStyle
        this.commonParams = params.commonParams
        this.countryCode = params.countryCode

        // The token is stored before permission is asked for, so it stays set even if the
        // permission step later fails.
        AppRuntimeState.appInfo = AppRuntimeState.SupplyToken(sign, timestamp)
        val hostContext = this.hostContext
        if (hostContext is Activity) {
            this.activity = hostContext
            // The permission result comes back through PermissionResultCallback, which holds this
            // instance and the completion block so it can start the service and finish the bridge
            // call.
            PermissionManager2.checkAndRequest(
                hostContext,
                PermissionParam.Permission.AUDIO,
                PermissionResultCallback(hostContext, this, block),
                true,
                true)
        } else {
            block.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "客户端上下文异常！")
        }
    }

    private fun startWebCallService() {
        val intent = Intent(activity, WebCallService::class.java)

        intent.putExtra("businessLineId", this.businessLineId)
        intent.putExtra("employeeId", this.employeeId)
        intent.putExtra("userName", this.userName)
        intent.putExtra("extId", this.extId)
        // These four extras are added only when non-null, while businessLineId, employeeId,
        // userName and extId are always put, even as null.
        this.commonParams?.let { intent.putExtra("commonParams", it) }
        this.tipInfo?.let { intent.putExtra("tipInfo", it) }
        this.tipInfoStyle?.let { intent.putExtra("tipInfoStyle", it) }
        this.countryCode?.let { intent.putExtra("countryCode", it) }

        // 如果是boe环境，传递boe环境变量
        val debugService = ServiceManager.get().getService(ILsDebugService::class.java)
        if (debugService != null && debugService.isBOE()) {
            intent.putExtra("env", "boe")
        }

        // Dialing by phone number and calling by appId/uid are exclusive: only one set of extras
        // goes into the Intent.
        if (this.outCallType == 1) {
            intent.putExtra("tel", this.tel)
        } else {
            // 未传appId时使用默认值
            intent.putExtra("appId", (this.appId?.toInt() ?: 0).let { if (it == 0) 299467 else it }.toString())
            intent.putExtra("uid", this.uid)
            intent.putExtra("avatar", this.avatar)
        }

        LsLog.info("ocic", "tel " + this.tel + ", uid " + this.uid + "，appId " + this.appId)
        activity?.startService(intent)
    }

    /**
     * The dialog text depends on isAudio: true gives the audio request text, false gives the
     * overlay text. With no activity, content is null and the let block below shows nothing.
     */
    private fun showPermissionDialog(isAudio: Boolean) {
        val content = if (isAudio) {
            this.activity?.resources?.getString(R.string.call_voip_request_audio)
        } else {
            this.activity?.resources?.getString(R.string.call_voip_request_over_lay)
        }

        activity?.let {
            DialogHelper.showAlertDialog(
                it, message = content,
                positiveButtonText = it.resources.getString(R.string.ok),
                positiveButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
                    onPermissionDialogClick(isAudio, it, dialog)
                },
                negativeButtonText = it.resources.getString(R.string.cancel),
                negativeButtonClickListener = { dialog, _ ->
                    dismissDialog(dialog)
                })
        }
    }

    /**
     * Bridges the permission result back into this instance. It is built with the host Activity
     * passed as context, which is then used for the overlay check.
     */
    class PermissionResultCallback(
        private val context: Context,
        private val voipCall: VoipCallMethod,
        private val callback: CompletionBlock<CallVoIPResult>
    ): PermissionCallback {
        override fun onResult(result: PermissionParam.PermissionStatus) {
            when (result) {
                PermissionParam.PermissionStatus.PERMITTED -> {
                    // Overlay drawing is checked only after audio is granted, so success is
                    // reported only when both permissions are present.
                    if (Settings.canDrawOverlays(context)) {
                        voipCall.startWebCallService()
                        callback.onSuccess(XBridgeUtils.createModel(CallVoIPResult::class.java))
                    } else {
                        voipCall.showPermissionDialog(false)
                        callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "没有浮层权限")
                    }
                }
                PermissionParam.PermissionStatus.REJECTED -> {
                    voipCall.showPermissionDialog(true)
                    callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "没有audio权限")
                }
                else -> {
                    callback.onFailure(CrossPlatformErrors.ErrorCode.failureCode(), "没有audio权限")
                }
            }
        }
    }

    companion object {
        private fun onPermissionDialogClick(isAudio: Boolean, activity: Activity, dialog: DialogInterface) {
            if (isAudio) {
                // The outcome of this new request is only printed; the call is not started from
                // here.
                PermissionManager2.requestPermissions(activity, PermissionParam.Permission.AUDIO.permissionList, object : PermissionCallback {
                    override fun onResult(result: PermissionParam.PermissionStatus) {
                        System.out.println("ocic  permissionStatus " + result)
                    }
                })
            } else {
                // Opens the system overlay settings page for this app's package, addressed by a
                // "package:" URI.
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${AppDependency.getPackageName()}")
                )
                ContextCompat.startActivity(activity, intent, null)
            }
            // The dialog is dismissed after either branch has run.
            dialog.dismiss()
        }

        @JvmStatic
        private fun dismissDialog(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }
}
