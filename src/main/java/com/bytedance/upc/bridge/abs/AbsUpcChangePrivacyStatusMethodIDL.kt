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
 * Bridge method contract for changing a privacy status; subclasses implement the handler against
 * these params.
 */
abstract class AbsUpcChangePrivacyStatusMethodIDL: XCoreIDLBridgeMethod<AbsUpcChangePrivacyStatusMethodIDL.Params, AbsUpcChangePrivacyStatusMethodIDL.Result>() {
	@e
	interface Params: XBaseParamModel {
		/**
		 * Status and type are both declared with the same annotation flags, so each is read by its
		 * key from the incoming params.
		 */
		@d(a = true, b = "status", f = true)
		fun getStatus(): Boolean

		@d(a = true, b = "type", f = true)
		fun getType(): String
	}

	@f
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21575")
	}

	/**
	 * The input key list names "type" and "status", matching the two getters; a renamed getter key
	 * must be renamed here too.
	 */
	@c(a = ["type", "status"], b = ["status"])
	override val name: String = "upc.changePrivacyStatus"

	/**
	 * PRIVATE access limits which callers may invoke this method.
	 */
	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
