package com.ss.android.cert.manager.jsb.idl

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.f
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/**
 * Bridge method contract for "cert.openByteCert"; concrete subclasses supply the handling, this
 * class fixes the name, access level and the key names of params and result.
 */
abstract class AbsCertOpenByteCertMethodIDL :
    XCoreIDLBridgeMethod<AbsCertOpenByteCertMethodIDL.Params, AbsCertOpenByteCertMethodIDL.Result2>() {
    @e
    interface Params : XBaseParamModel {
        /**
         * Only "scene" is marked with a = true, and it is the one getter returning a non-null
         * type; every other param getter is nullable.
         */
        @d(
            b = "scene",
            a = true,
            f = true)
        fun getScene(): String
        @d(
            b = "flow",
            a = false,
            f = true)
        fun getFlow(): String?
        @d(
            b = "ticket",
            a = false,
            f = true)
        fun getTicket(): String?
        @d(
            b = "certAppId",
            a = false,
            f = true)
        fun getCertAppId(): String?
        @d(
            b = "faceOnly",
            a = false,
            f = true)
        fun getFaceOnly(): Boolean?
        @d(
            b = "extraParams",
            a = false,
            f = true)
        fun getExtraParams(): Map<String, Any?>?
        @d(
            b = "h5QueryParams",
            a = false,
            f = true)
        fun getH5QueryParams(): Map<String, Any?>?
        @d(
            b = "identityName",
            a = false,
            f = true)
        fun getIdentityName(): String?
        @d(
            b = "identityCode",
            a = false,
            f = true)
        fun getIdentityCode(): String?

    }

    @f
    interface Result2 : XBaseResultModel {
        /**
         * errorCode is the only result field marked with a = true and typed non-null, so a handler
         * sets it on every result.
         */
        @d(
            b = "errorCode",
            a = true,
            f = true)
        fun getErrorCode(): Number
        
        /**
         * Setters repeat the key of their getter with f = false, so each result field is declared
         * twice under one key.
         */
        @d(
            b = "errorCode",
            a = true,
            f = false)
        fun setErrorCode(errorCode: Number)
        @d(
            b = "errorMsg",
            a = false,
            f = true)
        fun getErrorMsg(): String?
        
        @d(
            b = "errorMsg",
            a = false,
            f = false)
        fun setErrorMsg(errorMsg: String)
        @d(
            b = "ticket",
            a = false,
            f = true)
        fun getTicket(): String?
        
        @d(
            b = "ticket",
            a = false,
            f = false)
        fun setTicket(ticket: String)
        @d(
            b = "certStatus",
            a = false,
            f = true)
        fun getCertStatus(): Number?
        
        @d(
            b = "certStatus",
            a = false,
            f = false)
        fun setCertStatus(certStatus: Number)
        @d(
            b = "manualStatus",
            a = false,
            f = true)
        fun getManualStatus(): Number?
        
        @d(
            b = "manualStatus",
            a = false,
            f = false)
        fun setManualStatus(manualStatus: Number)
        @d(
            b = "ageRange",
            a = false,
            f = true)
        fun getAgeRange(): Number?
        
        @d(
            b = "ageRange",
            a = false,
            f = false)
        fun setAgeRange(ageRange: Number)
        @d(
            b = "extData",
            a = false,
            f = true)
        fun getExtData(): Map<String, Any?>?
        
        @d(
            b = "extData",
            a = false,
            f = false)
        fun setExtData(extData: Map<String, Any?>)

    }

    companion object{
        /**
         * Private and not read anywhere in this class.
         */
        private val defaultParams: Map<String, Any> = mapOf("TicketID" to "28874")
    }

    // 方法名
    @c(a = ["scene","flow","ticket","certAppId","faceOnly","extraParams","h5QueryParams",
    "identityName","identityCode"],b = ["errorCode","errorMsg","ticket","certStatus",
    "manualStatus","ageRange","extData"])
    private val methodName: String = "cert.openByteCert"

    override fun getName(): String = methodName
    /**
     * PRIVATE access sets how widely this bridge method is exposed.
     */
    override fun getAccess(): IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

}
