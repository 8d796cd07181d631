package com.bytedance.lifeservice.crm.app_base.xbridge.method.copy

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Bridge method that copies the "content" string given by the caller; its params take a required
 * "content" and its result declares no fields.
 */
public abstract class CopyMethodBase : com.bytedance.ies.xbridge.bridgeInterfaces.a_2<CopyMethodBase.CopyParams, CopyMethodBase.CopyResult>() {

    /**
     * The array lists the parameter keys this method accepts and must match the keyPath used in
     * CopyParams.
     */
    @com.bytedance.ies.xbridge.annotation.a_2(a = ["content"])
    private val methodName: String = "copy"

    @com.bytedance.ies.xbridge.annotation.b_2
    public interface CopyParams : XBaseParamModel {
        @get:XBridgeParamField(keyPath = "content", isGetter = true, required = true)
        public val content: String
    }

    @com.bytedance.ies.xbridge.annotation.c
    public interface CopyResult : XBaseResultModel

    override fun getName(): String {
        return this.methodName
    }

    /**
     * Private access limits which callers the bridge lets invoke this method.
     */
    override fun getAccess(): IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val metaInfo: Map<String, Any> = mapOf("TicketID" to "24287")
    }
}
