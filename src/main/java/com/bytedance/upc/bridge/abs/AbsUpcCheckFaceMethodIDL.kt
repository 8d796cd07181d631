/*
 * Declares the "upc.checkFace" bridge method as an abstract base for a subclass to implement. It
 * takes two required strings, idCard and name, through Params, and its Result interface declares
 * no properties of its own.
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

abstract class AbsUpcCheckFaceMethodIDL: XCoreIDLBridgeMethod<AbsUpcCheckFaceMethodIDL.Params, AbsUpcCheckFaceMethodIDL.Result>() {
	@ParamModel
	interface Params: XBaseParamModel {
		/**
		 * Both idCard and name are required plain strings; no format or length rule is declared on
		 * them here.
		 */
		@ParamInfo(required = true, name = "idCard", isGetter = true)
		fun getIdCard(): String

		@ParamInfo(required = true, name = "name", isGetter = true)
		fun getName(): String
	}

	@ResultModel
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "24983")
	}

	/**
	 * Inputs are listed as name, then idCard, and the reply field names given are errorCode and
	 * errorMsg.
	 */
	@ParamNames(params = ["name", "idCard"], results = ["errorCode", "errorMsg"])
	override val name: String = "upc.checkFace"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
