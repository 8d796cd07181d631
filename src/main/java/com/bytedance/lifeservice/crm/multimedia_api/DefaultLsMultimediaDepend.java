/*
 * Implementation of ILsMultimediaDepend that adds no behaviour of its own. Each of its seven
 * overrides forwards to the interface's default body: permission checks and requests, DAO lookup,
 * partner status, event reporting and schema opening. The only extra step is the hotfix hook
 * placed in front of each forward. Callers therefore get exactly what the interface defaults
 * provide unless a patch steps in.
 */
package com.bytedance.lifeservice.crm.multimedia_api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.PermissionCallback;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;

import java.util.List;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Every method first offers the call to PatchProxy with a fixed method ID. If a patch reports the
 * call as supported, its result or early return replaces the default behaviour from the interface defaults.
 */
@Metadata
public final class DefaultLsMultimediaDepend implements ILsMultimediaDepend {
    /**
     * Static patch hook that each method hands to PatchProxy together with that method's own ID.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void checkPermission(Context context, PermissionParam.Permission permission, PermissionCallback callback, boolean autoRequest, boolean showRequestTip, boolean showPermissionTip) {
        // The three booleans are boxed as Byte 1 or 0 to fit the Object[] argument list; for
        // example, autoRequest=true becomes Byte 1. The default runs only when isSupported is
        // false.
        if (PatchProxy.proxy(new Object[]{context, permission, callback, new Byte(autoRequest ? (byte) 1 : (byte) 0), new Byte(showRequestTip ? (byte) 1 : (byte) 0), new Byte(showPermissionTip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6450).isSupported) {
            return;
        }
        // ILsMultimediaDepend.super reaches the interface's default body. A plain checkPermission
        // call here would recurse into this override.
        ILsMultimediaDepend.super.checkPermission(context, permission, callback, autoRequest, showRequestTip, showPermissionTip);
    }

    @Override
    public <DATA, T extends BaseDao<DATA>> T getDao(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 6449);
        // The patched result is cast unchecked to T. A patch must return an instance of the
        // requested DAO class, or the caller fails with a ClassCastException when it uses the
        // value.
        return proxy.isSupported ? (T) proxy.result : ILsMultimediaDepend.super.getDao(cls);
    }

    @Override
    public boolean hasPermission(Context context, PermissionParam.Permission permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 6451);
        // The patched result is unboxed from Boolean, so it must be a non-null Boolean.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ILsMultimediaDepend.super.hasPermission(context, permission);
    }

    @Override
    public boolean isLifePartner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6452);
        // Without a patch, the answer comes from the interface default.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ILsMultimediaDepend.super.isLifePartner();
    }

    @Override
    public void onEvent(String eventName, ParamsBuilder paramsBuilder, boolean immediately) {
        // immediately is boxed as Byte in the same way as the flags in checkPermission. When a
        // patch handles the call, the default onEvent is skipped entirely.
        if (PatchProxy.proxy(new Object[]{eventName, paramsBuilder, new Byte(immediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6446).isSupported) {
            return;
        }
        ILsMultimediaDepend.super.onEvent(eventName, paramsBuilder, immediately);
    }

    @Override
    public boolean openSchema(Context context, String schema, JSONObject params, RouterEnterFrom enterFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, schema, params, enterFrom}, this, changeQuickRedirect, false, 6453);
        // Returns the patched Boolean when a patch handles the call. Otherwise it returns whatever
        // the default reports for this schema, params and enterFrom.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ILsMultimediaDepend.super.openSchema(context, schema, params, enterFrom);
    }

    @Override
    public void requestPermission(Activity activity, PermissionParam.Permission permission, String permissionName, Function0<Unit> successBlock, Function0<Unit> failBlock) {
        // Activity overload taking success and failure functions. When a patch handles the call,
        // it returns before either function is passed on.
        if (PatchProxy.proxy(new Object[]{activity, permission, permissionName, successBlock, failBlock}, this, changeQuickRedirect, false, 6447).isSupported) {
            return;
        }
        // The two functions go to the interface default unchanged.
        ILsMultimediaDepend.super.requestPermission(activity, permission, permissionName, successBlock, failBlock);
    }

    @Override
    public void requestPermission(Context context, List<String> permissions, PermissionCallback permissionCallback) {
        // Context overload taking a list of permission names and a PermissionCallback. It has its
        // own patch ID, so the two requestPermission overloads can be patched separately.
        if (PatchProxy.proxy(new Object[]{context, permissions, permissionCallback}, this, changeQuickRedirect, false, 6448).isSupported) {
            return;
        }
        ILsMultimediaDepend.super.requestPermission(context, permissions, permissionCallback);
    }
}
