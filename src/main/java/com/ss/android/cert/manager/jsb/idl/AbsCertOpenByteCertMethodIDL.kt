/*
 * Declares the abstract bridge method "cert.openByteCert" for the xbridge registry. The nested
 * Params and ResultModel interfaces use ParamInfo annotations to describe the keys a caller sends
 * and the keys a handler sends back. A concrete subclass supplies the handling, while this class
 * fixes only the method name and the access level. The ParamNames annotation on methodName repeats
 * the same keys, in the same order, as the getters of Params and ResultModel. Adding or renaming a
 * field therefore means changing both places together.
 */
package com.ss.android.cert.manager.jsb.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * The generic arguments tie the bridge's input to Params and its output to ResultModel, so each
 * call is described through these two interfaces.
 */
abstract class AbsCertOpenByteCertMethodIDL :
    XCoreIDLBridgeMethod<AbsCertOpenByteCertMethodIDL.Params, AbsCertOpenByteCertMethodIDL.ResultModel>() {
    @ParamModel
    interface Params : XBaseParamModel {
        /**
         * Only "scene" is required, and it is the one param typed non-null; every other param is
         * nullable.
         */
        @get:ParamInfo(name = "scene", required = true, isGetter = true)
        val scene: String
        /**
         * Every optional param is nullable, so a handler has to deal with null for each one. For
         * faceOnly, null is a separate case from false.
         */
        @get:ParamInfo(name = "flow", required = false, isGetter = true)
        val flow: String?
        @get:ParamInfo(name = "ticket", required = false, isGetter = true)
        val ticket: String?
        @get:ParamInfo(name = "certAppId", required = false, isGetter = true)
        val certAppId: String?
        @get:ParamInfo(name = "faceOnly", required = false, isGetter = true)
        val faceOnly: Boolean?
        @get:ParamInfo(name = "extraParams", required = false, isGetter = true)
        val extraParams: Map<String, Any?>?
        @get:ParamInfo(name = "h5QueryParams", required = false, isGetter = true)
        val h5QueryParams: Map<String, Any?>?
        @get:ParamInfo(name = "identityName", required = false, isGetter = true)
        val identityName: String?
        @get:ParamInfo(name = "identityCode", required = false, isGetter = true)
        val identityCode: String?
    }

    /**
     * The annotation is written fully qualified because, inside this class, the simple name
     * ResultModel refers to the nested interface declared just below.
     */
    @com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
    interface ResultModel : XBaseResultModel {
        /**
         * errorCode is the only required result field and typed non-null, so a handler sets it on
         * every result; getter and setter carry the same key.
         */
        @get:ParamInfo(name = "errorCode", required = true, isGetter = true)
        @set:ParamInfo(name = "errorCode", required = true, isGetter = false)
        var errorCode: Number
        /**
         * Optional result fields may stay unset. The numeric fields are typed Number, so a handler
         * can assign an Int or a Long alike.
         */
        @get:ParamInfo(name = "errorMsg", required = false, isGetter = true)
        @set:ParamInfo(name = "errorMsg", required = false, isGetter = false)
        var errorMsg: String?
        @get:ParamInfo(name = "ticket", required = false, isGetter = true)
        @set:ParamInfo(name = "ticket", required = false, isGetter = false)
        var ticket: String?
        @get:ParamInfo(name = "certStatus", required = false, isGetter = true)
        @set:ParamInfo(name = "certStatus", required = false, isGetter = false)
        var certStatus: Number?
        @get:ParamInfo(name = "manualStatus", required = false, isGetter = true)
        @set:ParamInfo(name = "manualStatus", required = false, isGetter = false)
        var manualStatus: Number?
        @get:ParamInfo(name = "ageRange", required = false, isGetter = true)
        @set:ParamInfo(name = "ageRange", required = false, isGetter = false)
        var ageRange: Number?
        @get:ParamInfo(name = "extData", required = false, isGetter = true)
        @set:ParamInfo(name = "extData", required = false, isGetter = false)
        var extData: Map<String, Any?>?
    }

    companion object{
        private val defaultParams: Map<String, Any> = mapOf("TicketID" to "28874")
    }

    // 方法名
    @ParamNames(params = ["scene","flow","ticket","certAppId","faceOnly","extraParams","h5QueryParams",
    "identityName","identityCode"], results = ["errorCode","errorMsg","ticket","certStatus",
    "manualStatus","ageRange","extData"])
    private val methodName: String = "cert.openByteCert"

    /**
     * name reads methodName, so the bridge is exposed under "cert.openByteCert", and ParamNames on
     * that field lists its param and result keys.
     */
    override val name: String get() = methodName
    override val access: IDLXBridgeMethod.Access get() = IDLXBridgeMethod.Access.PRIVATE

}
