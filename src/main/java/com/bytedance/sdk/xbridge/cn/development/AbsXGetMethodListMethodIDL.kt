/*
 * Declares the contract of the bridge method "x.getMethodList": an empty parameter model and a
 * result model with one required field. That field is a map from string keys to
 * DevelopmentEnvironment values. Concrete subclasses such as XGetMethodListMethod supply handle()
 * and fill this result.
 */
package com.bytedance.sdk.xbridge.cn.development

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXGetMethodListMethodIDL : XCoreIDLBridgeMethod<
        AbsXGetMethodListMethodIDL.XGetMethodListMethodParamModel,
        AbsXGetMethodListMethodIDL.XGetMethodListMethodResultModel>() {

    /**
     * ParamNames lists only result keys, because the parameter model declares no fields.
     */
    @field:ParamNames(results = ["methodList"])
    override val name: String = "x.getMethodList"

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

    @ParamModel
    interface XGetMethodListMethodParamModel: XBaseParamModel {

    }

    @ResultModel
    interface XGetMethodListMethodResultModel: XBaseResultModel {

        /**
         * The getter and setter carry separate ParamInfo annotations that differ only in isGetter,
         * so both accessors map to the same "methodList" key with DevelopmentEnvironment as the
         * value type.
         */
        @get:ParamInfo(name = "methodList", required = true, type = DevelopmentEnvironment::class, isGetter = true)
        @set:ParamInfo(name = "methodList", required = true, type = DevelopmentEnvironment::class, isGetter = false)
        var methodList: Map<String, DevelopmentEnvironment>?
    }

    companion object {
        private val defaultValues: Map<String, Any> = mapOf("IDLVersion" to "1000","UID" to "61c2c23396e215004a3477e8","TicketID" to "16602")
    }
}
