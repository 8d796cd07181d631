/*
 * Supplies a fallback IAccountDepend in which most methods first ask PatchProxy.proxy whether a
 * replacement is active. If its result isSupported, the method returns that result or simply
 * stops. Otherwise the call is forwarded to IAccountDepend.DefaultImpls with this object as the
 * receiver, so permission checks and requests, DAO lookup, schema opening, event reporting and the
 * life-partner check all come from the interface's defaults. The websocket connect and disconnect
 * methods do nothing. The two main page methods return an empty string without consulting
 * PatchProxy.
 */
package com.bytedance.lifeservice.crm.account_api;

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder;

import android.app.Activity;
import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.PermissionCallback;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;

import java.util.List;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

@Metadata
public final class DefaultAccountDepend implements IAccountDepend {
    /**
     * Shared static hook handed to every PatchProxy.proxy call in this class; each method also
     * passes its own number, 48 through 55, none repeated.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void checkPermission(Context context, PermissionParam.Permission permission, PermissionCallback permissionCallback, boolean autoRequest, boolean showRequestTip, boolean showPermissionTip) {
        // Boolean flags are packed into the Object array as Byte 1 or 0, so autoRequest=true,
        // showRequestTip=false, showPermissionTip=true become 1, 0, 1 in that order.
        if (PatchProxy.proxy(new Object[]{context, permission, permissionCallback, new Byte(autoRequest ? (byte) 1 : 0), new Byte(showRequestTip ? (byte) 1 : 0), new Byte(showPermissionTip ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 52).isSupported) {
            return;
        }
        // Without a patch, the call is forwarded to the interface's default implementation,
        // passing this class as the IAccountDepend.
        IAccountDepend.DefaultImpls.checkPermission(this, context, permission, permissionCallback, autoRequest, showRequestTip, showPermissionTip);
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public <DATA, T extends BaseDao<DATA>> T getDao(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 51);
        if (proxy.isSupported) {
            // The proxy's result is returned with an unchecked cast to T, so its type is not
            // verified at this point.
            return (T) proxy.result;
        }
        return IAccountDepend.DefaultImpls.getDao(this, cls);
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public boolean hasPermission(Context context, PermissionParam.Permission permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 53);
        if (proxy.isSupported) {
            // The result is unboxed, so on this path the proxy must supply a non-null Boolean.
            return ((Boolean) proxy.result).booleanValue();
        }
        return IAccountDepend.DefaultImpls.hasPermission(this, context, permission);
    }

    /**
     * No-op: neither PatchProxy nor the interface default is consulted, and the same holds for
     * disconnectEmployeeWsChannel.
     */
    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void connectEmployeeWsChannel() {
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public String mainPageSchema() {
        // Returns an empty string directly, as mainPageUrl does, instead of delegating to the
        // interface default.
        return "";
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public String mainPageUrl() {
        return "";
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public boolean isLifePartner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return IAccountDepend.DefaultImpls.isLifePartner(this);
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public boolean openSchema(Context context, String schema, JSONObject params, RouterEnterFrom enterFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, schema, params, enterFrom}, this, changeQuickRedirect, false, 55);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Without a handled proxy, the boolean comes from the default implementation given the
        // same four arguments.
        return IAccountDepend.DefaultImpls.openSchema(this, context, schema, params, enterFrom);
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void disconnectEmployeeWsChannel() {
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void onEvent(String eventName, ParamsBuilder paramsBuilder, boolean immediately) {
        // A handled proxy skips the default onEvent entirely; immediately is boxed as a Byte like
        // the other flags.
        if (PatchProxy.proxy(new Object[]{eventName, paramsBuilder, new Byte(immediately ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 48).isSupported) {
            return;
        }
        IAccountDepend.DefaultImpls.onEvent(this, eventName, paramsBuilder, immediately);
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void requestPermission(Activity activity, PermissionParam.Permission permission, String permissionName, Function0<Unit> successBlock, Function0<Unit> failBlock) {
        // This Activity overload hands success and fail blocks to the default; the Context
        // overload below passes a list of permission names and a PermissionCallback instead.
        if (PatchProxy.proxy(new Object[]{activity, permission, permissionName, successBlock, failBlock}, this, changeQuickRedirect, false, 49).isSupported) {
            return;
        }
        IAccountDepend.DefaultImpls.requestPermission(this, activity, permission, permissionName, successBlock, failBlock);
    }

    @Override // com.bytedance.lifeservice.crm.account_api.IAccountDepend
    public void requestPermission(Context context, List<String> permissions, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{context, permissions, permissionCallback}, this, changeQuickRedirect, false, 50).isSupported) {
            return;
        }
        IAccountDepend.DefaultImpls.requestPermission(this, context, permissions, permissionCallback);
    }
}
