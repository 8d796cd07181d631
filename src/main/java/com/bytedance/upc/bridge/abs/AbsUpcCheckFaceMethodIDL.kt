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
 * Bridge method contract for a face check taking a name and ID card value; the subclass performs
 * the check.
 */
abstract class AbsUpcCheckFaceMethodIDL: XCoreIDLBridgeMethod<AbsUpcCheckFaceMethodIDL.Params, AbsUpcCheckFaceMethodIDL.Result>() {
	@e
	interface Params: XBaseParamModel {
		@d(a = true, b = "idCard", f = true)
		fun getIdCard(): String

		@d(a = true, b = "name", f = true)
		fun getName(): String
	}

	@f
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "24983")
	}

	/**
	 * Results are reported under "errorCode" and "errorMsg", so callers read failure details from
	 * those keys.
	 */
	@c(a = ["name", "idCard"], b = ["errorCode", "errorMsg"])
	override val name: String = "upc.checkFace"

	/**
	 * PRIVATE access limits which callers may invoke this method.
	 */
	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
