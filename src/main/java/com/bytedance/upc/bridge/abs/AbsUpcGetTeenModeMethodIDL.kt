/*
 * Declares the "upc.getTeenMode" bridge method as an abstract base for a subclass to implement.
 * Both Params and Result are empty, so this file needs no @ParamInfo import.
 */
package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsUpcGetTeenModeMethodIDL: XCoreIDLBridgeMethod<AbsUpcGetTeenModeMethodIDL.Params, AbsUpcGetTeenModeMethodIDL.Result>() {
	@ParamModel
	interface Params: XBaseParamModel {
	}

	@ResultModel
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21966")
	}

	/**
	 * The params array holds a single empty name, and the reply field name listed is status.
	 */
	@ParamNames(params = [""], results = ["status"])
	override val name: String = "upc.getTeenMode"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
