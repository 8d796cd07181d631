/*
 * Declares the contract of a private bridge method named "bullet.debugCollection" and leaves the
 * handler to subclasses. Callers pass a required "function" string limited to eight named
 * operations and an optional free-form "extraParam" map. The result model carries a single untyped
 * "data" value, which the handler sets.
 */
package com.bytedance.stark.plugin.bullet.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsBulletDebugCollectionMethodIDL : XCoreIDLBridgeMethod<AbsBulletDebugCollectionMethodIDL.BulletDebugCollectionParamModel, AbsBulletDebugCollectionMethodIDL.BulletDebugCollectionResultModel>() {

  companion object {
    val extensionMetaInfo: Map<String, Any> = mapOf<String, Any>("TicketID" to "37924")
  }

  /**
   * Lists the parameter and result keys in order. They match the names given in each ParamInfo
   * below.
   */
  @ParamNames(params = ["function", "extraParam"], results = ["data"]) override val name: String = "bullet.debugCollection"

  override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

  @ParamModel interface BulletDebugCollectionParamModel : XBaseParamModel {

    /**
     * Required; hasOptions ties it to the EnumValues list, so only those eight strings are valid
     * operation names.
     */
    @get:EnumValues(values = ["getGlobalProps", "clearGeckoCache", "getGeckoID", "setRLDisable", "getJsbLog", "getRLLog", "getPreference", "setPreference"]) @get:ParamInfo(required = true, name = "function", hasOptions = true, isGetter = true) val function: String

    /**
     * Optional, so it may be null; its expected contents depend on the chosen function.
     */
    @get:ParamInfo(required = false, name = "extraParam", isGetter = true) val extraParam: Map<String, Any>?

    companion object {
      // Each constant equals one EnumValues string. The upper-case constant names still hold
      // lower-case values, for example GetJsbLog is "getJsbLog".
      const val clearGeckoCache: String = "clearGeckoCache"

      const val getGeckoID: String = "getGeckoID"

      const val setRLDisable: String = "setRLDisable"

      const val GetJsbLog: String = "getJsbLog"

      const val GetRLLog: String = "getRLLog"

      const val getGlobalProps: String = "getGlobalProps"

      const val GetPreference: String = "getPreference"

      const val SetPreference: String = "setPreference"
    }
  }

  @ResultModel interface BulletDebugCollectionResultModel : XBaseResultModel {

    /**
     * Annotated on both getter and setter because the handler writes it. Its type is Any, so each
     * function may return a different shape.
     */
    @get:ParamInfo(required = false, name = "data", isGetter = true) @set:ParamInfo(required = false, name = "data", isGetter = false) var data: Any?
  }
}
