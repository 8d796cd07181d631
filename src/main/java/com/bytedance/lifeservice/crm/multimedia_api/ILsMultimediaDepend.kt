/*
 * Contract for permission checks, schema routing, event reporting and DAO lookup that re-declares
 * each CrmPermissionService member with a body forwarding to the parent's default through super.
 * Because every member has a body, an implementer can override only what it needs and inherits the
 * parent behaviour for the rest.
 */
package com.bytedance.lifeservice.crm.multimedia_api

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.content.Context
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.utils.dao.BaseDao
import org.json.JSONObject

interface ILsMultimediaDepend : CrmPermissionService {
    override fun openSchema(
        context: Context,
        schema: String,
        params: JSONObject?,
        enterFrom: RouterEnterFrom?
    ): Boolean {
        return super.openSchema(context, schema, params, enterFrom)
    }

    override fun isLifePartner(): Boolean {
        return super.isLifePartner()
    }

    override fun hasPermission(context: Context, permission: PermissionParam.Permission): Boolean {
        return super.hasPermission(context, permission)
    }

    /**
     * The three flags are forwarded unchanged and in the same order; since all are Boolean,
     * swapping them would still compile.
     */
    override fun checkPermission(
        context: Context,
        permission: PermissionParam.Permission,
        permissionListener: PermissionCallback,
        autoRequest: Boolean,
        showRequestTip: Boolean,
        showPermissionTip: Boolean
    ) {
        super.checkPermission(
            context,
            permission,
            permissionListener,
            autoRequest,
            showRequestTip,
            showPermissionTip
        )
    }

    override fun requestPermission(
        context: Context,
        permissions: List<String>,
        permissionListener: PermissionCallback
    ) {
        super.requestPermission(context, permissions, permissionListener)
    }

    /**
     * Single-permission overload tied to an Activity: successBlock is required while failBlock may
     * be null.
     */
    override fun requestPermission(
        activity: Activity,
        permission: PermissionParam.Permission,
        permissionName: String,
        successBlock: () -> Unit,
        failBlock: (() -> Unit)?
    ) {
        super.requestPermission(activity, permission, permissionName, successBlock, failBlock)
    }

    override fun onEvent(eventName: String, builder: ParamsBuilder, immediately: Boolean) {
        super.onEvent(eventName, builder, immediately)
    }

    /**
     * Returns the parent's possibly null T unchanged, so callers must handle a null result.
     */
    override fun <DATA, T : BaseDao<DATA>> getDao(daoClass: Class<T>): T? {
        return super.getDao(daoClass)
    }

}
