/*
 * Declares the bridge method registered as "annie.redirectTo", with private access, one required
 * string parameter url and an empty result model. Subclasses supply handle. The name and access
 * getters return private backing fields.
 */
package com.bytedance.annie.pro.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsAnnieNavigateToMethodIDL :
    XCoreIDLBridgeMethod<AbsAnnieNavigateToMethodIDL.Params, AbsAnnieNavigateToMethodIDL.Result2>() {
    override val name: String get() = methodName

    @ParamNames(params = ["url"])
    private val methodName = "annie.redirectTo"
    override val access: IDLXBridgeMethod.Access get() = methodAccess

    private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    @ParamModel
    interface Params : XBaseParamModel {
        /**
         * The getter and setter both map this property to the "url" key, so the parameter model is
         * read and written under one name.
         */
        @get:ParamInfo(required = true, name = "url", isGetter = true)
        @set:ParamInfo(required = true, name = "url", isGetter = false)
        var url: String
    }

    companion object {
        private val metaInfo: Map<String, Any> = mapOf("TicketID" to "29548")
    }

    /**
     * @See annie.redirectTo
     */
    @ResultModel
    interface Result2 : XBaseResultModel {
    }
}
