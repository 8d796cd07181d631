/*
 * Abstract bridge method for sign-out; subclasses implement handle and set the status on the
 * result.
 */
package com.bytedance.sdk.xbridge.cn.account

import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/** Contract of x.logout: extra context for the host's sign-out; the result's status is "loggedOut". */
abstract class AbsXLogoutMethodIDL : XCoreIDLBridgeMethod<AbsXLogoutMethodIDL.ParamModel, AbsXLogoutMethodIDL.ResultModel>() {

    /**
     * The name under which pages invoke this method.
     */
    override val name: String = "x.logout"

    interface ParamModel : XBaseParamModel {
        /**
         * Optional and without a default, so the getter yields null when the page leaves it out.
         */
        @get:ParamInfo(name = "context")
        val context: Map<String, Any>?
    }

    interface ResultModel : XBaseResultModel {
        fun setStatus(status: String)
    }
}
