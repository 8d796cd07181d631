/*
 * Declares the "upc.changePrivacyStatus" bridge method as an abstract base that a subclass must
 * implement. A call carries a boolean status and a string type, and the reply can carry a status
 * back. The name and access properties are what the bridge registry reads to expose it.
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

abstract class AbsUpcChangePrivacyStatusMethodIDL: XCoreIDLBridgeMethod<AbsUpcChangePrivacyStatusMethodIDL.Params, AbsUpcChangePrivacyStatusMethodIDL.Result>() {
	@ParamModel
	interface Params: XBaseParamModel {
		/**
		 * Both inputs are required, so a handler can read status and type without checking for
		 * absence.
		 */
		@ParamInfo(required = true, name = "status", isGetter = true)
		fun getStatus(): Boolean

		@ParamInfo(required = true, name = "type", isGetter = true)
		fun getType(): String
	}

	@ResultModel
	interface Result : XBaseResultModel {
		/**
		 * Unlike the inputs, the reply status is optional and nullable, and it carries annotations
		 * on both accessors: isGetter = false marks the setter used to fill the reply. Leaving it
		 * null means no status is reported.
		 */
		@get:ParamInfo(required = false, name = "status", isGetter = true)
		@set:ParamInfo(required = false, name = "status", isGetter = false)
		var status: Boolean?
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21575")
	}

	/**
	 * The names are listed here in the order type, status, which differs from the order of the
	 * getters in Params.
	 */
	@ParamNames(params = ["type", "status"], results = ["status"])
	override val name: String = "upc.changePrivacyStatus"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
