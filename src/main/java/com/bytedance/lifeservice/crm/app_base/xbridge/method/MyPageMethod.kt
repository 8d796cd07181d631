package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Opens "openMyPage" with no parameters and no result fields.
 */
public abstract class MyPageMethod : com.bytedance.ies.xbridge.bridgeInterfaces.a_2<MyPageMethod.MyPageParams, MyPageMethod.MyPageResult>() {
  @com.bytedance.ies.xbridge.annotation.b_2
  public interface MyPageParams : XBaseParamModel

  @com.bytedance.ies.xbridge.annotation.c
  public interface MyPageResult : XBaseResultModel

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24217")
  }

  /**
   * A single empty string marks the empty parameter list.
   */
  @field:com.bytedance.ies.xbridge.annotation.a_2(
    a = [""]
  )
  private val methodName: String = "openMyPage"

  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  override fun getName(): String = methodName

  override fun getAccess(): IDLXBridgeMethod.Access = methodAccess
}
