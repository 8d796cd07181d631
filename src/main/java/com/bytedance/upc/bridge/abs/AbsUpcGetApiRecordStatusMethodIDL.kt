/*
 * Declares the "upc.getApiRecordStatus" bridge method as an abstract base for a subclass to
 * implement. It takes one required numeric limit and declares an empty Result.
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

abstract class AbsUpcGetApiRecordStatusMethodIDL: XCoreIDLBridgeMethod<AbsUpcGetApiRecordStatusMethodIDL.Params, AbsUpcGetApiRecordStatusMethodIDL.Result>() {
	@ParamModel
	interface Params: XBaseParamModel {
		/**
		 * As a Number, limit may arrive as an integer or a fractional value; a handler that needs
		 * a count must convert it, for example 5.7.toInt() gives 5.
		 */
		@ParamInfo(required = true, name = "limit", isGetter = true)
		fun getLimit(): Number
	}

	@ResultModel
	interface Result : XBaseResultModel {
	}

	companion object Companion {
		private val ticketMap = mapOf("TicketID" to "21576")
	}

	/**
	 * No results array is given, only the limit parameter name.
	 */
	@ParamNames(params = ["limit"])
	override val name: String = "upc.getApiRecordStatus"

	override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
