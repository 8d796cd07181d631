/*
 * Abstract bridge method for sign-in; subclasses implement handle, read keepOpen and context from
 * the params and report through the result setters.
 */
package com.bytedance.sdk.xbridge.cn.account

import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Contract of x.login: whether the page stays open and extra context for the host's sign-in;
 * the result says how it ended ("loggedIn"/"cancelled") and whether someone was signed in already.
 */
abstract class AbsXLoginMethodIDL : XCoreIDLBridgeMethod<AbsXLoginMethodIDL.ParamModel, AbsXLoginMethodIDL.ResultModel>() {

    /**
     * The name the registry and pages use for this method.
     */
    override val name: String = "x.login"

    interface ParamModel : XBaseParamModel {
        /**
         * When the caller omits keepOpen, ModelFactory reads the BOOL default, so the getter
         * returns false.
         */
        @get:ParamInfo(name = "keepOpen", defaults = DefaultValue(type = DefaultType.BOOL, boolValue = false))
        val keepOpen: Boolean

        /**
         * No default is declared, so this is null when the key is absent.
         */
        @get:ParamInfo(name = "context")
        val context: Map<String, Any>?
    }

    interface ResultModel : XBaseResultModel {
        fun setStatus(status: String)
        fun setAlreadyLoggedIn(alreadyLoggedIn: Boolean)
    }
}
