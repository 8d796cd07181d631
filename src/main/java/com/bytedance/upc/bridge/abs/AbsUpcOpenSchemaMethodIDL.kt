package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel

/**
 * Bridge method contract for opening a URL; the result type is Nothing?, so no result model is
 * returned.
 */
abstract class AbsUpcOpenSchemaMethodIDL: XCoreIDLBridgeMethod<AbsUpcOpenSchemaMethodIDL.Params, Nothing?>() {
	@e
	interface Params: XBaseParamModel {
		@d(a = true, b = "url", f = true)
		fun getUrl(): String
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21579")
	}

	/**
	 * Only "url" is declared as input, and no output keys are listed.
	 */
	@c(a = ["url"])
	override val name: String = "upc.openSchema"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
