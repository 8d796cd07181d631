/*
 * Declares the parameter and result contract of the protected bridge method "x.open", and is
 * abstract so that a subclass extends it. The name and access overrides return private fields
 * fixed in this class. OpenParams declares annotated getters: a required schema string, three
 * boolean options defaulting to false, a replaceType restricted to three string values, and an
 * optional extra map. OpenResult adds no fields.
 */
package com.bytedance.sdk.xbridge.cn.route

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXOpenMethodIDL : XCoreIDLBridgeMethod<AbsXOpenMethodIDL.OpenParams,AbsXOpenMethodIDL.OpenResult>() {

    companion object {
        private val versionInfo: Map<String, Any> = mapOf(
            "IDLVersion" to "1012",
            "UID" to "61433f75cd5b1d003b49e913",
            "TicketID" to "15948"
        )
    }


    /**
     * Lists, in declaration order, the five scalar parameter names of OpenParams.
     */
    @field:ParamNames(params = ["schema", "replace", "firstClose", "useSysBrowser", "replaceType"])
    private val methodName = "x.open"

    /**
     * The name and access getters below return these two fields.
     */
    private val methodAccess = IDLXBridgeMethod.Access.PROTECT

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = methodAccess

    @ParamModel
    interface OpenParams : XBaseParamModel {
        /**
         * Only schema is marked required.
         */
        @get:ParamInfo(required = true, name = "schema")
        val schema: String

        /**
         * When the caller omits this flag, the DefaultValue annotation supplies false; the next
         * two flags follow the same rule.
         */
        @get:ParamInfo(required = false, name = "replace", defaults = DefaultValue(type = DefaultType.BOOL, boolValue = false))
        val replace: Boolean

        @get:ParamInfo(required = false, name = "firstClose", defaults = DefaultValue(type = DefaultType.BOOL, boolValue = false))
        val firstClose: Boolean

        @get:ParamInfo(required = false, name = "useSysBrowser", defaults = DefaultValue(type = DefaultType.BOOL, boolValue = false))
        val useSysBrowser: Boolean

        /**
         * Only these three strings are accepted; an absent value becomes
         * onlyCloseAfterOpenSucceed.
         */
        @get:EnumValues(values = ["alwaysCloseAfterOpen", "alwaysCloseBeforeOpen", "onlyCloseAfterOpenSucceed"])
        @get:ParamInfo(required = false, name = "replaceType", hasOptions = true, defaults = DefaultValue(type = DefaultType.STRING, stringValue = "onlyCloseAfterOpenSucceed"))
        val replaceType: String

        /**
         * Declares no default and is nullable, so it can be null when not supplied.
         */
        @get:ParamInfo(required = false, name = "extra")
        val extra: Map<String, Any>?

        companion object
    }

    /**
     * Declares no result fields beyond those of XBaseResultModel.
     */
    @ResultModel
    interface OpenResult : XBaseResultModel {

    }


}
