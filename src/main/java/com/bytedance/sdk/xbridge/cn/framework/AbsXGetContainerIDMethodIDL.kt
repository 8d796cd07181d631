/*
 * Declares the contract of the public bridge method "x.getContainerID". It takes no parameters and
 * returns a single required string, containerID. An implementing subclass supplies handle() and
 * sets that field.
 */
package com.bytedance.sdk.xbridge.cn.framework

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXGetContainerIDMethodIDL : XCoreIDLBridgeMethod<
        AbsXGetContainerIDMethodIDL.XGetContainerIDMethodParamModel,
        AbsXGetContainerIDMethodIDL.XGetContainerIDMethodResultModel>() {

    @field:ParamNames(results = ["containerID"])
    override val name: String = "x.getContainerID"

    /**
     * PUBLIC access, unlike the PROTECT and PRIVATE levels of the other methods declared alongside
     * it.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

    @ParamModel
    interface XGetContainerIDMethodParamModel: XBaseParamModel {

    }

    @ResultModel
    interface XGetContainerIDMethodResultModel: XBaseResultModel {

        /**
         * Unlike the other result fields here, containerID is a non-null String, so in Kotlin it
         * has no null state for an unset value.
         */
        @get:ParamInfo(name = "containerID", required = true, isGetter = true)
        @set:ParamInfo(name = "containerID", required = true, isGetter = false)
        var containerID: String
    }

    companion object {
        private val defaultValues: Map<String, Any> = mapOf("IDLVersion" to "1000","UID" to "61c19803bba65f0063ad9701","TicketID" to "16580")
    }
}
