package com.bytedance.lifeservice.crm.model

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.utils.dao.BaseDao
import org.json.JSONObject

/**
 * Implementations report results through callbacks or PermissionCallback; the defaults never
 * invoke them.
 */
interface CrmPermissionService {

    /**
     * 跳转打开scheme页面
     * context: 上下文
     * schema: scheme地址
     * paramJsonObject: 跳转时候的参数
     */
    fun openSchema(context: Context = AppContextManager.getApplicationContext(), schema: String, paramJsonObject: JSONObject? = null,routerEnterFrom: RouterEnterFrom? = null): Boolean = false

    fun onEvent(eventName: String, builder: ParamsBuilder, isCrmEvent: Boolean = true) {}

    /**
     * The default returns null, so callers must handle a missing DAO.
     */
    fun <DATA, T : BaseDao<DATA>> getDao(daoClass: Class<T>): T? = null

    /**
     * 本地是否有对应权限权限
     * context: 上下文
     * permission: 权限
     */
    fun hasPermission(context: Context, permission: PermissionParam.Permission): Boolean = false

    /**
     * 申请权限
     * context: 上下文
     * permission: Permission枚举对象
     * permissionListener: 权限回调
     */
    fun checkPermission(context: Context, permission: PermissionParam.Permission, permissionListener: PermissionCallback,isCrmPermission: Boolean=false,camera: Boolean = false, album: Boolean = false) {}

    /**
     * 申请权限
     * activity: 当前container
     * permission: 权限
     * permissionName: 权限名
     * successBlock: 权限通过的回调
     * failBlock: 权限不通过的回调
     */
    fun requestPermission(activity: Activity, permission: PermissionParam.Permission, permissionName: String, successBlock: () -> Unit, failBlock: (() -> Unit)?) {}

    /**
     * 申请权限
     * context: 上下文
     * permissions: 权限列表
     * permissionListener: 权限回调
     */
    fun requestPermission(context: Context, permissions: List<String>, permissionListener: PermissionCallback) {}

    /**
     * @return 是否是生活服务商
     */
    fun isLifePartner(): Boolean = false
}
