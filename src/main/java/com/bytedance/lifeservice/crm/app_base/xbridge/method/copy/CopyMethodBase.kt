/*
 * Declares the copy bridge method: CopyParams reads a required content string and CopyResult is an
 * empty result model. Overrides give the method name and PRIVATE access, and handle() is left to
 * subclasses such as CopyMethod.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.copy

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class CopyMethodBase : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CopyMethodBase.CopyParams, CopyMethodBase.CopyResult>() {

    /**
     * content is the only argument key listed, matching the keyPath in CopyParams.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["content"])
    private val methodName: String = "copy"

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    public interface CopyParams : XBaseParamModel {
        @get:XBridgeParamField(keyPath = "content", isGetter = true, required = true)
        public val content: String
    }

    /**
     * Declares no fields, so CopyMethod replies with its own CopyResultImpl, which builds the
     * output map and JSON itself.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    public interface CopyResult : XBaseResultModel

    override val name: String get() {
        return this.methodName
    }

    override val access: IDLXBridgeMethod.Access get() = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val metaInfo: Map<String, Any> = mapOf("TicketID" to "24287")
    }
}
