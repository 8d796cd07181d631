/*
 * Declares the contract for the bridge method named "x.close" and leaves the actual closing to
 * subclasses. Callers send an animated flag, a single container ID and a list of container IDs.
 * The result model adds no fields to the base result. The keys listed in the ParamNames annotation
 * match the names in the ParamInfo annotations.
 */
package com.bytedance.sdk.xbridge.cn.route.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

public abstract class AbsXCloseMethodIDL : XCoreIDLBridgeMethod<AbsXCloseMethodIDL.CloseParamModel, AbsXCloseMethodIDL.CloseResultModel>() {

    @ParamModel
    interface CloseParamModel : XBaseParamModel {
        /**
         * 关闭时是否有动画，默认为false
         */
        @get:ParamInfo(isGetter = false, name = "animated", defaults = DefaultValue(type = DefaultType.BOOL, boolValue = false), required = true)
        val animated: Boolean

        /**
         * 需要关闭的containerID
         */
        @get:ParamInfo(isGetter = false, name = "containerID", required = true)
        val containerID: String

        /**
         * 需要关闭的多个containerID
         */
        @get:ParamInfo(isGetter = false, name = "containerIDs", type = String::class, required = true)
        val containerIDs: List<String>
    }


    @ResultModel
    interface CloseResultModel : XBaseResultModel

    companion object {
        private val metadata = mapOf(
            "IDLVersion" to "1006",
            "UID" to "6109029437e39f003e7cc362",
            "TicketID" to "16502"
        )
    }

    /**
     * The annotation sits on the backing string, so the keys travel with the method name itself.
     */
    @ParamNames(params = ["containerID", "containerIDs", "animated"], results = [""])
    private val methodName = "x.close"
    /**
     * The name getter exposes the private field, so the exposed name is always "x.close".
     */
    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT
}
