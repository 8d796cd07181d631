/*
 * Serves the CrmPermissionService contract for the app by forwarding each call to one app-level
 * helper. Schema opening goes to LsSchemaRouter, event logging to AppLogEvent, permission checks
 * and requests to PermissionManager2, the login-type check to the IAccountService found through
 * ServiceManager, and DAO lookup to DaoRegistry. Every override first passes its arguments to
 * PatchProxy.proxy with its own index. When the result reports isSupported, the method returns
 * that result, or simply returns, instead of delegating. The class is open, so subclasses may
 * replace any of these bridges.
 */
package com.bytedance.lifeservice.crm.app_base.depend

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.content.Context
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.app_shell.ability.router.LsSchemaRouter
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.dao.DaoRegistry
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.utils.dao.BaseDao
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

/**
 * app 维度的跨业务依赖
 */
open class AppDependencyImpl : CrmPermissionService {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    // S1. 外放 SchemaRouter
    override fun openSchema(
        context: Context,
        schema: String,
        jsonObject: JSONObject?,
        from: RouterEnterFrom?
    ): Boolean {
        // Boolean results from the proxy are cast directly, so a patch for this index must supply
        // a Boolean or the cast throws ClassCastException.
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(context, schema, jsonObject, from),
            this,
            changeQuickRedirect,
            false,
            784
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return LsSchemaRouter.openSchemaInternal(context, schema, jsonObject, from)
    }

    // S2. AppLogEvent Builder
    override fun onEvent(
        eventName: String,
        builder: ParamsBuilder,
        openSendToXG: Boolean
    ) {
        // Boolean arguments are handed to the proxy as a Byte, 1 for true and 0 for false; for
        // example, openSendToXG=true becomes 1.
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(
                eventName,
                builder,
                (if (openSendToXG) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 777
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // A fresh EventFactory builder is made on each call, and the event goes out with the
        // params from builder and the openSendToXG flag.
        AppLogEvent.EventFactory().newBuilder(eventName)
            .setParams(builder).send(openSendToXG)
    }

    // S3. RequestPermission
    override fun checkPermission(
        context: Context,
        permission: PermissionParam.Permission,
        permissionListener: PermissionCallback,
        customDialog: Boolean,
        withRationale: Boolean,
        withGratified: Boolean
    ) {
        // The three dialog flags are boxed as Bytes in parameter order, so customDialog=true,
        // withRationale=false, withGratified=true gives 1, 0, 1.
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                permission,
                permissionListener,
                (if (customDialog) 1 else 0).toByte(),
                (if (withRationale) 1 else 0).toByte(),
                (if (withGratified) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 781
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Arguments pass through unchanged. The method returns Unit, so the caller learns the
        // outcome only through permissionListener.
        PermissionManager2.checkAndRequest(
            context,
            permission,
            permissionListener,
            customDialog,
            withRationale,
            withGratified
        )
    }

    override fun hasPermission(
        context: Context,
        permission: PermissionParam.Permission
    ): Boolean {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(context, permission),
            this,
            changeQuickRedirect,
            false,
            782
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return PermissionManager2.hasPermission(
            context,
            permission
        )
    }

    /**
     * Takes raw permission strings rather than a PermissionParam.Permission and hands them to
     * PermissionManager2.requestPermissions with the callback.
     */
    override fun requestPermission(
        context: Context,
        permissions: List<String>,
        permissionListener: PermissionCallback
    ) {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(context, permissions, permissionListener),
            this,
            changeQuickRedirect,
            false,
            779
        )
        if (patchProxyResult.isSupported) {
            return
        }
        PermissionManager2.requestPermissions(
            context,
            permissions,
            permissionListener
        )
    }

    /**
     * This overload needs an Activity instead of a Context. successBlock and the optional refuse
     * lambda are passed on as given, so a null refuse leaves refusal handling to
     * PermissionManager2.
     */
    override fun requestPermission(
        activity: Activity,
        permission: PermissionParam.Permission,
        permissionName: String,
        successBlock: () -> Unit,
        refuse: (() -> Unit)?
    ) {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(activity, permission, permissionName, successBlock, refuse),
            this,
            changeQuickRedirect,
            false,
            778
        )
        if (patchProxyResult.isSupported) {
            return
        }
        PermissionManager2.requestPermissionWithCallbacks(
            activity,
            permission,
            permissionName,
            successBlock,
            refuse
        )
    }

    override fun isLifePartner(): Boolean {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOfNulls(0), this, changeQuickRedirect, false, 783
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // The service lookup may give null, and lastLoginInfo or its type may be null too; any
        // null along the chain yields false.
        val account =
            ServiceManager.get()
                .getService(IAccountService::class.java)
        return account?.lastLoginInfo?.type?.equals(LoginType.LIFE_PARTNER) ?: false
    }

    /**
     * The patch result is cast to T? unchecked, because T is erased at runtime. Otherwise the
     * lookup is left wholly to DaoRegistry.INSTANCE with the given daoClass.
     */
    override fun <DATA, T : BaseDao<DATA>> getDao(daoClass: Class<T>): T? {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any?>(daoClass), this, changeQuickRedirect, false, 780
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as T?
        }
        return DaoRegistry.INSTANCE.getDao(daoClass)
    }
}
