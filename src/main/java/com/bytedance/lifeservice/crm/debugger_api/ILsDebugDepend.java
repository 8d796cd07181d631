/*
 * Lists what the debug tooling needs from the host app. That covers location, account,
 * life-account, device and group ids, the BOE bypass config and WebSocket channel settings. It
 * also covers schema routing, permission checks, a user-detail page, QR scanning, alert dialogs
 * and a debug-mode flag. The channel methods share the WsChannelConfig type for reading settings,
 * connecting and disconnecting. sendMessage reports back through an OperateCallback2 typed by
 * WsChannelMsg and SendMessageError.
 */
package com.bytedance.lifeservice.crm.debugger_api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.model.SendMessageError;
import com.bytedance.lifeservice.crm.model.BoeBypassConfig;
import com.bytedance.lifeservice.crm.model.WsChannelConfig;
import com.bytedance.lifeservice.crm.model.location.LocationCallback;
import com.bytedance.lifeservice.crm.model.PermissionCallback;
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback2;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface ILsDebugDepend {

    /**
     * Non-blocking: the result arrives through locationCallback, whereas syncLocate returns a
     * BDLocation directly to the caller.
     */
    void asyncLocate(LocationCallback locationCallback);

    BDLocation syncLocate();

    String getAccountId();

    String getLifeAccountId();

    BoeBypassConfig getBoeByPassConfig();

    String getDeviceId();

    String getGroupId();

    WsChannelConfig getChannelInfo();

    boolean openSchema(Context context, String str, JSONObject jSONObject, int i);

    void registerMsgReceiveListener(OnMessageReceiveListener onMessageReceivedListener);

    void connectMerchantWsChannel(WsChannelConfig channelConfig);

    void disconnectChannel(WsChannelConfig channelConfig);

    void sendMessage(int channelType, String message, OperateCallback2<WsChannelMsg, SendMessageError> operateCallback);

    void checkPermission(Context context, PermissionParam.Permission permission, PermissionCallback permissionCallback, boolean z, boolean z2, boolean z3);

    void requestUserDetail(Activity activity, String userCenterId);

    /**
     * The outcome is delivered through the DebugScanCallback passed in, not returned.
     */
    void scanQRCode(Context context, DebugScanCallback debugScanCallback);

    /**
     * The positive and negative buttons each take their own label and click listener, and
     * cancelable is passed along as given.
     */
    void showAlertDialog(Activity activity, String title, String message, String posText, DialogInterface.OnClickListener posClick, String negText, DialogInterface.OnClickListener negClick, boolean cancelable);

    boolean isDebugMode();
}
