package com.ss.android.cert.manager.jsb.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Bridge method contract for "cert.openByteCert"; concrete subclasses supply the handling, this
 * class fixes the name, access level and the key names of params and result.
 */
abstract class AbsCertOpenByteCertMethodIDL :
    XCoreIDLBridgeMethod<AbsCertOpenByteCertMethodIDL.Params, AbsCertOpenByteCertMethodIDL.Result2>() {
    @ParamModel
    interface Params : XBaseParamModel {
        /**
         * Only "scene" is marked with a = true, and it is the one getter returning a non-null
         * type; every other param getter is nullable.
         */
        @ParamInfo(name = "scene", required = true, isGetter = true)
        fun getScene(): String
        @ParamInfo(name = "flow", required = false, isGetter = true)
        fun getFlow(): String?
        @ParamInfo(name = "ticket", required = false, isGetter = true)
        fun getTicket(): String?
        @ParamInfo(name = "certAppId", required = false, isGetter = true)
        fun getCertAppId(): String?
        @ParamInfo(name = "faceOnly", required = false, isGetter = true)
        fun getFaceOnly(): Boolean?
        @ParamInfo(name = "extraParams", required = false, isGetter = true)
        fun getExtraParams(): Map<String, Any?>?
        @ParamInfo(name = "h5QueryParams", required = false, isGetter = true)
        fun getH5QueryParams(): Map<String, Any?>?
        @ParamInfo(name = "identityName", required = false, isGetter = true)
        fun getIdentityName(): String?
        @ParamInfo(name = "identityCode", required = false, isGetter = true)
        fun getIdentityCode(): String?

    }

    @ResultModel
    interface Result2 : XBaseResultModel {
        /**
         * errorCode is the only result field marked with a = true and typed non-null, so a handler
         * sets it on every result.
         */
        @ParamInfo(name = "errorCode", required = true, isGetter = true)
        fun getErrorCode(): Number
        
        /**
         * Setters repeat the key of their getter with f = false, so each result field is declared
         * twice under one key.
         */
        @ParamInfo(name = "errorCode", required = true, isGetter = false)
        fun setErrorCode(errorCode: Number)
        @ParamInfo(name = "errorMsg", required = false, isGetter = true)
        fun getErrorMsg(): String?
        
        @ParamInfo(name = "errorMsg", required = false, isGetter = false)
        fun setErrorMsg(errorMsg: String)
        @ParamInfo(name = "ticket", required = false, isGetter = true)
        fun getTicket(): String?
        
        @ParamInfo(name = "ticket", required = false, isGetter = false)
        fun setTicket(ticket: String)
        @ParamInfo(name = "certStatus", required = false, isGetter = true)
        fun getCertStatus(): Number?
        
        @ParamInfo(name = "certStatus", required = false, isGetter = false)
        fun setCertStatus(certStatus: Number)
        @ParamInfo(name = "manualStatus", required = false, isGetter = true)
        fun getManualStatus(): Number?
        
        @ParamInfo(name = "manualStatus", required = false, isGetter = false)
        fun setManualStatus(manualStatus: Number)
        @ParamInfo(name = "ageRange", required = false, isGetter = true)
        fun getAgeRange(): Number?
        
        @ParamInfo(name = "ageRange", required = false, isGetter = false)
        fun setAgeRange(ageRange: Number)
        @ParamInfo(name = "extData", required = false, isGetter = true)
        fun getExtData(): Map<String, Any?>?
        
        @ParamInfo(name = "extData", required = false, isGetter = false)
        fun setExtData(extData: Map<String, Any?>)

    }

    companion object{
        /**
         * Private and not read anywhere in this class.
         */
        private val defaultParams: Map<String, Any> = mapOf("TicketID" to "28874")
    }

    // 方法名
    @ParamNames(params = ["scene","flow","ticket","certAppId","faceOnly","extraParams","h5QueryParams",
    "identityName","identityCode"], results = ["errorCode","errorMsg","ticket","certStatus",
    "manualStatus","ageRange","extData"])
    private val methodName: String = "cert.openByteCert"

    override val name: String get() = methodName
    /**
     * PRIVATE access sets how widely this bridge method is exposed.
     */
    override val access: IDLXBridgeMethod.Access get() = IDLXBridgeMethod.Access.PRIVATE

}
