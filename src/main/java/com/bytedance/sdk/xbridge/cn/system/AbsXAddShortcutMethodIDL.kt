/*
 * Declares the abstract bridge method "x.addShortcut". It takes a shortcut id, a name and a launch
 * schema, plus an optional icon and middle page URL, and answers with a single integer code.
 * Subclasses inherit the bridge name and access level, which come from the private fields below.
 * The nested interfaces, marked @ParamModel and @ResultModel, describe the input and output fields
 * to the bridge registry through their @ParamInfo annotations.
 */
package com.bytedance.sdk.xbridge.cn.system

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.IntValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * 该方法用于创建桌面快捷方式，用户可以从桌面直接跳转至您的应用的指定页面
 */
@Suppress("unused")
abstract class AbsXAddShortcutMethodIDL :
    XCoreIDLBridgeMethod<AbsXAddShortcutMethodIDL.AddShortcutParams, AbsXAddShortcutMethodIDL.AddShortcutResult>() {
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() = methodAccess

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21473")
    }

    @ParamNames(params = ["id", "schema", "icon", "name", "middlePageUrl"], results = ["code"])
    private val methodName = "x.addShortcut"
    private val methodAccess = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface AddShortcutParams : XBaseParamModel {
        /**
         * 快捷方式的唯一 ID。可以用于在安装单独的快捷方式之前检查合法性。
         */
        @get:ParamInfo(required = true, name = "id", isGetter = true)
        val id: String

        /**
         * 快捷方式的图标，可设置为对应的图标url或者base64图片数据
         */
        @get:ParamInfo(required = false, name = "icon", isGetter = true)
        val icon: String?

        /**
         * 快捷方式的名称。
         */
        @get:ParamInfo(required = true, name = "name", isGetter = true)
        val name: String

        /**
         * 点击快捷方式要启动加载的页面链接。
         */
        @get:ParamInfo(required = true, name = "schema", isGetter = true)
        val schema: String

        /**
         * 为长链接安装中间页。应该是一个完整的 Web URL。
         */
        @get:ParamInfo(required = false, name = "middlePageUrl", isGetter = true)
        val middlePageUrl: String?
    }

    @ResultModel
    interface AddShortcutResult : XBaseResultModel {
        /**
         *  code 1，成功创建快捷方式；
         *  0，快捷方式已创建；
         * -1，快捷方式创建失败；
         * -2，处理异常；
         */
        @get:IntValues(values = [1, 0, -1, -2])
        @get:ParamInfo(required = true, hasOptions = true, isGetter = true, name = "code")
        @set:IntValues(values = [1, 0, -1, -2])
        @set:ParamInfo(required = true, hasOptions = true, isGetter = false, name = "code")
        var code: Number

        companion object
    }
}
