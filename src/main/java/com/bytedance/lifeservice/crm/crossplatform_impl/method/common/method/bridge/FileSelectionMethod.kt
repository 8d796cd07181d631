/*
 * Declares the bridge contract for a method registered as fileSelection: its wire name, its access
 * level and the typed shapes of its request and reply. XBridgeHost is parameterised with
 * FileSelectionParams and FileSelectionResult. A concrete subclass therefore receives each call as
 * a FileSelectionParams whose getters read the keys named in their keyPath, including a nested
 * UploadConfig that may carry VideoSource and ImageSource objects. The class is abstract and holds
 * no state or logic, so all selection and upload work is done by the subclass that extends it.
 * FileInfo describes one file's name, path, mime type, dimensions, size and upload response
 * through read-write properties.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * In FileSelectionParams, the required flag and nullability line up field by field. The five
 * fields marked required = true (features, showActionSheet, isMultiSelect, maxSelectNum,
 * uploadConfig) have non-null types, and the other eleven are nullable, so a subclass must
 * null-check each optional field before use. features passes primitiveClassType = String::class
 * because the List element type is erased at runtime, and uploadConfig passes nestedClassType so
 * the nested object is read as an UploadConfig.
 */
abstract class FileSelectionMethod : XBridgeHost<FileSelectionMethod.FileSelectionParams, FileSelectionMethod.FileSelectionResult>() {

    /**
     * The params array repeats all sixteen keyPaths of FileSelectionParams in declaration order,
     * so adding or renaming a key means editing both places. Keys are wire names, which is why
     * need_resize and upload_type stay snake_case while their properties are needResize and
     * uploadType. The results array names files and errMsg, while FileSelectionResult declares no
     * accessors of its own.
     */
    @XBridgeMethodKeys(
        params = ["features", "showActionSheet", "isMultiSelect", "maxSelectNum", "source",
            "need_resize", "maxFileSize", "bitrate", "upload_type", "extra", "isNeedCut",
            "minImageWidth", "minImageHeight", "cropRatioWidth", "cropRatioHeight",
            "uploadConfig"],
        results = ["files", "errMsg"]
    )
    /**
     * Name under which this method is registered on the bridge; changing it changes what callers
     * invoke, regardless of the Kotlin class name.
     */
    override val name: String = "fileSelection"


    /**
     * PUBLIC here, as in LoginMethod, whereas every other method in this package declares PRIVATE.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC
        
    /**
     * 服务端提测工单id: 24760
     */
    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24760")
    }


    /**
     * File参数
     */
    @XBridgeParamModel
    interface FileSelectionParams : XBaseParamModel {
        // 业务  （场景）
        @get:XBridgeParamField(keyPath = "features", isGetter = true, required = true, primitiveClassType = String::class)
        val features: List<String>
    
        // 是否需要在文件选择后展示 ActionSheet UI
        @get:XBridgeParamField(keyPath = "showActionSheet", isGetter = true, required = true)
        val showActionSheet: Boolean
    
        // 是否支持多选
        @get:XBridgeParamField(keyPath = "isMultiSelect", isGetter = true, required = true)
        val isMultiSelect: Boolean
    
        // 最大可选择文件数量
        @get:XBridgeParamField(keyPath = "maxSelectNum", isGetter = true, required = true)
        val maxSelectNum: Number
        // 文件选择来源
        @get:XBridgeParamField(keyPath = "source", isGetter = true, required = false)
        val source: Any?
    
        @get:XBridgeParamField(keyPath = "need_resize", isGetter = true, required = false)
        val needResize: Boolean?
        @get:XBridgeParamField(keyPath = "maxFileSize", isGetter = true, required = false)
        val maxFileSize: Number?
    
        @get:XBridgeParamField(keyPath = "bitrate", isGetter = true, required = false)
        val bitrate: Number?
        // 上传类型
        @get:XBridgeParamField(keyPath = "upload_type", isGetter = true, required = false)
        val uploadType: Number?
        // 拓展参数
        @get:XBridgeParamField(keyPath = "extra", isGetter = true, required = false)
        val extra: String?
    
        @get:XBridgeParamField(keyPath = "isNeedCut", isGetter = true, required = false)
        val isNeedCut: Boolean?
    
        @get:XBridgeParamField(keyPath = "minImageWidth", isGetter = true, required = false)
        val minImageWidth: Number?
    
        @get:XBridgeParamField(keyPath = "minImageHeight", isGetter = true, required = false)
        val minImageHeight: Number?
    
        @get:XBridgeParamField(keyPath = "cropRatioWidth", isGetter = true, required = false)
        val cropRatioWidth: Number?  // 裁剪框比例-宽
    
        @get:XBridgeParamField(keyPath = "cropRatioHeight", isGetter = true, required = false)
        val cropRatioHeight: Number?  // 裁剪框比例-高
    
        @get:XBridgeParamField(keyPath = "uploadConfig", isGetter = true, required = true, nestedClassType = UploadConfig::class)
        val uploadConfig: UploadConfig
    }
    
    
    /**
     * 文件上传配置
     */
    interface UploadConfig : XBaseModel {
    
        /**
         * showLoading is the only required field of UploadConfig. video and image are optional,
         * but when either object is present, its url and header are both required. header is typed
         * Any, so its value has no fixed shape. UploadConfig, VideoSource and ImageSource extend
         * XBaseModel rather than XBaseParamModel and are read through nestedClassType on their
         * parent getter.
         */
        @get:XBridgeParamField(keyPath = "showLoading", isGetter = true, required = true)
        val showLoading: Boolean
    
        // 视频文件上传配置
        @get:XBridgeParamField(keyPath = "video", isGetter = true, nestedClassType = VideoSource::class, required = false)
        val video: VideoSource?
    
        // 图片文件上传配置
        @get:XBridgeParamField(keyPath = "image", isGetter = true, nestedClassType = ImageSource::class, required = false)
        val image: ImageSource?
    }

    /**
     * 上传视频文件配置
     */
    interface VideoSource : XBaseModel {

        // 上传地址
        @get:XBridgeParamField(keyPath = "url", isGetter = true, required = true)
        val url: String

        // 自定义的header
        @get:XBridgeParamField(keyPath = "header", isGetter = true, required = true)
        val header: Any
    }
    
    /**
     * 上传图片文件配置
     */
    interface ImageSource : XBaseModel  {

        // 上传地址
        @get:XBridgeParamField(keyPath = "url", isGetter = true, required = true)
        val url: String

        // 自定义的header
        @get:XBridgeParamField(keyPath = "header", isGetter = true, required = true)
        val header: Any
    }
    
    
    /**
     * File
     */
    interface FileInfo {

        // 文件名
        @set:XBridgeParamField(keyPath = "filename", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "filename", isGetter = true, required = true)
        var filename: String

        // 文件路径
        @set:XBridgeParamField(keyPath = "path", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "path", isGetter = true, required = true)
        var path: String

        // 文件类型
        @set:XBridgeParamField(keyPath = "mime", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "mime", isGetter = true, required = true)
        var mime: String

        // 文件宽度
        @set:XBridgeParamField(keyPath = "width", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "width", isGetter = true, required = true)
        var width: Number

        // 文件高度
        @set:XBridgeParamField(keyPath = "height", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "height", isGetter = true, required = true)
        var height: Number

        // 文件大小
        @set:XBridgeParamField(keyPath = "size", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "size", isGetter = true, required = true)
        var size: Number

        // 上传服务返回结果
        @set:XBridgeParamField(keyPath = "uploadResponse", isGetter = false, required = true)
        @get:XBridgeParamField(keyPath = "uploadResponse", isGetter = true, required = true)
        var uploadResponse: Any
    }
    
    
    /**
     * File结果
     */
    @XBridgeResultModel
    interface FileSelectionResult : XBaseResultModel 
}
