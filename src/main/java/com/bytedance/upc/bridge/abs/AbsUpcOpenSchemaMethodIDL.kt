/*
 * Declares the "upc.openSchema" bridge method as an abstract base that takes one required url
 * string. There is no Result model: the result type argument is Nothing?, whose only value is
 * null.
 */
package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel

abstract class AbsUpcOpenSchemaMethodIDL: XCoreIDLBridgeMethod<AbsUpcOpenSchemaMethodIDL.Params, Nothing?>() {
	@ParamModel
	interface Params: XBaseParamModel {
		/**
		 * The url is required and typed as a plain String; nothing here checks its format.
		 */
		@ParamInfo(required = true, name = "url", isGetter = true)
		fun getUrl(): String
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21579")
	}

	/**
	 * With no result model, the annotation lists only the url parameter name.
	 */
	@ParamNames(params = ["url"])
	override val name: String = "upc.openSchema"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
