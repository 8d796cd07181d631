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
    public void checkPermission(Context context, PermissionParam.Permission permission, PermissionCallback permissionCallback, boolean z, boolean z2, boolean z3) {
        // Booleans are boxed as bytes 1 or 0 for the patch proxy; when no patch handles the call,
        // the work goes to the interface default.
        if (!PatchProxy.proxy(new Object[]{context, permission, permissionCallback, Byte.valueOf(z ? (byte) 1 : 0), Byte.valueOf(z2 ? (byte) 1 : 0), Byte.valueOf(z3 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4227).isSupported) {
            IFeedbackDepend.super.checkPermission(context, permission, permissionCallback, z, z2, z3);
        }
    }

    @Override
    public <DATA, T extends BaseDao<DATA>> T getDao(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 4226);
        return proxy.isSupported ? (T) proxy.result : IFeedbackDepend.super.getDao(clazz);
    }

    @Override
    public boolean hasPermission(Context context, PermissionParam.Permission permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 4228);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IFeedbackDepend.super.hasPermission(context, permission);
    }

    @Override
    public boolean isLifePartner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4229);
        // isLifePartner is answered by the interface default.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IFeedbackDepend.super.isLifePartner();
    }

    @Override
    public void onEvent(String str, ParamsBuilder paramsBuilder, boolean z) {
        if (!PatchProxy.proxy(new Object[]{str, paramsBuilder, Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4223).isSupported) {
            IFeedbackDepend.super.onEvent(str, paramsBuilder, z);
        }
    }

    @Override
    public boolean openSchema(Context context, String str, JSONObject jSONObject, RouterEnterFrom routerEnterFrom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, jSONObject, routerEnterFrom}, this, changeQuickRedirect, false, 4230);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : IFeedbackDepend.super.openSchema(context, str, jSONObject, routerEnterFrom);
    }

    @Override
    public void requestPermission(Activity activity, PermissionParam.Permission permission, String str, Function0<Unit> function0, Function0<Unit> function02) {
        if (!PatchProxy.proxy(new Object[]{activity, permission, str, function0, function02}, this, changeQuickRedirect, false, 4224).isSupported) {
            IFeedbackDepend.super.requestPermission(activity, permission, str, function0, function02);
        }
    }

    @Override
    public void requestPermission(Context context, List<String> list, PermissionCallback permissionCallback) {
        if (!PatchProxy.proxy(new Object[]{context, list, permissionCallback}, this, changeQuickRedirect, false, 4225).isSupported) {
            IFeedbackDepend.super.requestPermission(context, list, permissionCallback);
        }
    }
}
