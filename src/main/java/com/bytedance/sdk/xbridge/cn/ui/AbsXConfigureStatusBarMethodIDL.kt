/*
 * Declares the x.configureStatusBar bridge method as an abstract contract with PROTECT access and
 * an empty result model. Its parameters cover the status bar's text style, visibility and
 * background color. Every parameter is marked required = false, so a caller may pass any subset of
 * them, and a concrete subclass applies whatever arrives.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsXConfigureStatusBarMethodIDL:XCoreIDLBridgeMethod<AbsXConfigureStatusBarMethodIDL.ConfigureStatusBarParams, AbsXConfigureStatusBarMethodIDL.ConfigureStatusBarResult>() {
  /**
   * The names listed here run style, visible, backgroundColor, which differs from the getter order
   * in ConfigureStatusBarParams.
   */
  @ParamNames(params = ["style", "visible", "backgroundColor"])
  override val name: String = "x.configureStatusBar"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PROTECT

  @ParamModel
  interface ConfigureStatusBarParams: XBaseParamModel {
    /**
     * backgroundColor is a plain String with no format constraint declared. Only style carries
     * EnumValues, which limits it to dark or light.
     */
    @get:ParamInfo(required = false, name = "backgroundColor", isGetter = true)
    val backgroundColor: String?

    @get:ParamInfo(required = false, hasOptions = true, name = "style", isGetter = true)
    @get:EnumValues(["dark", "light"])
    val style: String?

    @get:ParamInfo(required = false, name = "visible", isGetter = true)
    val visible: Boolean?

    companion object
  }

  @ResultModel
  interface ConfigureStatusBarResult: XBaseResultModel {}

  companion object {
    private val ticketParams: Map<String, Any> = mapOf("IDLVersion"
                to "1000", "UID" to "61b6b82bf5e2ab0030b35296", "TicketID" to "16446")
  }
}
