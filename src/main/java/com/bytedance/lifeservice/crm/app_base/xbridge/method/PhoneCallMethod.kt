/*
 * Declares the phoneCall bridge call. Its one required input, phoneNumber, is read from the
 * request's phoneNumber key through an annotated getter. The result model is empty, and a concrete
 * subclass does the work at PRIVATE access.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class PhoneCallMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<PhoneCallMethod.PhoneCallParams, PhoneCallMethod.PhoneCallResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface PhoneCallParams : XBaseParamModel {
    /**
     * phoneNumber is a non-null String with no format check here, so it may hold spaces or dashes
     * exactly as the caller sent them.
     */
    @get:XBridgeParamField(
      keyPath = "phoneNumber",
      isGetter = true,
      required = true
    )
    public val phoneNumber: String
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface PhoneCallResult : XBaseResultModel

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24311")
  }

  /**
   * The params list names only phoneNumber and there is no results list, matching the two models
   * above.
   */
  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = ["phoneNumber"]
  )
  private val methodName: String = "phoneCall"

  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
