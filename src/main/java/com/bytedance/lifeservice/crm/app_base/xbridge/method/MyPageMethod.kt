/*
 * Declares the openMyPage bridge call with empty parameter and result models, leaving the
 * behaviour to a concrete subclass and exposing it at PRIVATE access.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class MyPageMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<MyPageMethod.MyPageParams, MyPageMethod.MyPageResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface MyPageParams : XBaseParamModel

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface MyPageResult : XBaseResultModel

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24217")
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = [""]
  )
  private val methodName: String = "openMyPage"

  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  /**
   * name returns methodName, the string that identifies this call to the bridge, and access
   * returns the PRIVATE level stored above.
   */
  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
