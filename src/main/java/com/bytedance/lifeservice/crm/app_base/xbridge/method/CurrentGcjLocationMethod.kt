/*
 * Declares the contract for the getCurrentGCJLocation bridge call and leaves the work to a
 * concrete subclass. The three inputs, silent, forceLocate and isLegitimate, are numeric flags
 * read through annotated getters, and only silent is required. The result has a required numeric
 * code plus location fields that appear twice: once at the top level and once inside a nested
 * LocationData object under the data key. The nestedClassType attribute tells the framework to
 * build that nested object as LocationData.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class CurrentGcjLocationMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<CurrentGcjLocationMethod.CurrentGcjLocationParams, CurrentGcjLocationMethod.CurrentGcjLocationResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface CurrentGcjLocationParams : XBaseParamModel {
    /**
     * Flags arrive as Number rather than Boolean, so reading one means converting it; for example,
     * silent.toInt() yields 1 whether the caller sent 1 or 1.0.
     */
    @get:XBridgeParamField(
      keyPath = "silent",
      isGetter = true,
      required = true
    )
    public val silent: Number

    @get:XBridgeParamField(
      keyPath = "forceLocate",
      isGetter = true,
      required = false
    )
    /**
     * forceLocate and isLegitimate are optional and read as null when the caller leaves them out,
     * so code using them has to choose a value for that case.
     */
    public val forceLocate: Number?

    @get:XBridgeParamField(
      keyPath = "isLegitimate",
      isGetter = true,
      required = false
    )
    public val isLegitimate: Number?
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface CurrentGcjLocationResult : XBaseResultModel {
    /**
     * code is the one required result field, and every other result property is nullable with
     * required = false.
     */
    @get:XBridgeParamField(
      keyPath = "code",
      isGetter = true,
      required = true
    )
    @set:XBridgeParamField(
      keyPath = "code",
      isGetter = false,
      required = true
    )
    public var code: Number

    /**
     * nestedClassType makes the data key a nested object shaped by LocationData rather than a flat
     * value. It is optional, so a reply may leave it null.
     */
    @get:XBridgeParamField(
      keyPath = "data",
      isGetter = true,
      nestedClassType = LocationData::class,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "data",
      isGetter = false,
      nestedClassType = LocationData::class,
      required = false
    )
    public var `data`: LocationData?

    @get:XBridgeParamField(
      keyPath = "latitude",
      isGetter = true,
      required = false
    )
    /**
     * The top-level latitude through real_city_name fields use the same keys as LocationData, but
     * they are separate properties with their own annotations.
     */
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
      keyPath = "is_pop_select",
      isGetter = true,
      required = false
    )
    /**
     * is_pop_select is a Number, unlike the String fields around it.
     */
    @set:XBridgeParamField(
      keyPath = "is_pop_select",
      isGetter = false,
      required = false
    )
    public var isPopSelect: Number?

    @get:XBridgeParamField(
      keyPath = "real_city_name",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "real_city_name",
      isGetter = false,
      required = false
    )
    public var realCityName: String?
  }

  /**
   * Extends XBaseModel and carries no param-model or result-model annotation; in this class it is
   * reached only through the data field's nestedClassType.
   */
  public interface LocationData : XBaseModel {
    /**
     * Each property has both get and set annotations, so the same keyPath can be written when
     * building the object and read back when encoding it.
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
      keyPath = "is_pop_select",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "is_pop_select",
      isGetter = false,
      required = false
    )
    public var isPopSelect: Number?

    @get:XBridgeParamField(
      keyPath = "real_city_name",
      isGetter = true,
      required = false
    )
    @set:XBridgeParamField(
      keyPath = "real_city_name",
      isGetter = false,
      required = false
    )
    public var realCityName: String?
  }

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "24279")
  }

  /**
   * results lists code and data followed by the six flat location keys, in the same order as the
   * properties of CurrentGcjLocationResult.
   */
  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = ["silent", "forceLocate", "isLegitimate"],
    results = ["code", "data", "latitude", "longitude", "city_code", "city_name", "is_pop_select", "real_city_name"]
  )
  /**
   * The wire name puts GCJ in upper case, so callers must spell it exactly as
   * getCurrentGCJLocation.
   */
  private val methodName: String = "getCurrentGCJLocation"

  /**
   * PRIVATE access level, reported through the access override below.
   */
  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
