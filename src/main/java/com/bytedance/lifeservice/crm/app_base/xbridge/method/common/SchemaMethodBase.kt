/*
 * Declares the openSchema bridge method, with a parameter model for its arguments and an empty
 * result model, and leaves handle() to subclasses. SchemaParams reads a required schema string and
 * an optional overFullScreen flag. The name and access overrides report the method name and
 * PRIVATE access.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.common

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class SchemaMethodBase : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SchemaMethodBase.SchemaParams, SchemaMethodBase.SchemaResult>() {

    /**
     * The listed argument keys match the keyPath values declared in SchemaParams.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["schema", "overFullScreen"])
    private val methodName: String = "openSchema"

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    public interface SchemaParams : XBaseParamModel {
        @get:XBridgeParamField(keyPath = "schema", isGetter = true, required = true)
        public val schema: String

        @get:XBridgeParamField(keyPath = "overFullScreen", isGetter = true, required = false)
        public val overFullScreen: Boolean?
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    public interface SchemaResult : XBaseResultModel

    override val name: String get() {
        return this.methodName
    }

    override val access: IDLXBridgeMethod.Access get() = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val metaInfo: Map<String, Any> = mapOf("TicketID" to "32864")
    }
}
