/*
 * Declares the bridge method contract for showing an action sheet as an abstract XBridgeHost typed
 * by a nested params interface and an empty result interface. The params declare three optional
 * keys, style, visible and backgroundColor, each read by the same key path. A concrete subclass
 * must set name and access.
 */
package com.bytedance.ies.xbridge.ui.idl

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodParams
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class ShowActionSheetMethod : XBridgeHost<ShowActionSheetMethod.ShowActionSheetParams, ShowActionSheetMethod.ShowActionSheetResult>() {
    /**
     * The annotation lists the parameter keys the method accepts, matching the three getters of
     * ShowActionSheetParams.
     */
    @field:XBridgeMethodParams(params = [
        "style",
        "visible",
        "backgroundColor"
    ])
    /**
     * Both properties are lateinit, so reading either before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    public override lateinit var name: String
    public override lateinit var access: IDLXBridgeMethod.Access

    @XBridgeParamModel
    public interface ShowActionSheetParams : XBaseParamModel {
        /**
         * Style is flagged as a string enum limited to "dark" or "light", and required = false
         * lets it be null.
         */
        @get:XBridgeParamField(isEnum = true, isGetter = true, required = false, keyPath = "style")
        @get:XBridgeStringEnum(option = [
            "dark",
            "light"
        ])
        public val style: String?

        @get:XBridgeParamField(isGetter = true, required = false, keyPath = "visible")
        public val visible: Boolean?

        @get:XBridgeParamField(isGetter = true, required = false, keyPath = "backgroundColor")
        public val backgroundColor: String?
        public companion object
    }

    /**
     * The result declares no fields, so a successful call reports nothing beyond the base model.
     */
    @XBridgeResultModel public interface ShowActionSheetResult : XBaseResultModel

    public companion object {
        private val defaultParams: Map<String, Any> = mapOf(
            "IDLVersion" to "1000",
            "UID" to "61b6b82bf5e2ab0030b35296",
            "TicketID" to "16446"
        )
    }
}
