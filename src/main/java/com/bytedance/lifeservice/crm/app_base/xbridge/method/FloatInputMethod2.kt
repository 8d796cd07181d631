/*
 * Describes the inputs of the openFloatInput bridge call for a concrete subclass to implement.
 * Every parameter is optional. Text styling comes as a nested TextStyle object, while the
 * placeholder, length and height limits, initial text and send button settings are flat strings or
 * numbers. FloatInputResult declares no fields of its own, and the key list on methodName names
 * the same seven parameters.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class FloatInputMethod2 : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<FloatInputMethod2.FloatInputParams, FloatInputMethod2.FloatInputResult>() {
  @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
  public interface FloatInputParams : XBaseParamModel {
    /**
     * nestedClassType tells the framework to read textStyle as a TextStyle object. When the caller
     * omits it the property is null, so each style value needs a fallback.
     */
    @get:XBridgeParamField(
      keyPath = "textStyle",
      isGetter = true,
      nestedClassType = TextStyle::class,
      required = false
    )
    public val textStyle: TextStyle?

    @get:XBridgeParamField(
      keyPath = "placeholder",
      isGetter = true,
      required = false
    )
    public val placeholder: String?

    @get:XBridgeParamField(
      keyPath = "maxLength",
      isGetter = true,
      required = false
    )
    /**
     * maxLength and maxInputHeight are Number, so a caller's 200 may arrive as an Int or a Double;
     * toInt() gives 200 either way.
     */
    public val maxLength: Number?

    @get:XBridgeParamField(
      keyPath = "maxInputHeight",
      isGetter = true,
      required = false
    )
    public val maxInputHeight: Number?

    @get:XBridgeParamField(
      keyPath = "defaultValue",
      isGetter = true,
      required = false
    )
    public val defaultValue: String?

    @get:XBridgeParamField(
      keyPath = "sendButtonText",
      isGetter = true,
      required = false
    )
    public val sendButtonText: String?

    @get:XBridgeParamField(
      keyPath = "sendButtonColor",
      isGetter = true,
      required = false
    )
    /**
     * sendButtonColor is a free-form String, and nothing here checks its format.
     */
    public val sendButtonColor: String?
  }

  @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
  public interface FloatInputResult : XBaseResultModel

  /**
   * TextStyle has only getters, so it is read from the request and never written.
   */
  public interface TextStyle : XBaseModel {
    @get:XBridgeParamField(
      keyPath = "fontSize",
      isGetter = true,
      required = false
    )
    public val fontSize: Number?

    @get:XBridgeParamField(
      keyPath = "lineHeight",
      isGetter = true,
      required = false
    )
    public val lineHeight: Number?

    @get:XBridgeParamField(
      keyPath = "color",
      isGetter = true,
      required = false
    )
    public val color: String?
  }

  public companion object {
    private val ticketIds: Map<String, Any> = mapOf("TicketID" to "19945")
  }

  /**
   * These param keys must match the keyPath strings above letter for letter, including case, as in
   * maxInputHeight.
   */
  @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
    params = ["textStyle", "defaultValue", "maxLength", "maxInputHeight", "placeholder", "sendButtonText", "sendButtonColor"],
    results = ["inputID"]
  )
  private val methodName: String = "openFloatInput"

  /**
   * PUBLIC access level, reported through the access override below.
   */
  private val methodAccess: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

  override val name: String get() = methodName

  override val access: IDLXBridgeMethod.Access get() = methodAccess
}
