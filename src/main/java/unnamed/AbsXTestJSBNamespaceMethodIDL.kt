/*
 * Declares an abstract bridge method tied to a parameter model and a result model. Neither model
 * adds any fields, so a concrete subclass only has to supply the handling logic. The name string
 * identifies the method to callers, and the access level is fixed here for every subclass.
 */
package unnamed

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXTestJSBNamespaceMethodIDL : XCoreIDLBridgeMethod<AbsXTestJSBNamespaceMethodIDL.AbsXTestJSBNamespaceMethodParams,AbsXTestJSBNamespaceMethodIDL.AbsXTestJSBNamespaceMethodResult>(){

    /**
     * The annotation lists a single empty parameter name, which matches the params interface
     * declaring no properties.
     */
    @ParamNames(params = [""])
    override val name: String = "x.testJSBNamespace"

    /**
     * Subclasses inherit this access level unless they override the property.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.SECURE

    /**
     * Declares no members, so the typed parameters expose only what XBaseParamModel provides.
     */
    @ParamModel
    interface AbsXTestJSBNamespaceMethodParams: XBaseParamModel

    /**
     * Declares no members either, so a result carries only what XBaseResultModel defines.
     */
    @ResultModel
    interface AbsXTestJSBNamespaceMethodResult: XBaseResultModel

    companion object {
        private val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "36385"
        )
    }
}
