/*
 * Default IPushDepend that passes nearly every call to the matching helper in
 * IPushDepend.PushDependDefaults, always giving this as the first argument. Two methods are
 * answered locally: isInFeedbackActivity always returns false and updateRedDot does nothing. The
 * helper called is not always named like the method, so check the mapping before changing either
 * side.
 */
package com.bytedance.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.lifeservice.crm.model.PermissionCallback;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.bytedance.lifeservice.crm.utils.dao.BaseDao;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class DefaultPushDepend implements IPushDepend {
    public DefaultPushDepend() {
    }

    @Override
    public void requestPermission(Context context, List<String> permissions, PermissionCallback callback) {
        // The list form maps to the plural requestPermissions helper.
        IPushDepend.PushDependDefaults.requestPermissions(this, context, permissions, callback);
    }

    @Override
    public void checkPermission(Context context, PermissionParam.Permission permission, PermissionCallback callback, boolean isFromOriginFunction, boolean isForce, boolean isFromBackground) {
        // checkPermission goes to requestPermissionWithListener, so it may request the permission
        // and not only check it.
        IPushDepend.PushDependDefaults.requestPermissionWithListener(this, context, permission, callback, isFromOriginFunction, isForce, isFromBackground);
    }

    @Override
    public boolean hasPermission(Context context, PermissionParam.Permission permission) {
        return IPushDepend.PushDependDefaults.hasPermission(this, context, permission);
    }

    @Override
    public void requestPermission(Activity activity, PermissionParam.Permission permission, String from, Function0<Unit> defaultAction, Function0<Unit> forbidAction) {
        // The Activity form with success and forbid blocks goes to requestPermissionWithBlock.
        IPushDepend.PushDependDefaults.requestPermissionWithBlock(this, activity, permission, from, defaultAction, forbidAction);
    }

    @Override
    public boolean isLifePartner() {
        // Answers with isPushEnabled rather than a dedicated partner check.
        return IPushDepend.PushDependDefaults.isPushEnabled(this);
    }

    @Override
    public boolean isInFeedbackActivity() {
        return false;
    }

    @Override
    public void updateRedDot(boolean show) {
    }

    @Override
    public void onEvent(String event, ParamsBuilder params, boolean isReport) {
        IPushDepend.PushDependDefaults.sendEvent(this, event, params, isReport);
    }

    @Override
    public boolean openSchema(Context context, String schema, JSONObject extraInfo, RouterEnterFrom router) {
        return IPushDepend.PushDependDefaults.openSchema(this, context, schema, extraInfo, router);
    }

    @Override
    public <DATA, T extends BaseDao<DATA>> T getDao(Class<T> daoClass) {
        // The DAO type is inferred from daoClass and resolved by the defaults helper.
        return IPushDepend.PushDependDefaults.getDao(this, daoClass);
    }

}
