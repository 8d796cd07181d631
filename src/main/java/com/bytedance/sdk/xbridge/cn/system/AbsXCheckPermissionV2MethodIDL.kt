/*
 * Declares the abstract bridge method "x.checkPermissionV2", which asks about one system
 * permission and returns its grant status as one of four strings. The input names the permission
 * from a fixed list of eleven values and may add an access level. The output has a single status
 * field. Unlike the shortcut and screen-capture methods in this package, its access level is
 * PRIVATE.
 */
package com.bytedance.sdk.xbridge.cn.system

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * 该方法用于获取应用权限信息
 */
abstract class AbsXCheckPermissionV2MethodIDL :
    XCoreIDLBridgeMethod<AbsXCheckPermissionV2MethodIDL.CheckPermissionV2Params,
            AbsXCheckPermissionV2MethodIDL.CheckPermissionV2Result>() {
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() = methodAccess

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "34690")
    }

    @ParamNames(params = ["permission", "accessLevel"], results = ["status"])
    private val methodName = "x.checkPermissionV2"
    private val methodAccess = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface CheckPermissionV2Params : XBaseParamModel {
        /**
         * 系统权限
         * enum
         * calendar: 访问系统日历权限
         * camera: 访问系统相机权限
         * write_calendar: 写系统日历权限
         * read_calendar: 读系统日历权限
         * vibrate: 系统震动权限
         * notification: 系统通知权限
         * photoAlbum: 访问系统相册权限
         * location: 地理位置权限
         * fine_location: 精准定位权限
         * microphone: 访问麦克风权限
         * contacts: 通讯录权限
         */
        @get:EnumValues(values = [
                "calendar",
                "camera",
                "contacts",
                "fine_location",
                "location",
                "microphone",
                "notification",
                "photoAlbum",
                "read_calendar",
                "vibrate",
                "write_calendar"
            ])
        @get:ParamInfo(name = "permission", hasOptions = true, required = true, isGetter = true)
        val permission: String

        /**
         * 访问权限级别（只对photoAlbum生效，以readWrite优先）
         * enum
         * readWrite：读写（读取外部存储空间和相册读写）
         * readOnly：只读（读取外部存储空间和相册）
         * writeOnly：只写（仅支持访问外部存储空间）
         */
        @get:EnumValues(values = [
                "readOnly",
                "readWrite",
                "writeOnly"
            ])
        /**
         * The field is optional, so accessLevel may be null. When it is given, it is declared as
         * limited to readOnly, readWrite or writeOnly.
         */
        @get:ParamInfo(name = "accessLevel", hasOptions = true, required = false, isGetter = true)
        val accessLevel: String?

        companion object
    }

    @ResultModel
    interface CheckPermissionV2Result : XBaseResultModel {
        /**
         * 权限授权状态
         * enum
         * permitted: 已授权
         * denied: 用户已拒绝
         * restricted: 未授权，且用户无法更新该授权状态
         * undetermined: 未授权
         */

        @get:EnumValues(values = [
                "denied",
                "permitted",
                "restricted",
                "undetermined"
            ])
        /**
         * The getter and setter repeat the same four-value list, so a status written by an
         * implementation and the status read back are declared with the same allowed values.
         */
        @get:ParamInfo(name = "status", hasOptions = true, required = true, isGetter = true)
        @set:EnumValues(values = [
            "denied",
            "permitted",
            "restricted",
            "undetermined"
        ])
        @set:ParamInfo(name = "status", hasOptions = true, required = true, isGetter = false)
        var status: String

        companion object
    }
}
