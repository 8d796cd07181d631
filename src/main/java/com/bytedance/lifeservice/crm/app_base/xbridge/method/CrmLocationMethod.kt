/*
 * Declares the request and response shapes for the getCRMLocation bridge call but does not
 * implement it; a concrete subclass of this abstract XBridgeHost does the work. The framework
 * reads the annotated getters of CrmLocationParams to take force and message from the incoming
 * call. The implementation fills a CrmLocationResult through its annotated setters before the
 * reply goes back. The keyPath strings, not the Kotlin property names, are the wire keys, so
 * cityCode travels as city_code.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeStringEnum
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class CrmLocationMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CrmLocationMethod.CrmLocationParams, CrmLocationMethod.CrmLocationResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface CrmLocationParams : XBaseParamModel {
    /**
     * force is marked required and is a non-null Boolean, unlike message, which may be absent and
     * then reads as null.
     */
    @get:XBridgeParamField(
      keyPath = "force",
      isGetter = true,
      required = true
    )
    public val force: Boolean

    @get:XBridgeParamField(
      keyPath = "message",
      isGetter = true,
      required = false
    )
    public val message: String?
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface CrmLocationResult : XBaseResultModel {
    /**
     * Coordinates are Strings, not numbers, so an implementation formats them before setting them;
     * for example, latitude 31.23 is stored as "31.23".
     */
    @get:XBridgeParamField(
      keyPath = "latitude",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "latitude",
      isGetter = false,
      required = false
    )
    public var latitude: String?

    @get:XBridgeParamField(
      keyPath = "longitude",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "longitude",
      isGetter = false,
      required = false
    )
    public var longitude: String?

    @get:XBridgeParamField(
      keyPath = "city_code",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "city_code",
      isGetter = false,
      required = false
    )
    public var cityCode: String?

    @get:XBridgeParamField(
      keyPath = "city_name",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "city_name",
      isGetter = false,
      required = false
    )
    public var cityName: String?

    @get:XBridgeParamField(
      keyPath = "permission_status",
      isEnum = true,
      isGetter = true,
      required = true
    )
    /**
     * The enum annotation limits permission_status to denied, permitted, restricted or
     * undetermined. It is the only required, non-null result field, unlike the four nullable
     * location strings.
     */
    @get:XBridgeStringEnum(
      option = ["denied","permitted","restricted","undetermined"])
    @set:XBridgeParamField(
      keyPath = "permission_status",
      isEnum = true,
      isGetter = false,
      required = true
    )
    @set:XBridgeStringEnum(
      option = ["denied","permitted","restricted","undetermined"])
    public var permissionStatus: String

    public companion object
  }

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "27808")
  }

  /**
   * These key lists repeat the keyPath values of the two models, so a key added to a model also
   * needs adding here to keep them matching.
   */
  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = ["force", "message"],
    results = ["latitude", "longitude", "city_code", "city_name", "permission_status"]
  )
  /**
   * methodName and methodAccess are private and are read only by the name and access overrides at
   * the end of the class.
   */
  private val methodName: String = "getCRMLocation"

  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
