package com.bytedance.upc.bridge.abs

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.f
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Bridge method contract for deletion selected by a numeric type; the subclass decides what each
 * type removes.
 */
abstract class AbsUpcDeleteMethodIDL: XCoreIDLBridgeMethod<AbsUpcDeleteMethodIDL.Params, AbsUpcDeleteMethodIDL.Result>() {
	@e
	interface Params: XBaseParamModel {
		/**
		 * Number rather than Int, so whatever numeric form arrives is accepted and the handler
		 * converts it.
		 */
		@d(a = true, b = "type", f = true)
		fun getType(): Number
	}

	@f
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21577")
	}

	/**
	 * No output keys are declared, so callers get no named result fields.
	 */
	@c(a = ["type"])
	override val name: String = "upc.delete"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
