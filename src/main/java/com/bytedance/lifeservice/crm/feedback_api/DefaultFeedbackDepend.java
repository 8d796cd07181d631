/*
 * Supplies an IFeedbackDepend that adds no behaviour of its own. Each override first offers its
 * arguments to PatchProxy, and when no patch handles the call it delegates to the interface
 * default through IFeedbackDepend.super. Methods that return a value take the proxy result when it
 * is supported, unboxing a Boolean where the method returns boolean, and otherwise return what the
 * default returns. Void methods do nothing further once the proxy reports the call handled.
 */
package com.bytedance.lifeservice.crm.feedback_api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.model.PermissionCallback;
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

@Metadata
public final class DefaultFeedbackDepend implements IFeedbackDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void checkPermission(Context context, PermissionParam.Permission permission, PermissionCallback permissionCallback, boolean autoRequest, boolean showRequestTip, boolean showPermissionTip) {
        // Booleans are boxed as bytes 1 or 0 for the patch proxy; when no patch handles the call,
        // the work goes to the interface default.
        if (!PatchProxy.proxy(new Object[]{context, permission, permissionCallback, Byte.valueOf(autoRequest ? (byte) 1 : 0), Byte.valueOf(showRequestTip ? (byte) 1 : 0), Byte.valueOf(showPermissionTip ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4227).isSupported) {
            IFeedbackDepend.super.checkPermission(context, permission, permissionCallback, autoRequest, showRequestTip, showPermissionTip);
        }
    }

    /**
     * The cast to T is unchecked under type erasure, so the type of the proxy result is only
     * checked where the caller assigns it.
     */
    @Override
    public <DATA, T extends BaseDao<DATA>> T getDao(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 4226);
        return proxy.isSupported ? (T) proxy.result : IFeedbackDepend.super.getDao(clazz);
    }

    @Override
    public boolean hasPermission(Context context, PermissionParam.Permission permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 4228);
        // A supported proxy must yield a non-null Boolean here, since unboxing null would throw
        // NullPointerException.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IFeedbackDepend.super.hasPermission(context, permission);
    }

    @Override
    public boolean isLifePartner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4229);
        // isLifePartner is answered by the interface default.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IFeedbackDepend.super.isLifePartner();
    }

    @Override
    public void onEvent(String eventName, ParamsBuilder paramsBuilder, boolean immediately) {
        if (!PatchProxy.proxy(new Object[]{eventName, paramsBuilder, Byte.valueOf(immediately ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4223).isSupported) {
            IFeedbackDepend.super.onEvent(eventName, paramsBuilder, immediately);
        }
    }

    /**
     * Gives the proxy's Boolean when a patch handles the call; otherwise the default's result is
     * returned unchanged.
     */
    @Override
    public boolean openSchema(Context context, String schema, JSONObject params, RouterEnterFrom enterFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, schema, params, enterFrom}, this, changeQuickRedirect, false, 4230);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IFeedbackDepend.super.openSchema(context, schema, params, enterFrom);
    }

    /**
     * This overload works on an Activity with a single permission and Kotlin lambdas for success
     * and failure. The next one takes a Context, a list of permission strings and a
     * PermissionCallback. Each has its own proxy index and is forwarded separately.
     */
    @Override
    public void requestPermission(Activity activity, PermissionParam.Permission permission, String permissionName, Function0<Unit> successBlock, Function0<Unit> failBlock) {
        if (!PatchProxy.proxy(new Object[]{activity, permission, permissionName, successBlock, failBlock}, this, changeQuickRedirect, false, 4224).isSupported) {
            IFeedbackDepend.super.requestPermission(activity, permission, permissionName, successBlock, failBlock);
        }
    }

    @Override
    public void requestPermission(Context context, List<String> permissions, PermissionCallback permissionCallback) {
        if (!PatchProxy.proxy(new Object[]{context, permissions, permissionCallback}, this, changeQuickRedirect, false, 4225).isSupported) {
            IFeedbackDepend.super.requestPermission(context, permissions, permissionCallback);
        }
    }
}
