/*
 * Declares the "upc.delete" bridge method as an abstract base for a subclass to implement. It
 * takes one required numeric type and declares an empty Result.
 */
package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class AbsUpcDeleteMethodIDL: XCoreIDLBridgeMethod<AbsUpcDeleteMethodIDL.Params, AbsUpcDeleteMethodIDL.Result>() {
	@ParamModel
	interface Params: XBaseParamModel {
		/**
		 * The type here is a Number, not a String as in the privacy-status method, so a handler
		 * must convert it, for example with toInt(); a value sent as 2.0 and one sent as 2 both
		 * give 2.
		 */
		@ParamInfo(required = true, name = "type", isGetter = true)
		fun getType(): Number
	}

	@ResultModel
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21577")
	}

	/**
	 * No results array is given, only the single parameter name.
	 */
	@ParamNames(params = ["type"])
	override val name: String = "upc.delete"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
