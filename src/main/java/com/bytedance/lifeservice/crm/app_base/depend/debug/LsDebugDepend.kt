/*
 * Implements the debugger's ILsDebugDepend by forwarding each call to an app-level service or
 * manager, and holds no state of its own. Websocket work is split across two managers:
 * MerchantWsChannelManager handles listeners, sending and channel info, while WsChannelManager
 * handles connect and disconnect. The account, group and life-account getters return null, so
 * callers must handle missing values.
 */
package com.bytedance.lifeservice.crm.app_base.depend.debug

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.bytedance.bdlocation.BDLocation
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.WsChannelManager
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.app_shell.ability.router.LsSchemaRouter
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.debugger_api.DebugScanCallback
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugDepend
import com.bytedance.lifeservice.crm.location.LocationManager2
import com.bytedance.lifeservice.crm.model.BoeBypassConfig
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.SendMessageError
import com.bytedance.lifeservice.crm.model.WsChannelConfig
import com.bytedance.lifeservice.crm.model.location.LocationCallback
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback2
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class LsDebugDepend : ILsDebugDepend {

    /**
     * True only when the build channel equals "local_test". TextUtils.equals treats a null channel
     * as unequal, so a null channel yields false.
     */
    override fun isDebugMode(): Boolean {
        return TextUtils.equals(AppInfoManager.getChannel(), "local_test")
    }

    override fun scanQRCode(context: Context, scanCallback: DebugScanCallback) {
        // The lookup can yield null. In that case the scan is skipped silently and scanCallback is
        // never invoked.
        val multimediaService = ServiceManager.get().getService(ILsMultimediaService::class.java)

        multimediaService?.scanQRCode(context, ScanCallbackAdapter(scanCallback))
    }

    override fun getAccountId(): String? {
        return null
    }

    override fun getGroupId(): String? {
        return null
    }

    override fun registerMsgReceiveListener(listener: OnMessageReceiveListener) {
        MerchantWsChannelManager.registerMsgReceiveListener(listener)
    }

    /**
     * fromIndex is an ordinal into RouterEnterFrom.values(). For example, 0 picks the first
     * declared constant. A negative index, or one past the last constant, throws
     * ArrayIndexOutOfBoundsException before any routing happens.
     */
    override fun openSchema(context: Context, schema: String, params: JSONObject?, fromIndex: Int): Boolean {
        return LsSchemaRouter.openSchemaInternal(context, schema, params, RouterEnterFrom.values()[fromIndex])
    }

    override fun getLifeAccountId(): String? {
        return null
    }

    override fun getDeviceId(): String? {
        // Resolves IBdtrackerService through a different ServiceManager class than the one
        // scanQRCode uses.
        return com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java).getDeviceId()
    }

    override fun showAlertDialog(activity: Activity, title: String?, msg: String?, posBtnTxt: String?, posBtnListener: DialogInterface.OnClickListener?, negBtnTxt: String?, negBtnListener: DialogInterface.OnClickListener?, cancelable: Boolean) {
        DialogHelper.showAlertDialog(activity,
                title,
                msg,
                posBtnTxt,
                posBtnListener,
                negBtnTxt,
                negBtnListener,
                cancelable)
    }

    /**
     * A null config is ignored. The connection goes through WsChannelManager, even though
     * listeners, sending and getChannelInfo use MerchantWsChannelManager.
     */
    override fun connectMerchantWsChannel(channelInfo: WsChannelConfig?) {
        if (channelInfo != null) {
            WsChannelManager.connectChannel(channelInfo)
        }
    }


    override fun requestUserDetail(activity: Activity, buttonText: String) {
    }


    override fun disconnectChannel(lsChannelInfo: WsChannelConfig) {

        // Tears the channel down through WsChannelManager, the same manager
        // connectMerchantWsChannel connects through.
        WsChannelManager.disconnectChannel(lsChannelInfo)

    }

    /**
     * Returns at once with whatever LocationManager2 reports as the last location, which may be
     * null. Use asyncLocate to receive the result through a LocationCallback instead.
     */
    override fun syncLocate(): BDLocation? {
        return LocationManager2.getLastLocation(false, 0)
    }

    override fun asyncLocate(callback: LocationCallback) {
        LocationManager2.requestLocation(callback)
    }

    /**
     * The outcome arrives through wsMsgListener, either as a WsChannelMsg or a SendMessageError,
     * rather than as a return value.
     */
    override fun sendMessage(channelId: Int, payload: String, wsMsgListener: OperateCallback2<WsChannelMsg?, SendMessageError?>) {
        MerchantWsChannelManager.sendMessage(channelId, payload, wsMsgListener)
    }

    override fun checkPermission(context: Context, permission: PermissionParam.Permission, permissionListener: PermissionCallback, showRationale: Boolean, showSettings: Boolean, forceRequest: Boolean) {

        // All rationale, settings and force flags are passed through unchanged, so their behavior
        // is defined by PermissionManager2.
        PermissionManager2.checkPermission(context, permission, permissionListener, showRationale, showSettings, forceRequest)
    }

    override fun getBoeByPassConfig(): BoeBypassConfig {
        // Read on every call from the LsmSetting settings object that SettingsManager provides.
        return SettingsManager.obtain(LsmSetting::class.java).boeByPassConfig()
    }

    override fun getChannelInfo(): WsChannelConfig {
        return MerchantWsChannelManager.getChannelInfo()
    }


    /**
     * Wraps a DebugScanCallback so it can be passed where ILsMultimediaService.scanQRCode expects
     * a ScanCallback.
     */
    class ScanCallbackAdapter(private val callback: DebugScanCallback) : ScanCallback {
        override fun onScanError(result: String) {
            callback.onSuccess(result)
        }

        override fun onScanResult(success: Boolean, failMessage: String) {
            callback.onFail(success, failMessage)
        }

    }
}
