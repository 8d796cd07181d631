/*
 * Gives ILsDebugDepend a default implementation that holds no state and forwards nothing to the
 * platform. getChannelInfo returns null; every other override throws NotImplementedError as soon
 * as it is called. Because each throwing override raises the error before reading its arguments,
 * no passed listener or callback is invoked, registered or kept. Code that picks this class as its
 * dependency can call getChannelInfo and nothing else without an exception.
 */
package com.bytedance.lifeservice.crm.debugger_api

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.bytedance.bdlocation.BDLocation
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.SendMessageError
import com.bytedance.lifeservice.crm.model.WsChannelConfig
import com.bytedance.lifeservice.crm.model.BoeBypassConfig
import com.bytedance.lifeservice.crm.model.location.LocationCallback
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback2
import org.json.JSONObject

/**
 * Only a call to getChannelInfo completes normally, so callers cannot fall back to default values
 * through any other member.
 */
class DefaultLsDebugDepend : ILsDebugDepend {
    /**
     * No Boolean default is produced here, so a caller probing debug mode gets the exception
     * rather than false.
     */
    override fun isDebugMode(): Boolean {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun scanQRCode(context: Context, scanCallback: DebugScanCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * The listener is not registered, so it never receives any WsChannelMsg.
     */
    override fun registerMsgReceiveListener(listener: OnMessageReceiveListener) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun openSchema(
        context: Context,
        schema: String,
        params: JSONObject?,
        requestCode: Int,
    ): Boolean {
        // No Boolean result is returned for any schema, params or requestCode, including a null
        // params.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun requestUserDetail(activity: Activity, buttonText: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getDeviceId(): String {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun showAlertDialog(
        activity: Activity,
        title: String?,
        message: String?,
        positiveBtnText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeBtnText: String?,
        negativeListener: DialogInterface.OnClickListener?,
        isCancelable: Boolean,
    ) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getAccountId(): String {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getGroupId(): String {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getLifeAccountId(): String {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    /**
     * The LocationCallback is never called, so a caller waiting on it for a location gets neither
     * a result nor an error through it.
     */
    override fun asyncLocate(callback: LocationCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun sendMessage(
        messageType: Int,
        payload: String,
        wsMsgListener: OperateCallback2<WsChannelMsg, SendMessageError>,
    ) {
        // wsMsgListener receives neither a WsChannelMsg nor a SendMessageError; the thrown error
        // is the only outcome the caller sees.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun connectMerchantWsChannel(lsChannelInfo: WsChannelConfig?) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getChannelInfo(): WsChannelConfig? {
        // As the one member that returns normally, this reports that no channel configuration is
        // known, and callers must handle the null.
        return null
    }

    override fun disconnectChannel(lsChannelInfo: WsChannelConfig) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getBoeByPassConfig(): BoeBypassConfig {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun syncLocate(): BDLocation {
        // The signature promises a non-null BDLocation, but the only exit is the throw, so no
        // location value ever reaches the caller.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun checkPermission(
        context: Context,
        permission: PermissionParam.Permission,
        permissionListener: PermissionCallback,
        showRationale: Boolean,
        showNeverAskedPopup: Boolean,
        shouldForceRequest: Boolean,
    ) {
        // None of the three Boolean flags affects the outcome, and permissionListener is never
        // told whether the permission was granted.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
}
