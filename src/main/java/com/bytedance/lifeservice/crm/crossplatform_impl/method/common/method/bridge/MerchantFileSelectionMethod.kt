/*
 * Declares the merchantFileSelection bridge contract, a PRIVATE method whose parameter model has
 * twenty-five fields covering picking, cropping, video duration bounds and a set of flat string
 * settings. Only features, showActionSheet, isMultiSelect and maxSelectNum are required and
 * non-null. Every other field is optional and nullable, so a subclass must handle each one being
 * absent. Unlike FileSelectionMethod, there is no nested uploadConfig; accessKey, secretKey,
 * sessionToken, serviceID and spaceName arrive as plain strings instead. The keys annotation lists
 * no results, and the result model declares no fields.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

abstract class MerchantFileSelectionMethod : XBridgeHost<MerchantFileSelectionMethod.MerchantFileSelectionParams, MerchantFileSelectionMethod.MerchantFileSelectionResult>() {

    /**
     * Lists all twenty-five keyPaths of MerchantFileSelectionParams in declaration order. Keys are
     * wire names, so need_resize and upload_type keep snake_case while their properties are
     * needResize and uploadType.
     */
    @XBridgeMethodKeys(
        params = ["features", "needExif", "maxVideoDuration", "minVideoDuration",
            "showActionSheet", "isMultiSelect", "maxSelectNum", "source", "need_resize", "appkey",
            "authKey", "maxFileSize", "bitrate", "upload_type", "extra", "isNeedCut",
            "minImageWidth", "minImageHeight", "cropRatioWidth", "cropRatioHeight", "accessKey",
            "secretKey", "sessionToken", "serviceID", "spaceName"]
    )
    /**
     * Distinct from fileSelection, so the two contracts are looked up under different names.
     */
    override val name: String = "merchantFileSelection"


    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
    
    /**
     * 服务端提测工单id: 32900
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "32900")
    }
    
    @XBridgeParamModel
    interface MerchantFileSelectionParams : XBaseParamModel {
        /**
         * primitiveClassType = String::class supplies the List element type, which the erased
         * generic does not carry at runtime.
         */
        @get:XBridgeParamField(keyPath = "features", isGetter = true, required = true, primitiveClassType = String::class)
        val features: List<String>

        /**
         * needExif, maxVideoDuration and minVideoDuration have no counterpart in
         * FileSelectionParams, and nothing in the model checks that the minimum duration is below
         * the maximum.
         */
        @get:XBridgeParamField(keyPath = "needExif", isGetter = true, required = false)
        val needExif: Boolean?

        @get:XBridgeParamField(keyPath = "maxVideoDuration", isGetter = true, required = false)
        val maxVideoDuration: Number?

        @get:XBridgeParamField(keyPath = "minVideoDuration", isGetter = true, required = false)
        val minVideoDuration: Number?

        @get:XBridgeParamField(keyPath = "showActionSheet", isGetter = true, required = true)
        val showActionSheet: Boolean

        /**
         * Required here, as in FileSelectionParams, together with showActionSheet and
         * maxSelectNum.
         */
        @get:XBridgeParamField(keyPath = "isMultiSelect", isGetter = true, required = true)
        val isMultiSelect: Boolean


        /**
         * Typed Number, so the value may arrive as an integer or a floating type and must be
         * converted, for example with toInt(), before use as a count.
         */
        @get:XBridgeParamField(keyPath = "maxSelectNum", isGetter = true, required = true)
        val maxSelectNum: Number

        /**
         * Typed Any?, which leaves the shape of source open. Note that maxFileSize below is a
         * String? here, while FileSelectionParams types the same key as Number?.
         */
        @get:XBridgeParamField(keyPath = "source", isGetter = true, required = false)
        val source: Any?

        @get:XBridgeParamField(keyPath = "need_resize", isGetter = true, required = false)
        val needResize: Boolean?

        @get:XBridgeParamField(keyPath = "appkey", isGetter = true, required = false)
        val appkey: String?

        @get:XBridgeParamField(keyPath = "authKey", isGetter = true, required = false)
        val authKey: String?

        @get:XBridgeParamField(keyPath = "maxFileSize", isGetter = true, required = false)
        val maxFileSize: String?

        @get:XBridgeParamField(keyPath = "bitrate", isGetter = true, required = false)
        val bitrate: Number?

        @get:XBridgeParamField(keyPath = "upload_type", isGetter = true, required = false)
        val uploadType: Number?

        @get:XBridgeParamField(keyPath = "extra", isGetter = true, required = false)
        val extra: String?

        @get:XBridgeParamField(keyPath = "isNeedCut", isGetter = true, required = false)
        val isNeedCut: Boolean?

        @get:XBridgeParamField(keyPath = "minImageWidth", isGetter = true, required = false)
        val minImageWidth: Number?

        @get:XBridgeParamField(keyPath = "minImageHeight", isGetter = true, required = false)
        val minImageHeight: Number?

        @get:XBridgeParamField(keyPath = "cropRatioWidth", isGetter = true, required = false)
        val cropRatioWidth: Number?

        @get:XBridgeParamField(keyPath = "cropRatioHeight", isGetter = true, required = false)
        val cropRatioHeight: Number?

        @get:XBridgeParamField(keyPath = "accessKey", isGetter = true, required = false)
        val accessKey: String?

        @get:XBridgeParamField(keyPath = "secretKey", isGetter = true, required = false)
        val secretKey: String?

        @get:XBridgeParamField(keyPath = "sessionToken", isGetter = true, required = false)
        val sessionToken: String?

        @get:XBridgeParamField(keyPath = "serviceID", isGetter = true, required = false)
        val serviceID: String?

        @get:XBridgeParamField(keyPath = "spaceName", isGetter = true, required = false)
        val spaceName: String?
    }
    
    @XBridgeResultModel
    interface MerchantFileSelectionResult : XBaseResultModel 
}
